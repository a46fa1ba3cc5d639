/*
 * Contract pairing the login screen's passive view with its presenter. The presenter receives
 * intents, saved state, user input, countdown ticks and permission results. It answers by calling
 * LoginView methods such as showLoading, showCountdown or navigateTo. LoginPresenter extends
 * Callback parameterised by LoginView.
 */
package com.huawei.mobilenotes.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;

import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.base.Callback;

public interface LoginContract {

  interface LoginView {
    void showLoading();

    void showAgreementDialog(String title, CharSequence message, SpannableString[] items, int position, String checkMessage);

    void setSmsButtonEnabled(boolean enable);

    void hideLoading();

    void setQuickLoginVisible(boolean visible);

    void showResetPwdPage();

    void showErrorMessage(int type);

    void showTitle(int type);

    void showCountdown(int position);

    void navigateTo(JumpPacket packet);
  }

  interface LoginPresenter extends Callback<LoginView> {
    void handleIntent(Intent intent);

    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);

    void setAgreementChecked(boolean checked);

    void onCountdownTick(int time);

    void onViewReady();

    void requestSmsCode(String type);

    void resetPassword(String phoneNum, String smsCode);

    void submitCredentials(String account, String pwd);

    void switchLoginType(int pos);

    /**
     * Takes the same three arguments as an Android permission-result callback, so a view can
     * forward them unchanged.
     */
    void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  }

}
