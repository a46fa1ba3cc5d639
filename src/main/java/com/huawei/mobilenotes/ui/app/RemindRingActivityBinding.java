/*
 * Declares the injector that fills RemindRingActivity's injected members from the app-wide graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger2依赖注入 RemindRingActivity
 */
public abstract class RemindRingActivityBinding {

    public interface RemindRingActivitySubcomponent extends AndroidInjector<RemindRingActivity> {

        /**
         * create() seeds the activity instance, then builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<RemindRingActivity> {
        }
    }
}
