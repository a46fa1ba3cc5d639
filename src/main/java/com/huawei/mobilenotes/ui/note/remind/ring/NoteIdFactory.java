/*
 * Supplies the note id for the ring screen by reading it from the current activity's intent each
 * time get() is called.
 */
package com.huawei.mobilenotes.ui.note.remind.ring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoteIdFactory implements Factory<String> {
    private final Provider<RemindRingActivity> activityProvider;

    public NoteIdFactory(Provider<RemindRingActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public String get() {
        return provideNoteId();
    }

    public static NoteIdFactory create(Provider<RemindRingActivity> activityProvider) {
        return new NoteIdFactory(activityProvider);
    }

    public String provideNoteId() {
        // getNoteId turns a missing extra into an empty string, so this null check never fails for
        // an absent id.
        return Preconditions.checkNotNull(
            RemindRingIntents.getNoteId(activityProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
