/*
 * Dagger factory for LockfastEmailSettingPresenter. Each get() call builds a new presenter and
 * calls get() once on each of the four providers.
 */
package com.huawei.mobilenotes.ui.my.setting.email;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LockfastEmailSettingPresenter_Factory implements Factory<LockfastEmailSettingPresenter> {
    /**
     * The providers are stored unresolved, and nothing is fetched from them until get() runs.
     */
    private final Provider<LockfastEmailSettingActivity> activityProvider;

    private final Provider<PreferenceHelper> preferencesProvider;

    private final Provider<DaoSession> daoSessionProvider;

    private final Provider<NoteApi> apiServiceProvider;

    public LockfastEmailSettingPresenter_Factory(Provider<LockfastEmailSettingActivity> activityProvider, Provider<PreferenceHelper> preferencesProvider, Provider<DaoSession> daoSessionProvider, Provider<NoteApi> apiServiceProvider) {
        this.activityProvider = activityProvider;
        this.preferencesProvider = preferencesProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public LockfastEmailSettingPresenter get() {
        // The arguments follow the constructor order: activity, preferences, DAO session, API
        // service.
        return new LockfastEmailSettingPresenter(activityProvider.get(), preferencesProvider.get(), daoSessionProvider.get(), apiServiceProvider.get());
    }

    /**
     * Static entry point that builds the same factory as the constructor, from the same four
     * providers.
     */
    public static LockfastEmailSettingPresenter_Factory create(Provider<LockfastEmailSettingActivity> activityProvider, Provider<PreferenceHelper> preferencesProvider, Provider<DaoSession> daoSessionProvider, Provider<NoteApi> apiServiceProvider) {
        return new LockfastEmailSettingPresenter_Factory(activityProvider, preferencesProvider, daoSessionProvider, apiServiceProvider);
    }
}
