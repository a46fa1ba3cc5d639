/*
 * Declares the injector that fills SettingActivity's injected members from the app-wide graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.my.setting.SettingActivity;

import dagger.android.AndroidInjector;

/**
 * 设置界面的依赖绑定
 */
public abstract class SettingActivityBinding {

    /**
     * 设置界面的Component
     */
    public interface SettingActivitySubcomponent extends AndroidInjector<SettingActivity> {

        /**
         * create() seeds the activity instance, then builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<SettingActivity> {
        }
    }
}
