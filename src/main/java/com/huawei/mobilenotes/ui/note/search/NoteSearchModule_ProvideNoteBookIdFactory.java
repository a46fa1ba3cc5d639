/*
 * Dagger factory that returns the notebook id from NoteSearchModule on each get, using the
 * activity provider's current value. The result goes through Preconditions.checkNotNull, which
 * throws NullPointerException with the given message if it is null. The module's empty-string
 * fallback keeps that from happening.
 */
package com.huawei.mobilenotes.ui.note.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NoteSearchModule_ProvideNoteBookIdFactory implements Factory {
    private final Provider<NoteSearchActivity> activityProvider;

    public NoteSearchModule_ProvideNoteBookIdFactory(Provider<NoteSearchActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static NoteSearchModule_ProvideNoteBookIdFactory create(Provider<NoteSearchActivity> activityProvider) {
        return new NoteSearchModule_ProvideNoteBookIdFactory(activityProvider);
    }

    public String provideNoteBookId() {
        // The activity's intent is read again on every call, so a later intent change shows up in
        // later results.
        return Preconditions.checkNotNull(NoteSearchModule.provideNoteBookId(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideNoteBookId();
    }
}
