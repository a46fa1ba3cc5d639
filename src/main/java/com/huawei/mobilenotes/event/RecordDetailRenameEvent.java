/*
 * Carries one new-name string, set at construction and read through getmNewName.
 */
package com.huawei.mobilenotes.event;

public class RecordDetailRenameEvent {
    private String mNewName;
    public RecordDetailRenameEvent(String newName) {
        this.mNewName = newName;
    }

    public String getmNewName() {
        return mNewName;
    }
}
