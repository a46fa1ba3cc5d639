/*
 * Declares the injector that supplies RemindSetService with its injected dependencies.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.service.remind.RemindSetService;

import dagger.android.AndroidInjector;

/**
 * Dagger2依赖注入 Service
 */
public abstract class RemindSetServiceBinding {

    public interface RemindSetServiceSubcomponent extends AndroidInjector<RemindSetService> {

        /**
         * Seeds the service instance and builds the injector tied to it.
         */
        abstract class Builder extends AndroidInjector.Builder<RemindSetService> {

        }
    }
}
