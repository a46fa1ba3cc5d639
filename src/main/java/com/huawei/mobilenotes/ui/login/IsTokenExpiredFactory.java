/*
 * Dagger factory that reads a Boolean fresh from the login activity's intent on every get(),
 * delegating to LoginIntentHelper.isTokenExpired, so an absent extra yields false; create and the
 * constructor only store the provider.
 */
package com.huawei.mobilenotes.ui.login;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsTokenExpiredFactory implements Factory {
  private final Provider<LoginActivity> activityProvider;

  public IsTokenExpiredFactory(Provider<LoginActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static IsTokenExpiredFactory create(Provider<LoginActivity> activityProvider) {
    return new IsTokenExpiredFactory(activityProvider);
  }

  public Boolean provideIsTokenExpired() {
    return LoginIntentHelper.isTokenExpired(activityProvider.get());
  }

  @Override
  public Object get() {
    return provideIsTokenExpired();
  }
}
