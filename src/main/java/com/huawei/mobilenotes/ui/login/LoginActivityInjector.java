/*
 * Static setters used by Dagger members injection to fill a LoginActivity's package-visible fields
 * with the application, the presenter and three Lazy fragment holders.
 */
package com.huawei.mobilenotes.ui.login;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.login.register.RegisterFragment;
import com.huawei.mobilenotes.ui.login.reset.ResetPwdFragment;

import dagger.Lazy;

// com.huawei.mobilenotes.ui.login.LoginActivity
public final class LoginActivityInjector {
  public static void injectLoginFragment(LoginActivity object,
      Lazy<LoginFragment> loginFragment) {
    // The Lazy is stored in loginFactory, so the fragment is built only on the first get() and
    // that same instance is returned afterwards; the register and reset holders below behave the
    // same way.
    object.loginFactory = loginFragment;
  }

  public static void injectApplication(LoginActivity object, NoteApplication application) {
    object.app = application;
  }

  public static void injectPresenter(LoginActivity object, LoginContract.LoginPresenter presenter) {
    object.presenter = presenter;
  }

  public static void injectRegisterFragment(LoginActivity object,
      Lazy<RegisterFragment> registerFragment) {
    object.registerFactory = registerFragment;
  }

  public static void injectResetPwdFragment(LoginActivity object,
      Lazy<ResetPwdFragment> resetPwdFragment) {
    object.resetFactory = resetPwdFragment;
  }
}
