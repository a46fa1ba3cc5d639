/*
 * Declares the injector that supplies SyncService with its injected dependencies.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.service.sync.SyncService;

import dagger.android.AndroidInjector;

/**
 * Dagger2依赖注入 Service
 */
public abstract class SyncServiceBinding {

    public interface SyncServiceSubcomponent extends AndroidInjector<SyncService> {

        /**
         * Seeds the service instance and builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<SyncService> {

        }
    }
}
