/*
 * Stores a lazy fragment supplier on the activity, which resolves it only when no fragment is
 * attached yet.
 */
package com.huawei.mobilenotes.ui.my.setting.email;

public final class LockfastEmailActivityInjector {
    public static void setFragmentProvider(LockfastEmailSettingActivity activity, dagger.Lazy<LockfastEmailSettingFragment> fragmentProvider) {
        activity.fragmentProvider = fragmentProvider;
    }
}
