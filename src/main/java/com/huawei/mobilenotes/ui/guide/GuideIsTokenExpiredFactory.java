/*
 * Supplies the token-expired flag to Dagger by reading the IS_TOKEN_EXPIRED extra from the current
 * GuideActivity.
 */
package com.huawei.mobilenotes.ui.guide;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideIsTokenExpiredFactory implements Factory<Boolean> {
  private final Provider<GuideActivity> activityProvider;

  public GuideIsTokenExpiredFactory(Provider<GuideActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Boolean get() {
    // The value is read again from the intent on every get() and is false when the extra is
    // absent.
    return GuideActivityExtras.isTokenExpired(activityProvider.get());
  }

  public static GuideIsTokenExpiredFactory create(Provider<GuideActivity> activityProvider) {
    return new GuideIsTokenExpiredFactory(activityProvider);
  }
}
