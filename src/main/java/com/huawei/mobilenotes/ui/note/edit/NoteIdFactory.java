/*
 * Supplies the note ID string for injection, reading it from the current NoteEditActivity's intent
 * through NoteEditIntents on each get() call.
 */
package com.huawei.mobilenotes.ui.note.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * 便签的ID的工厂类
 */
public final class NoteIdFactory implements Factory<String> {
    private final Provider<NoteEditActivity> activityProvider;

    public NoteIdFactory(Provider<NoteEditActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public String get() {
        return provideNoteId();
    }

    public String provideNoteId() {
        // getNoteId returns an empty string when the extra is missing, so this check does not fail
        // for an absent ID; callers see the empty string instead.
        return Preconditions.checkNotNull(
                NoteEditIntents.getNoteId(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NoteIdFactory create(Provider<NoteEditActivity> activityProvider) {
        return new NoteIdFactory(activityProvider);
    }
}
