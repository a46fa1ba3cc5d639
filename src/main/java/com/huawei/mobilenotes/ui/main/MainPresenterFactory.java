package com.huawei.mobilenotes.ui.main;

import com.google.gson.Gson;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;

/**
 * Builds a new MainPresenter on every get(), reading each provider at that moment.
 */
public final class MainPresenterFactory implements a.b.c_2 {
    private final javax.a.a_2<NoteApplication> app;
    private final javax.a.a_2<PreferenceHelper> preferences;
    private final javax.a.a_2<Gson> gson;
    private final javax.a.a_2<DaoSession> daoSession;
    private final javax.a.a_2<NoteApi> noteApiService;
    private final javax.a.a_2<NoteBookManager> noteBookManager;
    private final javax.a.a_2<NotificationHelper> localDataCleaner;
    private final javax.a.a_2<Boolean> needsTokenUpdate;
    private final javax.a.a_2<JumpPacket> jumpPacket;

    /**
     * Keeps one provider per MainPresenter constructor argument, in the same order.
     */
    public MainPresenterFactory(javax.a.a_2<NoteApplication> app,
                                javax.a.a_2<PreferenceHelper> preferences,
                                javax.a.a_2<Gson> gson,
                                javax.a.a_2<DaoSession> daoSession,
                                javax.a.a_2<NoteApi> noteApiService,
                                javax.a.a_2<NoteBookManager> noteBookManager,
                                javax.a.a_2<NotificationHelper> localDataCleaner,
                                javax.a.a_2<Boolean> needsTokenUpdate,
                                javax.a.a_2<JumpPacket> jumpPacket) {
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

    public static MainPresenterFactory create(javax.a.a_2<NoteApplication> app,
                                              javax.a.a_2<PreferenceHelper> preferences,
                                              javax.a.a_2<Gson> gson,
                                              javax.a.a_2<DaoSession> daoSession,
                                              javax.a.a_2<NoteApi> noteApiService,
                                              javax.a.a_2<NoteBookManager> noteBookManager,
                                              javax.a.a_2<NotificationHelper> localDataCleaner,
                                              javax.a.a_2<Boolean> needsTokenUpdate,
                                              javax.a.a_2<JumpPacket> jumpPacket) {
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
     * Arguments follow the constructor order. needsTokenUpdate is unboxed, so its provider must
     * not supply null.
     */
    public MainPresenter get() {
        return new MainPresenter(
                app.b(),
                preferences.b(),
                gson.b(),
                daoSession.b(),
                noteApiService.b(),
                noteBookManager.b(),
                localDataCleaner.b(),
                needsTokenUpdate.b().booleanValue(),
                jumpPacket.b());
    }

    /**
     * Same result as get().
     */
    @Override
    public Object b() {
        return get();
    }
}
