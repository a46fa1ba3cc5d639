/*
 * Requests an SMS code and a password reset through AuthnHelper and maps each JSON reply onto the
 * attached view. attachView stores the view and, on the first attach only, chooses the app id and
 * key by whether the activity is debuggable; both requests reuse that pair. Replies arrive through
 * the two handler methods, which read resultCode and show a toast for success or a recognised
 * code, otherwise a generic or server-supplied message.
 */
package com.huawei.mobilenotes.ui.login.reset;

import android.text.TextUtils;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.login.LoginActivity;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.StringUtils;

import org.json.JSONObject;

/**
 * Turns SSO responses into view calls. The response handlers do nothing when no view is attached.
 */
public class ResetPwdPresenterImpl implements ResetPwdContract.ResetPwdPresenter {
  private ResetPwdContract.ResetPwdView view;

  private String appId;
  private String appKey;

  private LoginActivity activity;
  private AuthnHelper authnHelper;
  /**
   * Stays true after onComplete, so re-attaching keeps the credentials chosen on the first attach.
   */
  private boolean attached;

  public ResetPwdPresenterImpl(LoginActivity activity, AuthnHelper authnHelper) {
    this.activity = activity;
    this.authnHelper = authnHelper;
  }

  @Override
  public void attachView(ResetPwdContract.ResetPwdView callback) {
    view = callback;
    if (!attached) {
      attached = true;
      initAppCredentials();
    }
  }

  @Override
  public void onComplete() {
    view = null;
  }

  @Override
  public void getSmsCode(String userName) {
    // No progress dialog is shown here; the get-code button state is settled in handleSmsResponse.
    authnHelper.getSmsCode(appId, appKey, userName, "2",
        this::handleSmsResponse);
  }

  @Override
  public void resetPassword(String userName, String password, String smsCode) {
    // The progress dialog shown here is closed at the start of handleResetResponse, before the
    // result code is checked.
    view.showProgress(R.string.login_progress_dialog_message_reset);
    authnHelper.resetPassword(appId, appKey, userName, password, smsCode, this::handleResetResponse);
  }

  // Picks the SSO credentials depending on the device check.
  public void initAppCredentials() {
    if (DeviceUtils.isDebuggable(activity)) {
      appId = "APP_ID_PLACEHOLDER_A";
      appKey = "APP_KEY_PLACEHOLDER_A";
    } else {
      appId = "APP_ID_PLACEHOLDER_B";
      appKey = "APP_KEY_PLACEHOLDER_B";
    }
  }

  private void handleSmsResponse(JSONObject response) {
    if (view == null) return;
    String resultCode = response.optString("resultCode");
    if (isSuccessCode(resultCode)) {
      view.showToast(R.string.login_require_sms_code_success);
      // A success keeps the get-code button disabled; every failure branch below ends in
      // resetGetCodeButton instead.
      view.setGetCodeEnabled(false);
    } else {
      if (TextUtils.equals(resultCode, "103265")) {
        view.showToast(R.string.login_register_account_exist);
      } else if (TextUtils.equals(resultCode, "103103")) {
        view.showToast(R.string.login_account_not_exist);
      } else if (TextUtils.equals(resultCode, "103901")) {
        view.showToast(R.string.send_sms_upper_limit_prompt);
      } else {
        view.showToast(R.string.login_send_sms_failure_prompt);
      }
      view.resetGetCodeButton();
    }
  }

  private void handleResetResponse(JSONObject response) {
    if (view == null) return;
    view.dismissProgress();
    String resultCode = response.optString("resultCode");
    if (isSuccessCode(resultCode)) {
      view.showToast(R.string.login_password_reset_success);
      view.finishPage();
    } else if (TextUtils.equals(resultCode, "103103")) {
      view.showToast(R.string.login_account_not_exist);
    } else {
      // Any other code shows the server's own resultString rather than a fixed string resource.
      String resultString = response.optString("resultString");
      view.showError(resultString);
    }
  }

  // Both result codes count as success.
  private boolean isSuccessCode(String code) {
    return StringUtils.equals(code, "102000")
        || StringUtils.equals(code, "103000");
  }
}
