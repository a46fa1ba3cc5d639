/*
 * Reads the ring screen's inputs from the intent that launched RemindRingActivity.
 */
package com.huawei.mobilenotes.ui.note.remind.ring;

public abstract class RemindRingIntents {

    static String getNoteId(final RemindRingActivity activity) {
        final String noteId = activity.getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID");
        // An absent id becomes an empty string, so callers never see null.
        return (noteId == null) ? "" : noteId;
    }

    static int getRingType(final RemindRingActivity activity) {
        // Defaults to 1, which means vibration plus sound.
        return activity.getIntent().getIntExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_RING_TYPE", 1);
    }
}
