package com.huawei.mobilenotes.ui.my.setting.lockfast;

public final class LockfastSettingActivityInjector {

    public static void injectFragmentInjector(LockfastSettingActivity target, a.a_2<LockfastSettingFragment> fragmentInjector) {
        target.fragmentInjector = fragmentInjector;
    }

}
