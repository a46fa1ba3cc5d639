/*
 * Builds the OkHttpClient that carries the API interceptor, through
 * AppModule.provideLoggingHttpClient. Each get() takes a Context and a PreferenceHelper from their
 * providers. The Context also decides whether bodies are logged, and the PreferenceHelper goes to
 * the interceptor.
 */
package com.huawei.mobilenotes.ui.app;

import android.content.Context;

import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingHttpClientFactory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<PreferenceHelper> prefsProvider;

    public LoggingHttpClientFactory(Provider<Context> contextProvider, Provider<PreferenceHelper> prefsProvider) {
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
    }

    public static LoggingHttpClientFactory create(Provider<Context> contextProvider,
                                                  Provider<PreferenceHelper> prefsProvider) {
        return new LoggingHttpClientFactory(contextProvider, prefsProvider);
    }

    /**
     * A new client and Dispatcher come back on each call; this class keeps none of them.
     */
    public okhttp3.OkHttpClient provideLoggingHttpClient() {
        return Preconditions.checkNotNull(
                AppModule.provideLoggingHttpClient(contextProvider.get(), prefsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideLoggingHttpClient();
    }
}
