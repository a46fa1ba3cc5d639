/*
 * Builds the email setting fragment by constructing it and pushing each dependency in through
 * static setters. Every provider is read once per call, so each fragment gets whatever its
 * providers hand out at that moment. The base-class injector is set first, then the presenter,
 * activity, database session, preferences and API.
 */
package com.huawei.mobilenotes.ui.my.setting.email;

import dagger.android.DispatchingAndroidInjector;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.util.PreferenceHelper;

/**
 * Each get() call builds a new LockfastEmailSettingFragment and fills all its fields; no instance is
 * kept.
 */
public final class LockfastEmailSettingFragmentFactory implements dagger.internal.Factory<LockfastEmailSettingFragment> {
    /**
     * Whether each provider returns a shared or a new object is up to the provider, not this
     * factory.
     */
    private final javax.inject.Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> dispatchingInjector;
    private final javax.inject.Provider<LockfastEmailSettingContract.Presenter> presenter;
    private final javax.inject.Provider<LockfastEmailSettingActivity> activity;
    private final javax.inject.Provider<DaoSession> daoSession;
    private final javax.inject.Provider<PreferenceHelper> prefs;
    private final javax.inject.Provider<NoteApi> noteApi;

    public LockfastEmailSettingFragmentFactory(javax.inject.Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> dispatchingInjector, javax.inject.Provider<LockfastEmailSettingContract.Presenter> presenter, javax.inject.Provider<LockfastEmailSettingActivity> activity, javax.inject.Provider<DaoSession> daoSession, javax.inject.Provider<PreferenceHelper> prefs, javax.inject.Provider<NoteApi> noteApi) {
        this.dispatchingInjector = dispatchingInjector;
        this.presenter = presenter;
        this.activity = activity;
        this.daoSession = daoSession;
        this.prefs = prefs;
        this.noteApi = noteApi;
    }

    public static LockfastEmailSettingFragmentFactory create(javax.inject.Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> dispatchingInjector, javax.inject.Provider<LockfastEmailSettingContract.Presenter> presenter, javax.inject.Provider<LockfastEmailSettingActivity> activity, javax.inject.Provider<DaoSession> daoSession, javax.inject.Provider<PreferenceHelper> prefs, javax.inject.Provider<NoteApi> noteApi) {
        // Forwards its arguments to the constructor in the same order.
        return new LockfastEmailSettingFragmentFactory(dispatchingInjector, presenter, activity, daoSession, prefs, noteApi);
    }

    public LockfastEmailSettingFragment createFragment() {
        LockfastEmailSettingFragment instance = new LockfastEmailSettingFragment();
        // All six fields are set before the instance is returned, so callers always receive a
        // fully populated fragment.
        FragmentInjector.injectFragmentInjector(instance, dispatchingInjector.get());
        LockfastEmailFragmentInjector.setPresenter(instance, presenter.get());
        LockfastEmailFragmentInjector.setActivity(instance, activity.get());
        LockfastEmailFragmentInjector.setDaoSession(instance, daoSession.get());
        LockfastEmailFragmentInjector.setPrefs(instance, prefs.get());
        LockfastEmailFragmentInjector.setNoteApi(instance, noteApi.get());
        return instance;
    }

    @Override
    public LockfastEmailSettingFragment get() {
        // get only delegates, with no caching, so repeated calls build separate fragments.
        return createFragment();
    }
}
