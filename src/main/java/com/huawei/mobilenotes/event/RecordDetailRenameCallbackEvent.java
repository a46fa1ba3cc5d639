/*
 * Carries a success flag, a record name and a record path, all fixed by the constructor and read
 * through the getm-prefixed getters.
 */
package com.huawei.mobilenotes.event;

public class RecordDetailRenameCallbackEvent {
    private boolean mNameSuccess;
    private String mRecordName;
    private String mRecordPath;

    public RecordDetailRenameCallbackEvent(boolean nameSuccess, String recordName, String recordPath) {
        this.mNameSuccess = nameSuccess;
        this.mRecordName = recordName;
        this.mRecordPath = recordPath;
    }

    public boolean getmNameSuccess() {
        return mNameSuccess;
    }

    public String getmRecordName() {
        return mRecordName;
    }

    public String getmRecordPath() {
        return mRecordPath;
    }
}
