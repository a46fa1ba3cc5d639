/*
 * Static setters that store Dagger's dispatching injectors into BaseActivity's package-private
 * fields. BaseActivity.supportFragmentInjector() returns the support one, so it has to be set
 * before fragments request injection.
 */
package com.huawei.mobilenotes.ui.base;

import dagger.android.DispatchingAndroidInjector;

import android.app.Fragment;

public final class ActivityInjector {
    public static void injectFragmentInjector(BaseActivity baseActivity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        baseActivity.fragmentInjector = fragmentInjector;
    }

    public static void injectSupportFragmentInjector(BaseActivity baseActivity, DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector) {
        baseActivity.supportFragmentInjector = supportFragmentInjector;
    }
}
