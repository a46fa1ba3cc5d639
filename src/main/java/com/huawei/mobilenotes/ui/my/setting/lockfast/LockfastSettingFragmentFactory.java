/*
 * Dagger factory that builds a LockfastSettingFragment and fills in its dependencies by hand.
 * create wraps six providers. Each get call makes a new fragment, passes it the fragment injector
 * through FragmentInjector, then sets the presenter, activity, DAO session, preferences and note
 * API through LockfastSettingFragmentInjector. Every call asks each provider again, so whether
 * instances are shared between fragments depends on those providers.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.util.PreferenceHelper;

import javax.inject.Provider;

public final class LockfastSettingFragmentFactory implements dagger.internal.Factory<LockfastSettingFragment> {
    /**
     * Supplies the DispatchingAndroidInjector handed to FragmentInjector, the one value not set
     * through LockfastSettingFragmentInjector.
     */
    private final Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider;
    private final Provider<LockfastSettingContract.ContractPresenter> presenterProvider;

    private final Provider<LockfastSettingActivity> activityProvider;
    private final Provider<DaoSession> daoSessionProvider;
    private final Provider<PreferenceHelper> preferencesProvider;
    private final Provider<NoteApi> noteApiProvider;

    public LockfastSettingFragmentFactory(Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
                                          Provider<LockfastSettingContract.ContractPresenter> presenterProvider, Provider<LockfastSettingActivity> activityProvider,
                                          Provider<DaoSession> daoSessionProvider, Provider<PreferenceHelper> preferencesProvider,
                                          Provider<NoteApi> noteApiProvider) {
        this.injectorProvider = injectorProvider;
        this.presenterProvider = presenterProvider;

        this.activityProvider = activityProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.preferencesProvider = preferencesProvider;
        this.noteApiProvider = noteApiProvider;
    }

    /**
     * Static entry point that takes the constructor's arguments one for one and adds nothing
     * beyond the allocation.
     */
    public static LockfastSettingFragmentFactory create(Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
                                                        Provider<LockfastSettingContract.ContractPresenter> presenterProvider, Provider<LockfastSettingActivity> activityProvider,
                                                        Provider<DaoSession> daoSessionProvider, Provider<PreferenceHelper> preferencesProvider,
                                                        Provider<NoteApi> noteApiProvider) {
        return new LockfastSettingFragmentFactory(injectorProvider, presenterProvider, activityProvider,
                daoSessionProvider, preferencesProvider, noteApiProvider);
    }

    @Override
    public LockfastSettingFragment get() {
        // Satisfies dagger.internal.Factory by delegating, so each call returns an independent
        // fragment.
        return createFragment();
    }

    public LockfastSettingFragment createFragment() {
        // The fragment is created with its no-argument constructor and only then given its
        // dependencies, with one provider call each.
        LockfastSettingFragment instance = new LockfastSettingFragment();
        FragmentInjector.injectFragmentInjector(instance, injectorProvider.get());
        // These five calls are plain field assignments, so their relative order has no effect.
        LockfastSettingFragmentInjector.injectPresenter(instance, presenterProvider.get());
        LockfastSettingFragmentInjector.injectActivity(instance, activityProvider.get());
        LockfastSettingFragmentInjector.injectDaoSession(instance, daoSessionProvider.get());
        LockfastSettingFragmentInjector.injectPreferences(instance, preferencesProvider.get());
        LockfastSettingFragmentInjector.injectNoteApi(instance, noteApiProvider.get());
        return instance;
    }
}
