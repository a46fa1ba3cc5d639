/*
 * Combines a Gson and an OkHttpClient into the Retrofit from AppModule.provideConvertRetrofit,
 * taking each from its provider on every get(). Which OkHttpClient variant ends up inside depends
 * only on the provider passed to create().
 */
package com.huawei.mobilenotes.ui.app;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConvertRetrofitFactory implements Factory {
    private final Provider<Gson> gsonProvider;

    private final Provider<okhttp3.OkHttpClient> httpClientProvider;

    public ConvertRetrofitFactory(Provider<Gson> gsonProvider, Provider<okhttp3.OkHttpClient> httpClientProvider) {
        this.gsonProvider = gsonProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static ConvertRetrofitFactory create(Provider<Gson> gsonProvider,
                                                Provider<okhttp3.OkHttpClient> httpClientProvider) {
        return new ConvertRetrofitFactory(gsonProvider, httpClientProvider);
    }

    /**
     * Gson is resolved before the client, following Java's left-to-right argument order.
     */
    public retrofit2.Retrofit provideConvertRetrofit() {
        return Preconditions.checkNotNull(
                AppModule.provideConvertRetrofit(gsonProvider.get(), httpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideConvertRetrofit();
    }
}
