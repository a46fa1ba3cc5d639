/*
 * Hands out AuthnHelper objects through the Factory interface. Each get() takes a Context from the
 * stored provider and calls AppModule.provideAuthnHelper, so every call builds a new helper.
 */
package com.huawei.mobilenotes.ui.app;

import android.content.Context;

import com.cmcc.sso.sdk.auth.AuthnHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthnHelperFactory implements Factory {
    private final Provider<Context> contextProvider;

    public AuthnHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AuthnHelperFactory create(Provider<Context> contextProvider) {
        return new AuthnHelperFactory(contextProvider);
    }

    /**
     * A null result becomes a NullPointerException with the message below instead of reaching the
     * caller.
     */
    public AuthnHelper provideAuthnHelper() {
        return Preconditions.checkNotNull(
                AppModule.provideAuthnHelper(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideAuthnHelper();
    }
}
