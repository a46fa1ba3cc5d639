/*
 * Declares the injector that fills AboutUsActivity's injected members from the app-wide dependency
 * graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.my.aboutus.AboutUsActivity;

import dagger.android.AndroidInjector;

/**
 * 关于我们界面的依赖绑定
 */
public abstract class AboutUsActivityBinding {

    /**
     * 关于我们模块的Component
     */
    public interface AboutUsActivitySubcomponent extends AndroidInjector<AboutUsActivity> {

        /**
         * create() seeds the activity instance, then builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<AboutUsActivity> {
        }
    }
}
