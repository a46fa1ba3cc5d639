/*
 * Static setters that write the presenter, host activity and application into SplashFragment's
 * package-private fields; the factory calls all three right after creating the fragment.
 */
package com.huawei.mobilenotes.ui.splash;

import com.huawei.mobilenotes.ui.app.NoteApplication;

public final class SplashFragmentMembersInjector {

  public static void injectPresenter(SplashFragment instance,
      SplashContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivity(SplashFragment instance,
      SplashActivity activity) {
    instance.activity = activity;
  }

  public static void injectApplication(SplashFragment instance,
      NoteApplication application) {
    instance.application = application;
  }
}
