/*
 * Declares the Android injector type and its builder for injecting SplashFragment instances; it
 * holds no logic of its own.
 */
package com.huawei.mobilenotes.ui.splash;

import dagger.android.AndroidInjector;

public abstract class SplashFragmentSubcomponent {
    public interface Injector extends AndroidInjector<SplashFragment> {
        abstract class Builder extends AndroidInjector.Builder<SplashFragment> {}
    }
}
