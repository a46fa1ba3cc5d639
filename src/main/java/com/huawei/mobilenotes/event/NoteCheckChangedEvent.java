/*
 * Value object describing a check-state change: whether all notes are involved, whether check mode
 * is on, and how many items are checked.
 */
package com.huawei.mobilenotes.event;

public class NoteCheckChangedEvent {

    private boolean mIsAllNote;

    private boolean mIsCheckMode;

    /**
     * Taken as given by the sender; no range check is applied.
     */
    private int mCheckedNumber;

    public NoteCheckChangedEvent(boolean isAllNote, boolean isCheckMode, int checkedNumber) {
        mIsAllNote = isAllNote;
        mIsCheckMode = isCheckMode;
        mCheckedNumber = checkedNumber;
    }

    public int getCheckedNumber() {
        return mCheckedNumber;
    }

    public boolean isAllNote() {
        return mIsAllNote;
    }

    public boolean isCheckMode() {
        return mIsCheckMode;
    }
}
