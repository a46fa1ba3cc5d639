/*
 * Value object with two flags set in the constructor and read through getters: whether the event
 * came from a list and whether it covers all notes.
 */
package com.huawei.mobilenotes.event;

public class MoveToLockfastEvent {

    private boolean mIsFromList;
    private boolean mIsAllNote;

    public MoveToLockfastEvent(boolean isFromList, boolean isAllNote) {
        mIsFromList = isFromList;
        mIsAllNote = isAllNote;
    }

    public boolean isAllNote() {
        return mIsAllNote;
    }

    public boolean isFromList() {
        return mIsFromList;
    }
}
