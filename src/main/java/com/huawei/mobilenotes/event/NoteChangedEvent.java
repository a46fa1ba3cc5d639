/*
 * Carries a single note id, fixed at construction and read through getFocusNoteId.
 */
package com.huawei.mobilenotes.event;

public class NoteChangedEvent {

    private String mFocusNoteId;

    public NoteChangedEvent(String focusNoteId) {
        mFocusNoteId = focusNoteId;
    }

    public String getFocusNoteId() {
        return mFocusNoteId;
    }
}
