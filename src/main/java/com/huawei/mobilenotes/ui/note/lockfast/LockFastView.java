/*
 * Screen callbacks used by LockFastPresenter to show password and email dialogs, errors, toasts
 * and loading state, read the typed email, and give a Context for string resources.
 */
package com.huawei.mobilenotes.ui.note.lockfast;

import android.content.Context;

public interface LockFastView {
    void showPasswordError(String errorMessage);
    void showPasswordDialog();
    void setInputMode(boolean isConfirming);
    void showEmail(String emailAddress);
    void showEmailError(String errorMessage);
    void clearPasswordInput();
    String getEmailInput();
    Context getContext();
    void finishPasswordSetup();
    void showToast(String message);
    void showLoading();
    void hideLoading();
    void showEmailSetup();
    void showEmailVerifyDialog();
    void showResetPasswordDialog();
    void showEmailInactiveDialog();
}
