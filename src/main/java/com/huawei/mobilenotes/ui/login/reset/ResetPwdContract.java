/*
 * Declares the reset-password contract: the presenter asks for an SMS code or a password reset and
 * drives the view through toast, progress, button and page-finish calls.
 */
package com.huawei.mobilenotes.ui.login.reset;

import com.huawei.mobilenotes.ui.base.Callback;

public interface ResetPwdContract {
  interface ResetPwdView {
    void showToast(int idStr);

    void showError(String message);

    /**
     * Takes a string resource id rather than text; showError is the call that takes a ready
     * message.
     */
    void showProgress(int idStr);

    void dismissProgress();

    void setGetCodeEnabled(boolean enable);

    void resetGetCodeButton();

    void finishPage();
  }

  /**
   * The view is attached through attachView and detached through onComplete.
   */
  interface ResetPwdPresenter extends Callback<ResetPwdView> {
    void getSmsCode(String userName);

    void resetPassword(String userName, String password, String smsCode);
  }
}
