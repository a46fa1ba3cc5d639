/*
 * Declares the injector that fills ShareActivity's injected members from the app-wide graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.my.shareApp.ShareActivity;

import dagger.android.AndroidInjector;

/**
 * 分享界面的依赖绑定
 */
public abstract class ShareActivityBinding {

    /**
     * 分享界面的Component
     */
    public interface ShareActivitySubcomponent extends AndroidInjector<ShareActivity> {

        /**
         * create() seeds the activity instance, then builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<ShareActivity> {
        }
    }
}
