/*
 * Declares the injector that supplies ConvertService with its injected dependencies.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.service.convert.ConvertService;

import dagger.android.AndroidInjector;

/**
 * Dagger2依赖注入 转换服务
 */
public abstract class ConvertServiceBinding {

    public interface ConvertServiceSubcomponent extends AndroidInjector<ConvertService> {

        /**
         * Seeds the service instance and builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<ConvertService> {

        }
    }
}
