/*
 * Value object with one flag, set in the constructor, telling receivers whether the change came
 * from the notebook list.
 */
package com.huawei.mobilenotes.event;

public class NoteBookChangedEvent {

    private boolean mIsFromNoteBookList;

    public NoteBookChangedEvent(boolean isFromNoteBookList) {
        mIsFromNoteBookList = isFromNoteBookList;
    }

    public boolean isFromNoteBookList() {
        return mIsFromNoteBookList;
    }
}
