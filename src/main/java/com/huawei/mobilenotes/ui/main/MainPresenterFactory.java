/*
 * Builds MainPresenter instances for dependency injection from nine providers, each held in a
 * matching field. Every get call resolves all providers at that moment and creates a new
 * presenter. Two presenters therefore share only what the providers themselves hand out. The
 * token-update flag and jump packet arrive as providers like any other dependency and are not read
 * until get runs.
 */
package com.huawei.mobilenotes.ui.main;

import com.google.gson.Gson;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;

public final class MainPresenterFactory implements dagger.internal.Factory<MainPresenter> {
    /**
     * One provider per MainPresenter constructor argument, kept unresolved until get is called.
     */
    private final javax.inject.Provider<NoteApplication> app;
    private final javax.inject.Provider<PreferenceHelper> preferences;
    private final javax.inject.Provider<Gson> gson;
    private final javax.inject.Provider<DaoSession> daoSession;
    private final javax.inject.Provider<NoteApi> noteApiService;
    private final javax.inject.Provider<NoteBookManager> noteBookManager;
    private final javax.inject.Provider<NotificationHelper> localDataCleaner;
    /**
     * Unboxed in get, since the presenter keeps a plain boolean.
     */
    private final javax.inject.Provider<Boolean> needsTokenUpdate;
    private final javax.inject.Provider<JumpPacket> jumpPacket;

    /**
     * Stores the providers without calling them, so building the factory resolves no dependency.
     */
    public MainPresenterFactory(javax.inject.Provider<NoteApplication> app,
                                javax.inject.Provider<PreferenceHelper> preferences,
                                javax.inject.Provider<Gson> gson,
                                javax.inject.Provider<DaoSession> daoSession,
                                javax.inject.Provider<NoteApi> noteApiService,
                                javax.inject.Provider<NoteBookManager> noteBookManager,
                                javax.inject.Provider<NotificationHelper> localDataCleaner,
                                javax.inject.Provider<Boolean> needsTokenUpdate,
                                javax.inject.Provider<JumpPacket> jumpPacket) {
        this.app = app;
        this.preferences = preferences;
        this.gson = gson;
        this.daoSession = daoSession;
        this.noteApiService = noteApiService;
        this.noteBookManager = noteBookManager;
        this.localDataCleaner = localDataCleaner;
        this.needsTokenUpdate = needsTokenUpdate;
        this.jumpPacket = jumpPacket;
    }

    /**
     * Static shorthand for the constructor, taking the same providers in the same order.
     */
    public static MainPresenterFactory create(javax.inject.Provider<NoteApplication> app,
                                              javax.inject.Provider<PreferenceHelper> preferences,
                                              javax.inject.Provider<Gson> gson,
                                              javax.inject.Provider<DaoSession> daoSession,
                                              javax.inject.Provider<NoteApi> noteApiService,
                                              javax.inject.Provider<NoteBookManager> noteBookManager,
                                              javax.inject.Provider<NotificationHelper> localDataCleaner,
                                              javax.inject.Provider<Boolean> needsTokenUpdate,
                                              javax.inject.Provider<JumpPacket> jumpPacket) {
        return new MainPresenterFactory(app,
                preferences,
                gson,
                daoSession,
                noteApiService,
                noteBookManager,
                localDataCleaner,
                needsTokenUpdate,
                jumpPacket);
    }

    /**
     * Arguments must stay in the constructor's order. The Boolean is unboxed, so a provider
     * returning null would throw a NullPointerException here.
     */
    public MainPresenter get() {
        return new MainPresenter(
                app.get(),
                preferences.get(),
                gson.get(),
                daoSession.get(),
                noteApiService.get(),
                noteBookManager.get(),
                localDataCleaner.get(),
                needsTokenUpdate.get().booleanValue(),
                jumpPacket.get());
    }

}
