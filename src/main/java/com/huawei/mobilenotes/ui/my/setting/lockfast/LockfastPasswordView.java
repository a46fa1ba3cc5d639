/*
 * Callbacks LockfastPasswordPresenter uses to drive its screen: loading, messages, clearing input,
 * the setting-mode flag, lock state and closing the page.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

import android.content.Context;

public interface LockfastPasswordView {

    public void clearInput();

    public void finishPage();

    public Context getContext();

    public void hideLoading();

    public void showError(String errorMessage);

    public void showLoading();

    public void showMessage(String message);

    public void setSettingMode(boolean value);

    public void showLockEnabled();

    public void showLockDisabled();

}
