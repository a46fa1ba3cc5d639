/*
 * Creates ResetPwdPresenterImpl from a LoginActivity provider and an AuthnHelper provider. get()
 * calls newInstance(), which reads both providers and passes them to the constructor, so every
 * call yields a separate presenter with its own credential choice and attach state.
 */
package com.huawei.mobilenotes.ui.login.reset;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.huawei.mobilenotes.ui.login.LoginActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPwdPresenterImpl_Factory implements Factory<ResetPwdPresenterImpl> {
  private final Provider<LoginActivity> activityProvider;

  private final Provider<AuthnHelper> authnHelperProvider;

  public ResetPwdPresenterImpl_Factory(Provider<LoginActivity> activityProvider, Provider<AuthnHelper> authnHelperProvider) {
      this.activityProvider = activityProvider;
      this.authnHelperProvider = authnHelperProvider;
  }

  public static ResetPwdPresenterImpl_Factory create(Provider<LoginActivity> activityProvider, Provider<AuthnHelper> authnHelperProvider) {
      return new ResetPwdPresenterImpl_Factory(activityProvider, authnHelperProvider);
  }

  public ResetPwdPresenterImpl newInstance(){
    // No field injection follows; the presenter gets everything it needs through its constructor.
    ResetPwdPresenterImpl ResetPwdPresenterImpl = new ResetPwdPresenterImpl(activityProvider.get(), authnHelperProvider.get());
    return ResetPwdPresenterImpl;
  }

  @Override
  public ResetPwdPresenterImpl get() {
    return newInstance();
  }
}
