/*
 * Stores a dagger.Lazy of LockfastSettingFragment in the activity's fragmentProvider field, so the
 * fragment is built only when first requested.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

public final class LockfastSettingActivityInjector {

    public static void injectFragmentInjector(LockfastSettingActivity target, dagger.Lazy<LockfastSettingFragment> fragmentInjector) {
        target.fragmentProvider = fragmentInjector;
    }

}
