/*
 * Builds a SyncManager from a Context, a PreferenceHelper, a DaoSession and a NoteApi. Each is
 * pulled from its provider on every get() and passed to AppModule.provideSyncManager. Nothing is
 * cached, so each call yields a separate manager whose network calls go through whatever NoteApi
 * the provider returned.
 */
package com.huawei.mobilenotes.ui.app;

import android.content.Context;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.service.sync.SyncManager;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncManagerFactory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<PreferenceHelper> prefsProvider;

    private final Provider<DaoSession> daoSessionProvider;

    private final Provider<NoteApi> noteApiProvider;

    /**
     * Keeps the four providers without calling them; nothing is resolved until get().
     */
    public SyncManagerFactory(Provider<Context> contextProvider, Provider<PreferenceHelper> prefsProvider,
                              Provider<DaoSession> daoSessionProvider, Provider<NoteApi> noteApiProvider) {
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.noteApiProvider = noteApiProvider;
    }

    public static SyncManagerFactory create(Provider<Context> contextProvider,
                                            Provider<PreferenceHelper> prefsProvider,
                                            Provider<DaoSession> daoSessionProvider,
                                            Provider<NoteApi> noteApiProvider) {
        return new SyncManagerFactory(contextProvider, prefsProvider, daoSessionProvider, noteApiProvider);
    }

    /**
     * Arguments resolve left to right: Context, prefs, DaoSession, then NoteApi. An exception in
     * one skips the rest, and a null result becomes a NullPointerException.
     */
    public SyncManager provideSyncManager() {
        return Preconditions.checkNotNull(
                AppModule.provideSyncManager(contextProvider.get(), prefsProvider.get(), daoSessionProvider.get(),
                        noteApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideSyncManager();
    }
}
