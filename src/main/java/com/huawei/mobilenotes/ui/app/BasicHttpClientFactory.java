/*
 * Supplies the plain OkHttpClient from AppModule.provideHttpClient. That method needs no inputs,
 * so one stateless shared INSTANCE serves every caller.
 */
package com.huawei.mobilenotes.ui.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BasicHttpClientFactory implements Factory {
    private final static BasicHttpClientFactory INSTANCE = new BasicHttpClientFactory();

    public static BasicHttpClientFactory getInstance() {
        return INSTANCE;
    }

    public okhttp3.OkHttpClient provideHttpClient() {
        return Preconditions.checkNotNull(
                AppModule.provideHttpClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        // Each call still returns a new client with its own Dispatcher.
        return provideHttpClient();
    }
}
