/*
 * Static setters that write the application, owning activity and presenter into a LoginFragment's
 * package-visible fields; LoginFragmentFactory.createInstance calls all three on each new
 * fragment.
 */
package com.huawei.mobilenotes.ui.login;

import com.huawei.mobilenotes.ui.app.NoteApplication;

// com.huawei.mobilenotes.ui.login.LoginFragment
public final class LoginFragmentInjector {
  public static void injectFragmentApplication(LoginFragment object, NoteApplication application) {
    object.app = application;
  }

  public static void injectFragmentActivity(LoginFragment object, LoginActivity activity) {
    object.activity = activity;
  }

  public static void injectFragmentPresenter(LoginFragment object, LoginContract.LoginPresenter presenter) {
    object.presenter = presenter;
  }
}
