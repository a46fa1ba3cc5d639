package com.huawei.mobilenotes.ui.my.setting.email;

import a.a.h;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.util.PreferenceHelper;

/**
 * Each b() call builds a new LockfastEmailSettingFragment and fills all its fields; no instance is
 * kept.
 */
public final class LockfastEmailSettingFragmentFactory implements a.b.c_2 {
    private final javax.a.a_2<h<android.support.v4.a.h>> dispatchingInjector;
    private final javax.a.a_2<LockfastEmailSettingContract.Presenter> presenter;
    private final javax.a.a_2<LockfastEmailSettingActivity> activity;
    private final javax.a.a_2<DaoSession> daoSession;
    private final javax.a.a_2<PreferenceHelper> prefs;
    private final javax.a.a_2<NoteApi> noteApi;

    public LockfastEmailSettingFragmentFactory(javax.a.a_2<h<android.support.v4.a.h>> dispatchingInjector, javax.a.a_2<LockfastEmailSettingContract.Presenter> presenter, javax.a.a_2<LockfastEmailSettingActivity> activity, javax.a.a_2<DaoSession> daoSession, javax.a.a_2<PreferenceHelper> prefs, javax.a.a_2<NoteApi> noteApi) {
        this.dispatchingInjector = dispatchingInjector;
        this.presenter = presenter;
        this.activity = activity;
        this.daoSession = daoSession;
        this.prefs = prefs;
        this.noteApi = noteApi;
    }

    public static LockfastEmailSettingFragmentFactory create(javax.a.a_2<h<android.support.v4.a.h>> dispatchingInjector, javax.a.a_2<LockfastEmailSettingContract.Presenter> presenter, javax.a.a_2<LockfastEmailSettingActivity> activity, javax.a.a_2<DaoSession> daoSession, javax.a.a_2<PreferenceHelper> prefs, javax.a.a_2<NoteApi> noteApi) {
        return new LockfastEmailSettingFragmentFactory(dispatchingInjector, presenter, activity, daoSession, prefs, noteApi);
    }

    /**
     * Each dependency is read from its provider at build time, so it is whatever the provider
     * gives for that call.
     */
    public LockfastEmailSettingFragment createFragment() {
        LockfastEmailSettingFragment instance = new LockfastEmailSettingFragment();
        // The child fragment injector is set before the screen's own fields.
        FragmentInjector.setChildFragmentInjector(instance, dispatchingInjector.b());
        LockfastEmailFragmentInjector.setPresenter(instance, presenter.b());
        LockfastEmailFragmentInjector.setActivity(instance, activity.b());
        LockfastEmailFragmentInjector.setDaoSession(instance, daoSession.b());
        LockfastEmailFragmentInjector.setPrefs(instance, prefs.b());
        LockfastEmailFragmentInjector.setNoteApi(instance, noteApi.b());
        return instance;
    }

    /**
     * Delegates to createFragment, so every call returns a new fragment.
     */
    @Override
    public Object b() {
        return createFragment();
    }
}
