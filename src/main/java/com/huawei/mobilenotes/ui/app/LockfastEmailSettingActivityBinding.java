/*
 * Declares the injector that fills LockfastEmailSettingActivity's injected members from the
 * app-wide dependency graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.my.setting.email.LockfastEmailSettingActivity;

import dagger.android.AndroidInjector;

/**
 * 邮箱设置界面的依赖绑定
 */
public abstract class LockfastEmailSettingActivityBinding {

    /**
     * 邮箱设置模块的Component
     */
    public interface LockfastEmailSettingActivitySubcomponent extends AndroidInjector<LockfastEmailSettingActivity> {

        /**
         * create() seeds the activity instance, then builds the injector tied to it.
         */
        abstract class Builder extends AndroidInjector.Builder<LockfastEmailSettingActivity> {
        }
    }
}
