/*
 * Declares the injector that supplies JumpActivity with its dependencies from the app-wide graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.jump.JumpActivity;

import dagger.android.AndroidInjector;

/**
 * 跳转界面的依赖绑定
 */
public abstract class JumpActivityBinding {

    /**
     * 用来注入JumpActivity的Component
     */
    public interface JumpActivitySubcomponent extends AndroidInjector<JumpActivity> {

        /**
         * Seeds one JumpActivity instance and builds the injector bound to it.
         */
        abstract class Builder extends AndroidInjector.Builder<JumpActivity> {
        }
    }
}
