/*
 * Drives a login form with two modes, SMS code and password, chosen by switchLoginType, which sets
 * isSmsLogin for the text watchers and the click handler to read. After each edit, the watchers
 * decide whether the clear icon, the get-code link, the password eye and the action button are
 * shown or enabled. Tapping the get-code link starts a java.util.Timer countdown whose ticks are
 * posted back to the UI thread; showLoading stops it. handleClick routes taps to the presenter,
 * which answers through the LoginContract.LoginView methods. Login and quick login reach the
 * presenter only after the agreement checkbox is ticked.
 */
package com.huawei.mobilenotes.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.NetworkUtils;
import com.huawei.mobilenotes.widget.AgreementClickableSpan;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFragment extends BaseFragment implements LoginContract.LoginView {
    @BindView(R.id.edt_account)
    EditText mAccountEdit;
    @BindView(R.id.edt_password)
    EditText mPwdEdit;
    @BindView(R.id.btn_action)
    View mActionBtn;
    @BindView(R.id.txt_subhead)
    TextView mSubHead;
    @BindView(R.id.iv_clear)
    View mClear;
    @BindView(R.id.iv_pwd_can_see)
    ImageView mPwdCanSee;
    @BindView(R.id.edt_sms_code)
    EditText mSmsEdit;
    @BindView(R.id.login_text_get_code)
    TextView mGetSms;
    @BindView(R.id.txt_login_type)
    TextView mLoginType;
    @BindView(R.id.ll_quick_login)
    LinearLayout mLyQuickLogin;
    @BindView(R.id.checkbox_agreement)
    CheckBox agreementCheckBox;
    @BindView(R.id.tv_agreement_tip)
    TextView agreementTip;
    private ProgressDialog progressDialog;
    private PromptDialog promptDialog;

    private ConfirmDialog confirmDialog;

    LoginContract.LoginPresenter presenter;
    LoginActivity activity;
    NoteApplication app;

    /**
     * Seconds left in the SMS countdown. Each start resets it to 60, and tick decrements it on the
     * UI thread.
     */
    private int countdownSeconds = 60;

    /**
     * 定义一个倒计时,重复调度,更新验证码倒计时提示
     */
    private Timer countdownTimer;

    /**
     * 定义要重复执行的倒计时任务
     *
     * @see TimerTask
     */
    private TimerTask countdownTask;

    /**
     * True while the countdown runs. It keeps the account watcher from re-enabling the get-code
     * link and makes setSmsButtonEnabled return at once.
     */
    private boolean isCounting = false;

    /**
     * true:短信登录, false:密码登录
     */
    private boolean isSmsLogin = true;

    private boolean isPasswordVisible = false;

    /**
     * Set by the first back press and cleared 1.5 s later by resetExitPrompt; a second press while
     * it is set finishes the activity.
     */
    private boolean exitPrompted = false;

    /**
     * Kept in step with the checkbox by onAgreementChanged; it starts false, so the box must be
     * ticked first.
     */
    private boolean isAgreed;

    private void onAgreementChanged(CompoundButton buttonView, boolean isChecked) {
        isAgreed = isChecked;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        presenter.onPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_frag;
    }

    @Override
    protected void initViews() {
        // 限制输入长度
        mAccountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mAccountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only when it is currently GONE, and hidden once the text
                // is empty.
                if (TextUtils.isEmpty(editable)) {
                    mClear.setVisibility(View.GONE);
                } else if (mClear.getVisibility() == View.GONE) {
                    mClear.setVisibility(View.VISIBLE);
                }

                // The link is enabled only for 11 digits starting with 1 while no countdown runs.
                // For example, "13800138000" enables it and "1380013800" (10 digits) disables it.
                if (isPhoneNumber(editable.toString()) && !isCounting) {
                    setSmsButtonEnabled2(true);
                } else if (mGetSms.isEnabled()) {
                    setSmsButtonEnabled2(false);
                }

                // SMS mode requires a phone number; password mode also accepts 9- or 10-digit
                // accounts through isValidAccount.
                if (isSmsLogin) {
                    mActionBtn.setEnabled(notifyInvisible());
                } else {
                    mActionBtn.setEnabled(isParentVisible());
                }
            }
        });

        // 禁止弹出操作框
        mAccountEdit.setLongClickable(false);
        // Returning false from onCreateActionMode stops the cut/copy/paste toolbar from appearing
        // on selection.
        mAccountEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // The insertion-handle callback exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAccountEdit.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }

        // One watcher serves both the password field and the SMS field. The eye icon shows only
        // in password mode while the password field holds non-blank text.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!isSmsLogin && !mPwdEdit.getText().toString().trim().isEmpty()) {
                    mPwdCanSee.setVisibility(View.VISIBLE);
                    mPwdCanSee.setImageResource(isPasswordVisible ? R.drawable.ic_eye_black : R.drawable.ic_eye_gray);
                    mActionBtn.setEnabled(isParentVisible());
                } else {
                    mPwdCanSee.setVisibility(View.GONE);
                    // This branch also runs for every SMS-field edit. It uses notifyInvisible,
                    // which accepts only phone-number accounts.
                    mActionBtn.setEnabled(notifyInvisible());
                }
            }
        };
        mPwdEdit.addTextChangedListener(watcher);
        mSmsEdit.addTextChangedListener(watcher);

        // 禁止弹出操作框
        mSmsEdit.setLongClickable(false);
        mSmsEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSmsEdit.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }


        // The dialogs are built once per view setup and bound to the host activity.
        progressDialog = new ProgressDialog(activity);
        promptDialog = new PromptDialog(activity);

        confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setCanceledOnTouchOutside(false);
        // The position tapped in the confirm dialog is forwarded to presenter.onCountdownTick.
        confirmDialog.setClickListener((dialog, v, position, data) -> onDialogItemClick(dialog, v, position, data));

        // The form always opens in password mode, whatever isSmsLogin was initialised to.
        switchLoginType(false);

        notifyVisible();

        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementChanged(buttonView, isChecked));
    }

    private boolean onDialogItemClick(BaseDialog dialog, View v, int position, Object[] data) {
        presenter.onCountdownTick(position);
        return false;
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        presenter.attachView(this);
    }

    @Override
    public boolean handleBackPressed() {
        // 1.5秒内再次按返回键则退出
        if (exitPrompted) {
            activity.finish();
        } else {
            exitPrompted = true;
            showErrorMessage(R.string.app_exit_prompt);
            // Posting on the decor view clears the flag on the UI thread 1500 ms later.
            activity.getWindow().getDecorView().postDelayed(()->resetExitPrompt(), 1500);
        }
        // Always returns true, so the default back handling never runs; this method finishes the
        // activity itself.
        return true;
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        // 此界面不额外消费其他的按键事件
        return false;
    }

    @Override
    public void hideLoading() {
        // Opens the system app-details settings page for this package in a new task. If the launch
        // throws, the exception is only printed.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", DeviceUtils.getPackageName(activity), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setQuickLoginVisible(boolean visible) {
        // Ticks the agreement box, then posts the click, so it runs after this call returns. By
        // then the change listener has set isAgreed, and handleClick passes its agreement check.
        agreementCheckBox.setChecked(true);
        agreementCheckBox.post(() -> performLoginClick(visible));
    }

    @Override
    public void navigateTo(JumpPacket jumpPacket) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET", jumpPacket);
        startActivity(intent);
        // Clearing finishOnDestroy before finish() stops LoginActivity.onDestroy from exiting the
        // app while MainActivity starts.
        activity.setFinishOnDestroy(false);
        activity.finish();
    }

    private void notifyVisible() {
        SpannableString spannableString1 = new SpannableString("我已阅读并同意《用户协议》、");
        SpannableString spannableString2 = new SpannableString("《隐私政策》");

        // The span starts at index 7, just after the seven characters 我已阅读并同意, so only 《用户协议》、 is
        // tappable.
        spannableString1.setSpan(new AgreementClickableSpan(activity, spannableString1.toString()), 7,
                spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new AgreementClickableSpan(activity, spannableString2.toString()), 0,
                spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementTip.setText(spannableString1);
        agreementTip.append(spannableString2);
        agreementTip.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 (transparent) removes the tint shown while a link is pressed.
        agreementTip.setHighlightColor(0);
    }

    /**
     * True only when the account is a phone number and the active field is long enough: at least 4
     * characters for the SMS code or 6 for the password. For example, "13800138000" with code
     * "123" gives false, and with "1234" gives true.
     */
    private boolean notifyInvisible() {
        if (!isPhoneNumber(mAccountEdit.getText().toString())) {
            return false;
        }
        if (isSmsLogin) {
            return mSmsEdit.getText().length() >= 4;
        } else {
            return mPwdEdit.getText().length() >= 6;
        }
    }

    public boolean isPhoneNumber(String mobiles) {
        // Matches exactly 11 digits beginning with 1. The pattern is compiled on every call.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public void showResetPwdPage() {
        // The dismiss is posted to the UI thread, so the presenter may call this from any thread.
        activity.runOnUiThread(() -> dismissProgressDialog());
    }

    /**
     * Same length rules as notifyInvisible, but the account only needs to pass isValidAccount.
     */
    private boolean isParentVisible() {
        String account = mAccountEdit.getText().toString();
        if (!isValidAccount(account)) {
            return false;
        }
        if (isSmsLogin) {
            return mSmsEdit.getText().length() >= 4;
        } else {
            return mPwdEdit.getText().length() >= 6;
        }
    }

    /**
     * Accepts 11 digits starting with 1, or any 9 or 10 digits. For example, "123456789" and
     * "0123456789" pass, while "12345678" fails.
     */
    public boolean isValidAccount(String mobiles) {
        Pattern p1 = Pattern.compile("^1\\d{10}$");
        Matcher m1 = p1.matcher(mobiles);
        Pattern p2 = Pattern.compile("^\\d{9}$");
        Matcher m2 = p2.matcher(mobiles);
        Pattern p3 = Pattern.compile("^\\d{10}$");
        Matcher m3 = p3.matcher(mobiles);
        return m1.matches() || m2.matches() || m3.matches();
    }

    @Override
    public void showCountdown(int second) {
        promptDialog.setMessage(second);
        promptDialog.show();
    }

    private void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void showLoading() {
        // Ends the countdown: clears isCounting, re-enables the link according to the current
        // account, restores its label and cancels the timer. The null checks cover calls made
        // after the views are unbound, as from onDestroy.
        isCounting = false;
        if (activity != null && mAccountEdit != null) {
            activity.runOnUiThread(() -> updateSmsButtonState());
        }
        if (activity != null && mGetSms != null) {
            activity.runOnUiThread(() -> resetSmsButtonText());
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
        countdownTask = null;
    }

    private void resetExitPrompt() {
        exitPrompted = false;
    }

    /**
     * Both checks together return for any call made while a countdown runs. Otherwise a new
     * countdown starts, whatever the value of enabled.
     */
    @Override
    public void setSmsButtonEnabled(boolean enabled) {
        // 正在倒计时则忽略
        if (enabled && isCounting) {
            return;
        }
        if (!enabled && isCounting) {
            return;
        }

        countdownSeconds = 60;
        setSmsButtonEnabled2(false);
        isCounting = true;
        // Runs on the Timer's background thread every 1000 ms, starting at once. It only reads
        // countdownSeconds there; tick decrements it on the UI thread. Without UI delay, the label
        // steps 60S, 59S … 1S, and the next run, which sees 0, ends the countdown.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                if (countdownSeconds > 0) {
                    if (mGetSms != null && activity != null) {
                        activity.runOnUiThread(() -> tick());
                    }
                } else {
                    // isCounting is cleared before the refresh is posted, so later account edits
                    // can enable the link again. Cancelling the timer stops any further runs.
                    isCounting = false;
                    activity.runOnUiThread(() -> refreshSmsButton());
                    Timer timer = countdownTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (mGetSms != null && activity != null) {
                        activity.runOnUiThread(() -> resetText());
                    }
                }
            }

            private void tick() {
                // the screen may have closed (its views unbound) since the timer thread checked
                if (mGetSms == null) {
                    return;
                }
                // The link is disabled at this point but is still coloured blue, so the countdown
                // text stays readable.
                mGetSms.setTextColor(getResources().getColor(R.color.app_text_blue));
                mGetSms.setText(countdownSeconds + "S");
                countdownSeconds--;
            }

            private void resetText() {
                if (mGetSms == null) {
                    return;
                }
                mGetSms.setText(R.string.get_sms_code_btn);
            }

            private void refreshSmsButton() {
                if (mAccountEdit == null) {
                    return;
                }
                // After the countdown, the link comes back enabled only if the account still holds
                // a phone number.
                setSmsButtonEnabled2(isPhoneNumber(mAccountEdit.getText().toString()));
            }
        };
        countdownTimer = new Timer();
        // A new Timer is made for each countdown. Period 1000 with delay 0 means the first tick
        // shows 60S immediately.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    private void updateSmsButtonState() {
        setSmsButtonEnabled2(isPhoneNumber(mAccountEdit.getText().toString()));
    }

    private void resetSmsButtonText() {
        mGetSms.setText(R.string.get_sms_code_btn);
    }

    /**
     * Colour and enabled state are set together, so the link looks disabled whenever it ignores
     * taps.
     */
    private void setSmsButtonEnabled2(boolean enabled) {
        mGetSms.setTextColor(getResources().getColor(enabled ? R.color.app_text_blue : R.color.login_text_unable));
        mGetSms.setEnabled(enabled);
    }

    private void setPasswordVisible(EditText editText, boolean visibility) {
        // PasswordTransformationMethod masks the text; HideReturnsTransformationMethod shows it in
        // plain form. The cursor is then put after the last character.
        editText.setTransformationMethod(!visibility ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        String content = editText.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            editText.setSelection(content.length());
        }
    }

    private void switchLoginType(boolean isSms) {
        isSmsLogin = isSms;
        if (isSms) {
            mSmsEdit.setVisibility(View.VISIBLE);
            mGetSms.setVisibility(View.VISIBLE);

            mAccountEdit.setHint(R.string.account_sms_hint);
            mPwdEdit.setVisibility(View.GONE);
            mPwdCanSee.setVisibility(View.GONE);
            mSubHead.setText(R.string.login_type_sms);
            mLoginType.setText(R.string.login_type_password);
            mActionBtn.setEnabled(notifyInvisible());
        } else {
            // In password mode the SMS views are INVISIBLE rather than GONE, so they keep their
            // layout space.
            mSmsEdit.setVisibility(View.INVISIBLE);
            mGetSms.setVisibility(View.INVISIBLE);
            mPwdEdit.setVisibility(View.VISIBLE);

            mAccountEdit.setHint(R.string.account_hint);
            mSubHead.setText(R.string.login_type_password);
            mLoginType.setText(R.string.login_type_sms);

            // The eye icon is shown only for a non-blank password, and its drawable matches the
            // current visibility.
            if (!mPwdEdit.getText().toString().trim().isEmpty()) {
                mPwdCanSee.setVisibility(View.VISIBLE);
                mPwdCanSee.setImageResource(isPasswordVisible ? R.drawable.ic_eye_black : R.drawable.ic_eye_gray);
            } else {
                mPwdCanSee.setVisibility(View.GONE);
            }

            mActionBtn.setEnabled(isParentVisible());

        }
    }

    private void performLoginClick(boolean visible) {
        if (visible) {
            mLyQuickLogin.performClick();
        } else {
            mActionBtn.performClick();
        }
    }

    /**
     * The dialog is shown only if it is not already up, so repeated calls just update the message.
     */
    private void showProgressDialog(int message) {
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void showToast(int msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(int msg) {
        // Posted to the UI thread so the presenter may report errors from a background thread.
        activity.runOnUiThread(() -> showToast(msg));
    }

    @Override
    public void showTitle(int msgId) {
        activity.runOnUiThread(() -> showProgressDialog(msgId));
    }

    @Override
    public void showAgreementDialog(String title, CharSequence message, SpannableString[] spanStrings, int count, String cancelMessage) {
        // A null title hides the title row instead of showing an empty one.
        if (title == null) {
            confirmDialog.setTitleText("");
            confirmDialog.setTitleVisible(false);
        } else {
            confirmDialog.setTitleText(title);
            confirmDialog.setTitleVisible(true);
        }

        // A null message switches the dialog to the span array, and its full length is used.
        if (message == null) {
            confirmDialog.setMessageSpans(spanStrings, spanStrings.length);
        } else {
            confirmDialog.setMessage(message);
        }
        confirmDialog.setConfirmText(cancelMessage);
        confirmDialog.show();
    }

    @OnClick({R.id.login_text_get_code, R.id.btn_action, R.id.iv_clear, R.id.txt_reset_pwd_jump,
            R.id.txt_register_jump, R.id.txt_login_type, R.id.iv_pwd_can_see, R.id.ll_quick_login,
            R.id.txt_quick_login})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_action:
                // Without agreement, the presenter is told false here; the quick-login branch
                // passes true.
                if (!isAgreed) {
                    presenter.setAgreementChecked(false);
                    break;
                }
                if (NetworkUtils.isNetworkUnavailable(activity)) {
                    showErrorMessage(R.string.login_network_is_not_connect);
                    break;
                }
                // SMS mode sends account and code to presenter.resetPassword; password mode sends
                // account and password to submitCredentials. Both values are trimmed.
                if (isSmsLogin) {
                    presenter.resetPassword(mAccountEdit.getText().toString().trim(),
                            mSmsEdit.getText().toString().trim());
                } else {
                    presenter.submitCredentials(mAccountEdit.getText().toString().trim(),
                            mPwdEdit.getText().toString().trim());
                }
                break;

            case R.id.iv_clear:
                mAccountEdit.setText("");
                break;

            case R.id.txt_register_jump:
                // Indexes into LoginActivity's fragment list: 0 is register and 2 is reset.
                activity.showFragment(0);
                break;

            case R.id.login_text_get_code:
                // The countdown starts before the request, so the link is disabled at once and
                // repeat taps are ignored until it ends.
                setSmsButtonEnabled(false);

                presenter.requestSmsCode(mAccountEdit.getText().toString());

                break;

            case R.id.txt_reset_pwd_jump:
                activity.showFragment(2);

                break;

            case R.id.txt_login_type:
                switchLoginType(!isSmsLogin);

                break;

            case R.id.iv_pwd_can_see:
                // The flag toggles first, so the transformation and the eye drawable both follow
                // the new value.
                isPasswordVisible = !isPasswordVisible;

                setPasswordVisible(mPwdEdit, isPasswordVisible);
                mPwdCanSee.setImageResource(isPasswordVisible ? R.drawable.ic_eye_black : R.drawable.ic_eye_gray);

                break;

            case R.id.txt_quick_login:
            case R.id.ll_quick_login:
                if (!isAgreed) {
                    presenter.setAgreementChecked(true);
                    break;
                }

                presenter.onViewReady();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // showLoading cancels the countdown timer, so no posted tick touches views after the
        // fragment is destroyed.
        showLoading();
        presenter.onComplete();
        super.onDestroy();
    }

}
