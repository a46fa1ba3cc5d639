/*
 * Assigns the presenter and host LoginActivity directly to the fragment's fields; the fragment
 * factory calls both after construction, before the fragment is returned.
 */
package com.huawei.mobilenotes.ui.login.reset;

import com.huawei.mobilenotes.ui.login.LoginActivity;

public final class ResetPwdFragment_MembersInjector {
  public static void injectPresenter(ResetPwdFragment instance,
      ResetPwdContract.ResetPwdPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivity(ResetPwdFragment instance,
      LoginActivity activity) {
    instance.activity = activity;
  }
}
