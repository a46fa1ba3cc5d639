/*
 * Declares the injector that supplies SplashActivity with its dependencies from the app-wide
 * graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.splash.SplashActivity;

import dagger.android.AndroidInjector;

/**
 * SplashActivity的依赖绑定
 */
public abstract class SplashActivityBinding {

    /**
     * 用来注入SplashActivity的Component
     */
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

        /**
         * Seeds one SplashActivity instance and builds the injector bound to it.
         */
        abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
        }
    }
}
