/*
 * Declares the injector that fills RemindSetActivity's injected members from the app-wide graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.note.remind.set.RemindSetActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger2依赖注入 RemindSetActivity
 */
public abstract class RemindSetActivityBinding {

    public interface RemindSetActivitySubcomponent extends AndroidInjector<RemindSetActivity> {

        /**
         * create() seeds the activity instance, then builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<RemindSetActivity> {
        }
    }
}
