package com.huawei.mobilenotes.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;

import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.base.Callback;

/**
 * Contract between the login screen and its presenter; the presenter extends Callback
 * parameterised with LoginView.
 */
public interface LoginContract {

  interface LoginView {
    void showLoading();

    void showChoiceDialog(String title, CharSequence message, SpannableString[] items, int position, String checkMessage);

    void setActionEnabled(boolean enable);

    void hideLoading();

    void setQuickLoginVisible(boolean visible);

    void close();

    void showTip(int type);

    void switchLoginType(int type);

    void selectItem(int position);

    void jump(JumpPacket packet);
  }

  /**
   * Presenter side of the login screen. Its view methods are declared in LoginView above.
   */
  interface LoginPresenter extends Callback<LoginView> {
    void handleIntent(Intent intent);

    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);

    void onCheckedChanged(boolean checked);

    void startCountdown(int time);

    void quickLogin();

    void setLoginType(String type);

    void loginBySms(String phoneNum, String smsCode);

    void loginByPassword(String account, String pwd);

    void onItemSelected(int pos);

    /**
     * Takes the arguments of the Android permission callback unchanged; grantResults[i] is the
     * result for permissions[i].
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  }

}
