/*
 * Static helpers that write the lazy fragment provider and the application into SplashActivity's
 * package-private fields; initViews needs the provider and onDestroy may need the application.
 */
package com.huawei.mobilenotes.ui.splash;

import com.huawei.mobilenotes.ui.app.NoteApplication;

import dagger.Lazy;

public final class SplashActivityMembersInjector {

  public static void injectFragmentProvider(SplashActivity instance,
      Lazy<SplashFragment> fragmentProvider) {
    instance.fragmentProvider = fragmentProvider;
  }

  public static void injectApplication(SplashActivity instance,
      NoteApplication application) {
    instance.application = application;
  }
}
