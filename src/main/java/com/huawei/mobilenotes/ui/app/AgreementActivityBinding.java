/*
 * Declares the injector that supplies AgreementActivity with its dependencies from the app-wide
 * graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.login.agreement.AgreementActivity;

import dagger.android.AndroidInjector;

/**
 * 登录注册协议界面的依赖绑定
 */
public abstract class AgreementActivityBinding {

    /**
     * 登录注册协议界面的Component
     */
    public interface AgreementActivitySubcomponent extends AndroidInjector<AgreementActivity> {

        /**
         * Seeds one AgreementActivity instance and builds the injector bound to it.
         */
        abstract class Builder extends AndroidInjector.Builder<AgreementActivity> {
        }
    }
}
