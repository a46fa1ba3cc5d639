package com.huawei.mobilenotes.ui.note.remind.ring;

import a.b.Factory;
import a.b.Preconditions;

import javax.a.Provider;

/**
 * Supplies the note id from the ring activity's intent.
 */
public final class NoteIdFactory implements Factory<String> {
    private final Provider<RemindRingActivity> activityProvider;

    public NoteIdFactory(Provider<RemindRingActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public String b() {
        return provideNoteId();
    }

    public static NoteIdFactory create(Provider<RemindRingActivity> activityProvider) {
        return new NoteIdFactory(activityProvider);
    }

    /**
     * getNoteId never returns null, so an absent id arrives as an empty string.
     */
    public String provideNoteId() {
        return Preconditions.a(
            RemindRingIntents.getNoteId(activityProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
