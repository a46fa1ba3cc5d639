/*
 * Runs the register flow through AuthnHelper. getSmsCode and registerUser pass the app credentials
 * and the user's input to the helper. Its JSON replies come back to handleSmsResponse or
 * handleRegisterResponse, which map resultCode to toasts, messages and control updates on the
 * view. attachView must run first: it sets the view and, on its first call only, the credentials.
 * onComplete detaches the view, and any reply that arrives later is dropped.
 */
package com.huawei.mobilenotes.ui.login.register;

import android.text.TextUtils;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterPresenter implements RegisterContract.Presenter {

    private LoginActivity activity;

    private NoteApplication application;

    private RegisterContract.View2 view;

    private AuthnHelper authnHelper;

    /**
     * Makes credential setup run only once, even if a view is attached again.
     */
    private boolean initialized;

    private String appId;

    private String appKey;

    public RegisterPresenter(LoginActivity activity, NoteApplication application,
                             AuthnHelper authnHelper) {
        this.activity = activity;
        this.application = application;
        this.authnHelper = authnHelper;
    }

    /**
     * Replies that arrive after onComplete find view null and are ignored. On success the SMS
     * button is disabled. On failure, resultCode picks one of three toasts and the controls are
     * re-enabled.
     */
    private void handleSmsResponse(JSONObject map) {
        if (view == null) {
            return;
        }
        String resultCode = map.optString("resultCode");
        if (isSuccessCode(resultCode)) {
            view.showToast(R.string.login_require_sms_code_success);
            view.setSmsButtonEnabled(false);
        } else {
            RegisterContract.View2 v = view;
            if (TextUtils.equals(resultCode, "103265")) {
                v.showToast(R.string.login_register_account_exist);
            } else if (TextUtils.equals(resultCode, "103103")) {
                v.showToast(R.string.login_account_not_exist);
            } else {
                v.showToast(R.string.login_send_sms_failure_prompt);
            }

            view.enableControls();
        }
    }

    /**
     * The progress dialog is dismissed before any branch, so it closes on success and failure
     * alike. A failure with an unlisted code shows the reply's resultString text instead of a
     * fixed toast.
     */
    private void handleRegisterResponse(JSONObject map) {
        if (view == null) {
            return;
        }
        view.dismissProgressDialog();

        String resultCode = map.optString("resultCode");
        Map<String, String> dialogParam = new HashMap<>();
        if (isSuccessCode(resultCode)) {
            dialogParam.put("result", "成功");

            view.showToast(R.string.login_register_success);
            view.finishRegister();
        } else {
            RegisterContract.View2 v = view;
            if (TextUtils.equals(resultCode, "103265")) {
                dialogParam.put("result", "失败");
                v.showToast(R.string.login_register_account_exist);
            } else if (TextUtils.equals(resultCode, "103500")) {
                dialogParam.put("result", "失败");
                v.showToast(R.string.login_register_black_list);
            } else {
                dialogParam.put("result", "失败");
                String msg = map.optString("resultString");
                v.showMessage(msg);
            }
            v.enableControls();
        }
    }

    @Override
    public void getSmsCode(String account) {
        // appId and appKey are set in attachView; if this runs before attachView, they are still
        // null.
        authnHelper.getSmsCode(appId, appKey, account, "1", this::handleSmsResponse);
    }

    @Override
    public void registerUser(String account, String password, String code) {
        // Unlike the reply handlers, this uses view without a null check, so it may only be called
        // while a view is attached.
        view.showProgressDialog(R.string.login_progress_dialog_message_register);
        authnHelper.registerUser(appId, appKey, account, password, code, this::handleRegisterResponse);
    }

    private boolean isSuccessCode(String resultCode) {
        // Exactly two codes count as success. Any other value is a failure, including the empty
        // string optString returns when resultCode is missing.
        return StringUtils.equals(resultCode, "102000") || StringUtils.equals(resultCode, "103000");
    }

    @Override
    public void onComplete() {
        view = null;
    }

    @Override
    public void attachView(RegisterContract.View2 view) {
        this.view = view;
        if (!initialized) {
            initialized = true;
            initAppCredentials();
        }
    }

    public void initAppCredentials() {
        // Debuggable builds and other builds use different credential pairs.
        if (DeviceUtils.isDebuggable(activity)) {
            appId = "YOUR_APP_ID_1";
            appKey = "YOUR_APP_KEY_1";
        } else {
            appId = "YOUR_APP_ID_2";
            appKey = "YOUR_APP_KEY_2";
        }
    }
}
