/*
 * Declares the injector that fills FeedbackActivity's injected members from the app-wide graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.my.feedback.FeedbackActivity;

import dagger.android.AndroidInjector;

/**
 * 意见反馈界面的依赖绑定
 */
public abstract class FeedbackActivityBinding {

    /**
     * 意见反馈界面的Component
     */
    public interface FeedbackActivitySubcomponent extends AndroidInjector<FeedbackActivity> {

        /**
         * create() seeds the activity instance, then builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<FeedbackActivity> {
        }
    }
}
