/*
 * Supplies the notebook id from the launching intent's extra, turning an absent extra into an
 * empty string.
 */
package com.huawei.mobilenotes.ui.note.search;

public abstract class NoteSearchModule {
    static String provideNoteBookId(NoteSearchActivity activity) {
        String noteBookId = activity.getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID");

        // Never returns null, so the factory's non-null check always passes.
        if (null == noteBookId) noteBookId = "";

        return noteBookId;
    }
}
