/*
 * Builds a NoteBookManager from a PreferenceHelper, a DaoSession and an AttachmentPaths, taking
 * each from its provider on every get(). AppModule.provideNoteBookManager reads the login flag and
 * stored number at construction, so each get() binds the new manager to the login state of that
 * moment.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoteBookManagerFactory implements Factory {
    private final Provider<PreferenceHelper> prefsProvider;

    private final Provider<DaoSession> daoSessionProvider;

    private final Provider<AttachmentPaths> fileManagerProvider;

    public NoteBookManagerFactory(Provider<PreferenceHelper> prefsProvider, Provider<DaoSession> daoSessionProvider,
                                  Provider<AttachmentPaths> fileManagerProvider) {
        this.prefsProvider = prefsProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.fileManagerProvider = fileManagerProvider;
    }

    public static NoteBookManagerFactory create(Provider<PreferenceHelper> prefsProvider,
                                                Provider<DaoSession> daoSessionProvider,
                                                Provider<AttachmentPaths> fileManagerProvider) {
        return new NoteBookManagerFactory(prefsProvider, daoSessionProvider, fileManagerProvider);
    }

    /**
     * Providers resolve in argument order: prefs, then the DaoSession, then AttachmentPaths. If
     * one throws, the later ones are not touched.
     */
    public NoteBookManager provideNoteBookManager() {
        return Preconditions.checkNotNull(
                AppModule.provideNoteBookManager(prefsProvider.get(), daoSessionProvider.get(), fileManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        // A second call yields a second manager; this class shares nothing between calls.
        return provideNoteBookManager();
    }
}
