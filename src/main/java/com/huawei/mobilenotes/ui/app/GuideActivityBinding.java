/*
 * Declares the injector that fills GuideActivity's injected members from the app-wide graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.guide.GuideActivity;

import dagger.android.AndroidInjector;

/**
 * 引导页的依赖绑定
 */
public abstract class GuideActivityBinding {

    /**
     * GuideActivity的Component
     */
    public interface GuideActivitySubcomponent extends AndroidInjector<GuideActivity> {

        /**
         * create() seeds the activity instance, then builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<GuideActivity> {
        }
    }
}
