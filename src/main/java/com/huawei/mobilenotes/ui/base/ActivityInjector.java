package com.huawei.mobilenotes.ui.base;

import a.a.h;

import android.app.Fragment;

/**
 * Static setters for BaseActivity's package-private injector fields. Values are stored as given,
 * with no checks.
 */
public final class ActivityInjector {
    public static void injectFragmentInjector(BaseActivity baseActivity, h<Fragment> fragmentInjector) {
        baseActivity.fragmentInjector = fragmentInjector;
    }

    public static void injectSupportFragmentInjector(BaseActivity baseActivity, h<android.support.v4.a.h> supportFragmentInjector) {
        baseActivity.supportFragmentInjector = supportFragmentInjector;
    }
}
