/*
 * Declares the injector that supplies RemindHandleReceiver with its injected dependencies from the
 * app-wide graph.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.receiver.RemindHandleReceiver;

import dagger.android.AndroidInjector;

/**
 * Dagger2依赖注入 receiver
 */
public abstract class RemindHandleReceiverBinding {

    public interface RemindHandleReceiverSubcomponent extends AndroidInjector<RemindHandleReceiver> {

        /**
         * Seeds the receiver instance and builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<RemindHandleReceiver> {

        }
    }
}
