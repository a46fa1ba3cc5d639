/*
 * Supplies the note book ID string for injection by reading it from the current NoteEditActivity's
 * intent through NoteEditIntents on every get() call.
 */
package com.huawei.mobilenotes.ui.note.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * 获取便签本ID的工厂类
 */
public final class NoteBookIdFactory implements Factory<String> {
    private final Provider<NoteEditActivity> activityProvider;

    public NoteBookIdFactory(Provider<NoteEditActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public String get() {
        return provideNoteBookId();
    }

    public String provideNoteBookId() {
        // getNoteBookId turns a missing extra into an empty string, so this not-null check passes
        // and callers get that empty string instead of null.
        return Preconditions.checkNotNull(
                NoteEditIntents.getNoteBookId(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NoteBookIdFactory create(Provider<NoteEditActivity> activityProvider) {
        return new NoteBookIdFactory(activityProvider);
    }
}
