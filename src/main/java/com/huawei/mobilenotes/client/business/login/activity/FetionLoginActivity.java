/*
 * Login screen that takes an 11-digit username, a password and, once shown, a picture code, and
 * passes them to FetionLoginAction. The action is made on the first login attempt with this
 * activity as its PicCodeCallback and a LoginResultHandler. Its callbacks reveal picCodeLayout,
 * store pid and show the image, and later logins then also send pid and the typed code. Other
 * buttons open registration, password recovery or other login screens. onPause can end the process
 * when the launching intent asked for it, unless a button here has just opened another screen.
 */
package com.huawei.mobilenotes.client.business.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.login.FetionLoginAction;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

public class FetionLoginActivity extends BaseLoginActivity
        implements View.OnClickListener, FetionLoginAction.PicCodeCallback {
    private static final String LOG_TAG = "FetionLoginActivity";

    private EditText mEtUsername;
    private EditText mEtPassword;
    private FetionLoginAction action;
    /**
     * Id of the current picture code, set by getPicCodeSuccess and sent with the typed code.
     */
    private String pid = "";
    private EditText picCodeEditText;
    private ImageView picCodeImageView;
    private LinearLayout picCodeLayout;
    private String mPicCode;
    private Button loginButton;
    /**
     * Blocks a new fetch while one is pending. It starts true, so tapping the image does nothing
     * until a first picture-code callback arrives, and by then action exists.
     */
    private boolean isGettingPicCode = true;
    /**
     * Navigation clicks set this to false so the following onPause does not exit. onPause resets
     * it to true.
     */
    private boolean notBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetion_login);
        initView();
    }

    private void initView() {
        picCodeImageView = (ImageView) findViewById(R.id.iv_pic_code);
        picCodeEditText = (EditText) findViewById(R.id.et_pic_code);
        mEtUsername = (EditText) findViewById(R.id.et_username);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        picCodeLayout = (LinearLayout) findViewById(R.id.ll_picCode_layout);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        picCodeImageView.setOnClickListener(this);
        this.findViewById(R.id.register).setOnClickListener(this);
        this.findViewById(R.id.forget_password).setOnClickListener(this);
        this.findViewById(R.id.login_by_sms).setOnClickListener(this);
        this.findViewById(R.id.login_by_weibo).setOnClickListener(this);
        // Usernames are capped at 11 characters.
        mEtUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mEtUsername.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-digits are stripped, so typing "138a" leaves "138". clear and append edit
                // the same Editable, which fires this watcher again on the digits-only text.
                if (s != null && s.length() != 0 && !StringUtils.isNumber(s.toString())) {
                    String str = s.toString().replaceAll("[^0-9]", "");
                    s.clear();
                    s.append(str.trim());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_pic_code: {
                // Refreshes the picture code only when no fetch is pending. Both callbacks clear
                // the flag again.
                if (!isGettingPicCode) {
                    isGettingPicCode = true;
                    action.getPictureCode();
                }
            }
                break;
            case R.id.btn_login: {
                login();
            }
                break;
            case R.id.register: {
                notBack = false;
                Intent regIntent = new Intent(this, FetionRegActivity.class);
                this.startActivity(regIntent);
            }
                break;
            case R.id.forget_password: {
                notBack = false;
                Intent pawIntent = new Intent(this, FetionForgetPawActivity.class);
                this.startActivity(pawIntent);
            }
                break;
            case R.id.login_by_sms: {
                notBack = false;
                Intent smsIntent = new Intent(this, MSGLoginActivity.class);
                this.startActivity(smsIntent);
                // SMS and the other login screen replace this one instead of stacking on it.
                finish();
            }
                break;
            case R.id.login_by_weibo: {
                notBack = false;
                Intent weiboIntent = new Intent(this, LoginActivity.class);
                this.startActivity(weiboIntent);
                finish();
            }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exits only when the intent extra "isFininshAll" (spelled as used) is true and the pause
        // was not caused by a navigation click here.
        if (this.getIntent().getBooleanExtra("isFininshAll", false) && notBack) {
            moveTaskToBack(true);
            LogUtil.w(LOG_TAG, "Exit App");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        notBack = true;
    }

    /**
     * mUsername is an inherited field. The four-argument login is used whenever picCodeLayout is
     * visible, and the two-argument one otherwise.
     */
    private void login() {
        mUsername = mEtUsername.getText().toString().trim();
        String mPassword = mEtPassword.getText().toString();
        mPicCode = picCodeEditText.getText().toString();
        if (checkUsernameAndPwd(mUsername, mPassword)) {
            // Made once and reused, so later calls go to the same action object.
            if (action == null) {
                action = new FetionLoginAction(this, this, new LoginResultHandler());
            }

            if (picCodeLayout.getVisibility() == View.VISIBLE) {
                // With the picture code shown but left empty, only a toast appears: no request is
                // sent and loading is not shown.
                if (StringUtils.isEmpty(mPicCode)) {
                    Toast.makeText(getApplicationContext(), R.string.input_pic_code_empty,
                            Toast.LENGTH_LONG).show();
                } else {
                    showLoading(true);
                    hideKeyboard(mEtUsername);
                    action.login(mUsername, mPassword, pid, mPicCode);
                }
            } else {
                showLoading(true);
                hideKeyboard(mEtUsername);
                action.login(mUsername, mPassword);
            }
        }
    }

    @Override
    public void getPicCodeFail() {
        // The layout is shown even on failure, so the user can tap the image to retry now that the
        // flag is cleared.
        isGettingPicCode = false;
        picCodeLayout.setVisibility(View.VISIBLE);
        Toast.makeText(this, "图形验证码获取失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void getPicCodeSuccess(String pid, Bitmap bitmap) {
        this.pid = pid;
        isGettingPicCode = false;
        picCodeLayout.setVisibility(View.VISIBLE);
        // Clears any code typed for the previous image and moves focus to the password field.
        picCodeEditText.setText("");
        mEtPassword.requestFocus();
        picCodeImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    protected void onLoadingDialogCancel() {
        // action is null until the first valid login attempt.
        if (action != null) {
            action.cancel();
        }
    }

    @Override
    protected int getLoginType() {
        return 2;
    }
}
