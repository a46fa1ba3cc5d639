/*
 * Turns a Retrofit from the stored provider into a ConvertApi. Each get() resolves the Retrofit
 * first, then calls AppModule.provideConvertApi, which creates the API proxy.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.api.convert.ConvertApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConvertApiFactory implements Factory {
    private final Provider<retrofit2.Retrofit> retrofitProvider;

    public ConvertApiFactory(Provider<retrofit2.Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ConvertApiFactory create(Provider<retrofit2.Retrofit> retrofitProvider) {
        return new ConvertApiFactory(retrofitProvider);
    }

    public ConvertApi provideConvertApi() {
        return Preconditions.checkNotNull(
                AppModule.provideConvertApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        // The raw Factory type makes this return Object, so callers cast it to ConvertApi.
        return provideConvertApi();
    }
}
