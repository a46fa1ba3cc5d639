/*
 * Declares the injector that supplies DownloadService with its injected dependencies.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.service.download.DownloadService;

import dagger.android.AndroidInjector;

/**
 * Dagger2依赖注入 后台下载服务
 */
public abstract class DownloadServiceBinding {

    public interface DownloadServiceSubcomponent extends AndroidInjector<DownloadService> {

        /**
         * Seeds the service instance and builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<DownloadService> {

        }
    }
}
