package com.huawei.mobilenotes.ui.my.setting.lockfast;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.util.PreferenceHelper;

import javax.a.a_2;

public final class LockfastSettingFragmentFactory implements a.b.c_2<LockfastSettingFragment> {
    private final a_2<a.a.h<android.support.v4.a.h>> injectorProvider;
    private final a_2<LockfastSettingContract.ContractPresenter> presenterProvider;

    private final a_2<LockfastSettingActivity> activityProvider;
    private final a_2<DaoSession> daoSessionProvider;
    private final a_2<PreferenceHelper> preferencesProvider;
    private final a_2<NoteApi> noteApiProvider;

    public LockfastSettingFragmentFactory(a_2<a.a.h<android.support.v4.a.h>> injectorProvider,
                                          a_2<LockfastSettingContract.ContractPresenter> presenterProvider, a_2<LockfastSettingActivity> activityProvider,
                                          a_2<DaoSession> daoSessionProvider, a_2<PreferenceHelper> preferencesProvider,
                                          a_2<NoteApi> noteApiProvider) {
        this.injectorProvider = injectorProvider;
        this.presenterProvider = presenterProvider;

        this.activityProvider = activityProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.preferencesProvider = preferencesProvider;
        this.noteApiProvider = noteApiProvider;
    }

    public static LockfastSettingFragmentFactory create(a_2<a.a.h<android.support.v4.a.h>> injectorProvider,
                                                        a_2<LockfastSettingContract.ContractPresenter> presenterProvider, a_2<LockfastSettingActivity> activityProvider,
                                                        a_2<DaoSession> daoSessionProvider, a_2<PreferenceHelper> preferencesProvider,
                                                        a_2<NoteApi> noteApiProvider) {
        return new LockfastSettingFragmentFactory(injectorProvider, presenterProvider, activityProvider,
                daoSessionProvider, preferencesProvider, noteApiProvider);
    }

    @Override
    public LockfastSettingFragment b() {
        return createFragment();
    }

    public LockfastSettingFragment createFragment() {
        LockfastSettingFragment instance = new LockfastSettingFragment();
        FragmentInjector.injectFragmentInjector(instance, injectorProvider.b());
        LockfastSettingFragmentInjector.injectPresenter(instance, presenterProvider.b());
        LockfastSettingFragmentInjector.injectActivity(instance, activityProvider.b());
        LockfastSettingFragmentInjector.injectDaoSession(instance, daoSessionProvider.b());
        LockfastSettingFragmentInjector.injectPreferences(instance, preferencesProvider.b());
        LockfastSettingFragmentInjector.injectNoteApi(instance, noteApiProvider.b());
        return instance;
    }
}
