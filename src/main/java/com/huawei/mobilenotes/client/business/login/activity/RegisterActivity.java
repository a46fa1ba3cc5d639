/*
 * Registers a new account for a username passed in through the intent, then logs in with it. A
 * confirmation-code button sends a code request through GetConfirmationCodeAction, and
 * ConfirmationCodeHandler reports the answer. The register button checks the trimmed password and
 * code, then doRegister sends them with an AsyncAppServerClient. When that succeeds, login() sends
 * the same username and password through LoginAction. A failure in either request goes through
 * showRegisterError. onDestroy cancels any request still pending, and the back key or gotoLogin
 * returns to LoginActivity.
 */
package com.huawei.mobilenotes.client.business.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.login.ErrorMessage;
import com.huawei.mobilenotes.client.business.login.GetConfirmationCodeAction;
import com.huawei.mobilenotes.client.business.login.LoginAction;
import com.huawei.mobilenotes.client.business.logout.service.LogoutDialog;
import com.huawei.mobilenotes.framework.core.appserverclient.api.Login;
import com.huawei.mobilenotes.framework.core.appserverclient.api.Register;
import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.jsonoer.RegisterJsoner;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.StringUtils;

/**
 * 注册页面
 */
public final class RegisterActivity extends BaseLoginActivity {
    /** 用户名 */
    public static final String KEY_USERNAME = "username";

    /** 用户名 */
    private EditText mEtUserName;

    /** 确认码 */
    private EditText mEtConfirmationCode;

    /** 密码 */
    private EditText mEtPassword;

    /** 获取确认码 */
    private Button mBtnConfirmationCode;

    /** 显示/隐藏密码 */
    private Button mBtnShowHidePassword;
    
    /** 注册 */
    private Button mBtnRegister;

    /** 显示密码吗 */
    private boolean showPassword = false;

    /** 密码隐藏转换 */
    private TransformationMethod hidePwTransMethod = new PasswordTransformationMethod();

    /** 提示对话框 */
    private Dialog dialog;

    /** 注册服务器调用接口 */
    private AsyncAppServerClient<Register, String, RegisterJsoner> mServerClient;

    /**
     * Created on the first confirmation-code tap and reused for later taps; its answer arrives in
     * ConfirmationCodeHandler.
     */
    private GetConfirmationCodeAction confirmationAction;

    /**
     * Created on the first successful registration and reused; onDestroy cancels it if it exists.
     */
    private LoginAction loginAction;

    /**
     * Rebuilt by every doRegister call from the current username, password and code.
     */
    private Register mRegisterParams;

    private RegisterJsoner mJsoner;

    /**
     * Filled by the register click. mPassword is read again by login(), so the automatic login
     * uses exactly the password that was just registered.
     */
    private String mConfirmationCode;

    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The requests use this value. Text typed into the username field later is never read
        // back.
        mUsername = getIntent().getStringExtra(KEY_USERNAME);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callbacks set mServerClient to null once an answer arrives, so only a client that is
        // still loading gets cancelled here.
        if (mServerClient != null && mServerClient.isLoading()) {
            mServerClient.cancel(true);
        }

        if (loginAction != null) {
            loginAction.cancel();
        }

        if (confirmationAction != null) {
            confirmationAction.cancel();
        }
    }

    /**
     * 初始化视图
     */
    private void setupViews() {
        mEtUserName = (EditText) findViewById(R.id.et_username);
        mEtConfirmationCode = (EditText) findViewById(R.id.et_confirmation);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mBtnConfirmationCode = (Button) findViewById(R.id.btn_confirmation);
        mBtnShowHidePassword = (Button) findViewById(R.id.btn_show_hide_password);
        mBtnRegister = (Button) findViewById(R.id.btn_register);
        mEtUserName.setText(mUsername);

        mBtnConfirmationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConfirmationCode();
                // Stays disabled until ConfirmationCodeHandler receives an answer, which
                // re-enables it on success and on error alike.
                mBtnConfirmationCode.setEnabled(false);
            }
        });

        mBtnShowHidePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag starts false to match the masked field. A null transformation shows
                // plain text, and the shared PasswordTransformationMethod masks it again.
                showPassword = !showPassword;

                if (showPassword) {
                    mEtPassword.setTransformationMethod(null);
                    mBtnShowHidePassword.setText(R.string.hide_password);
                } else {
                    mEtPassword.setTransformationMethod(hidePwTransMethod);
                    mBtnShowHidePassword.setText(R.string.show_password);
                }
            }
        });

        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed first, so a password made only of spaces is caught by
                // the empty check.
                mPassword = mEtPassword.getText().toString().trim();
                mConfirmationCode = mEtConfirmationCode.getText().toString().trim();
                if (StringUtils.isEmpty(mPassword) || StringUtils.isEmpty(mConfirmationCode)) {
                    Toast.makeText(getApplicationContext(),
                            R.string.confirmation_or_password_cannot_empty, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // Checks run in order: empty, then length, then characters. For example, "abc12"
                // fails on length and "abc 1234" fails on the space.
                if (!isValidLength(mPassword)) {
                    Toast.makeText(getApplicationContext(), R.string.password_format_error,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (containInvalidChar(mPassword)) {
                    Toast.makeText(getApplicationContext(), R.string.password_format_error,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request starts before the keyboard is hidden and the loading dialog is
                // shown; requestFailed closes the dialog with showLoading(false).
                doRegister();
                hideKeyboard();
                showLoading(true);
            }
        });

        findViewById(R.id.back).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the back view handle the touch as usual after the keyboard
                // is hidden.
                return false;
            }
        });
    }

    /**
     * 执行注册
     */
    private void doRegister() {
        mRegisterParams = new Register(mUsername, mPassword, mConfirmationCode);
        mJsoner = new RegisterJsoner();

        if (mServerClient == null) {
            mServerClient = new AsyncAppServerClient<Register, String, RegisterJsoner>(
                    mRegisterParams, mJsoner, new AsyncAppServerClient.Callback<String>() {
                        @Override
                        public void requestFailed(AppServerException e) {
                            mServerClient = null;
                            // The numeric server code is turned into a string, so failures share
                            // showRegisterError with the confirmation-code path.
                            String errCode = String.valueOf(e.getErrorCode());
                            showRegisterError(errCode);
                            showLoading(false);
                        }

                        @Override
                        public void requestReturned(String result) {
                            mServerClient = null;
                            // Registration succeeded, so the user is logged in at once with the
                            // same username and password.
                            login();
                        }
                    });
        }

        TokenObject tokenObject = new TokenObject();
        tokenObject.setUserName(mUsername);
        // The token given with the request holds only the username.
        mServerClient.request(tokenObject);
        // The client is kept until its answer arrives, so onDestroy can cancel it, and then
        // cleared, so each registration builds a new client with the current parameters.
    }

    private void getConfirmationCode() {
        if (confirmationAction == null) {
            confirmationAction = new GetConfirmationCodeAction(new ConfirmationCodeHandler());
        }
        // Every tap sends a new request for mUsername through the same action object.
        confirmationAction.doRequest(mUsername);
    }
    
    private void login() {
        if (loginAction == null) {
            loginAction = new LoginAction(new LoginResultHandler());
        }

        // The login result goes to a LoginResultHandler, and an empty TokenObject goes with the
        // login parameters.
        loginAction.doLogin(new Login(mUsername, mPassword), new TokenObject());
    }

    /**
     * Left empty, so cancelling the loading dialog does not stop a registration or login that is
     * already running.
     */
    @Override
    protected void onLoadingDialogCancel() {

    }

    @Override
    protected int getLoginType() {
        return 1;
    }

    public void gotoLogin() {
        // Opens LoginActivity with the isFininshAll extra set to true, then finishes this screen
        // so it leaves the back stack.
        Intent i = new Intent(this, LoginActivity.class);
        i.putExtra("isFininshAll", true);
        startActivity(i);
        finish();
    }

    @Override
    protected final void showLoading(boolean show) {
        // The dialog is built lazily and discarded on dismiss, so each show after a hide builds a
        // new LogoutDialog with the registering text.
        if (dialog == null) {
            dialog = new LogoutDialog(this, getString(R.string.registering));
        }
        if (show) {
            dialog.show();
        } else {
            dialog.dismiss();
            dialog = null;
        }
    }

    private class ConfirmationCodeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the server result code as a string. "0" means the code was sent, and
            // the user is told to check it.
            String errCode = (String) msg.obj;
            if ("0".equals(errCode)) {
                Toast.makeText(getApplicationContext(), R.string.check_confirmation_code,
                        Toast.LENGTH_SHORT).show();
            } else {
                showRegisterError(errCode);
            }
            mBtnConfirmationCode.setEnabled(true);
        }
    }

    private void showRegisterError(String errCode) {
        // Both registration failures and confirmation-code failures come here, so both show the
        // same mapped error text.
        ErrorMessage.showErrorToast(this, errCode);

        // 确认码错误时定位到确认码输入框
        if ("108005".equals(errCode)) {
            mEtConfirmationCode.requestFocus();
        }
    }

    /**
     * 密码是否包含非法字符
     * 
     * @param password
     *            密码
     * @return {@code true} 包含非法字符
     */
    private boolean containInvalidChar(String password) {
        String regex = "[0-9a-zA-Z_~@#$^]+";
        // matches() must fit the whole string, so any character other than letters, digits and
        // _~@#$^ makes this return true.
        return !password.matches(regex);
    }

    /**
     * 判断密码是否长度合法
     * 
     * @param password
     *            密码
     * @return {@code true} 长度合法
     */
    private boolean isValidLength(String password) {
        // Both bounds are inclusive: 6 and 16 characters pass, while 5 and 17 fail.
        return password.length() >= 6 && password.length() <= 16;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's window token identifies this window; the username field supplies it.
        imm.hideSoftInputFromWindow(mEtUserName.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回返回登录界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // gotoLogin finishes this activity, and the key event is still passed to super
            // afterwards.
            gotoLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

}
