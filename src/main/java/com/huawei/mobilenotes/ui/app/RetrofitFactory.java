/*
 * Builds the Retrofit from AppModule.provideRetrofit out of a Gson and an OkHttpClient, fetching
 * both from their providers on each get(). It differs from ConvertRetrofitFactory only in the base
 * address the module sets. The client's interceptors come from whichever provider is passed in.
 */
package com.huawei.mobilenotes.ui.app;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitFactory implements Factory {
    private final Provider<Gson> gsonProvider;

    private final Provider<okhttp3.OkHttpClient> httpClientProvider;

    public RetrofitFactory(Provider<Gson> gsonProvider, Provider<okhttp3.OkHttpClient> httpClientProvider) {
        this.gsonProvider = gsonProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static RetrofitFactory create(Provider<Gson> gsonProvider, Provider<okhttp3.OkHttpClient> httpClientProvider) {
        return new RetrofitFactory(gsonProvider, httpClientProvider);
    }

    /**
     * Each call returns a new Retrofit; Gson is resolved before the client.
     */
    public retrofit2.Retrofit provideRetrofit() {
        return Preconditions.checkNotNull(
                AppModule.provideRetrofit(gsonProvider.get(), httpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideRetrofit();
    }
}
