/*
 * Builds the OkHttpClient from AppModule.provideConvertHttpClient. get() pulls a Context from the
 * provider, and the module uses it only to decide whether HTTP bodies are logged.
 */
package com.huawei.mobilenotes.ui.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConvertHttpClientFactory implements Factory {
    private final Provider<Context> contextProvider;

    public ConvertHttpClientFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ConvertHttpClientFactory create(Provider<Context> contextProvider) {
        return new ConvertHttpClientFactory(contextProvider);
    }

    /**
     * Every call makes a new client and Dispatcher; this class keeps no instance.
     */
    public okhttp3.OkHttpClient provideConvertHttpClient() {
        return Preconditions.checkNotNull(
                AppModule.provideConvertHttpClient(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideConvertHttpClient();
    }
}
