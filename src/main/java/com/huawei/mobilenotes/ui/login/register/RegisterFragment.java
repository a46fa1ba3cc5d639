/*
 * Runs the sign-up form. It checks phone, password and SMS code as the user types, enables the
 * submit button only when all checks and the agreement box pass, and sends the inputs to the
 * presenter. Requesting a code starts a Timer that ticks every second on a background thread and
 * posts label updates to the UI thread; isCountingDown and countdownSeconds are shared by both
 * threads. The view-contract methods post their work through runOnUiThread, so callers need not be
 * on the main thread. lazyInit attaches the presenter, and onStop first ends any countdown through
 * enableControls and then detaches it.
 */
package com.huawei.mobilenotes.ui.login.register;

import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.login.LoginActivity;
import com.huawei.mobilenotes.widget.AgreementClickableSpan;
import com.huawei.mobilenotes.widget.ProgressDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class RegisterFragment extends BaseFragment
        implements RegisterContract.View2 {
    @BindView(R.id.edt_account)
    EditText mAccountEdit;

    @BindView(R.id.edt_password)
    EditText mPwdEdit;

    @BindView(R.id.edt_invitation_code)
    EditText mInvitationEdit;

    @BindView(R.id.edt_sms_code)
    EditText mSmsEdit;

    @BindView(R.id.iv_clear)
    View mClear;
    @BindView(R.id.btn_action)
    View mActionBtn;
    @BindView(R.id.login_text_get_code)
    TextView mGetSms;

    RegisterContract.Presenter presenter;
    /**
     * Host activity. It is used for runOnUiThread, toasts, the progress dialog and showFragment,
     * so it must be set before initViews runs.
     */
    LoginActivity activity;


    /**
     * Created in initViews. showProgressDialog and dismissProgressDialog assume that has already
     * happened.
     */
    private ProgressDialog progressDialog;
    private Timer countdownTimer;
    /**
     * Seconds left on the get-code label. Each countdown resets it to 60, the UI thread decrements
     * it, and enableControls forces it to 0.
     */
    private int countdownSeconds = 60;
    private TimerTask countdownTask;

    /**
     * True from the start of a countdown until the timer ends it or enableControls runs. While it
     * is true, the account watcher will not re-enable the get-code button.
     */
    private boolean isCountingDown = false;

    @BindView(R.id.tv_agreement_tip)
    TextView agreementTip;
    @BindView(R.id.checkbox_agreement)
    CheckBox agreementCheckBox;

    /**
     * Mirrors the checkbox so that notifyInvisible can read it without touching the view.
     */
    private boolean isAgreementChecked = false;

    public RegisterFragment() {

    }

    private void onAgreementCheckedChanged(CompoundButton button, boolean isChecked) {
        isAgreementChecked = isChecked;
        // The checkbox is one of the four gates for submit, so the button state is worked out
        // again on every toggle.
        mActionBtn.setEnabled(notifyInvisible());

    }

    /**
     * Builds the agreement tip from three pieces, each wrapped in an AgreementClickableSpan that
     * gets the activity and that piece's own text.
     */
    private void notifyVisible() {
        SpannableString userAgreement = new SpannableString("我已阅读并同意《用户协议》、");
        SpannableString privacyPolicy = new SpannableString("《隐私政策》、");
        SpannableString mobilenotePrivacyPolicy = new SpannableString("《和通行证服务协议》");
        // The first span starts at offset 7, so the first seven characters stay plain text and
        // only the rest of that piece can be clicked.
        userAgreement.setSpan(new AgreementClickableSpan(activity, userAgreement.toString()),
                7, userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new AgreementClickableSpan(activity, privacyPolicy.toString()),
                0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mobilenotePrivacyPolicy.setSpan(new AgreementClickableSpan(activity, mobilenotePrivacyPolicy.toString()),
                0, mobilenotePrivacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTip.setText(userAgreement);
        agreementTip.append(privacyPolicy);
        agreementTip.append(mobilenotePrivacyPolicy);
        // Clicks reach ClickableSpans only through a LinkMovementMethod. Highlight colour 0 is
        // fully transparent, so a tapped link shows no highlight.
        agreementTip.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTip.setHighlightColor(0);
    }

    /**
     * Returns true only when all four gates pass: an 11-digit phone starting with 1, a password of
     * at least 8 characters, the agreement checked, and an SMS code of at least 4 characters. For
     * example, a valid phone with an 8-character password and a checked box still returns false
     * while the code has 3 characters.
     */
    private boolean notifyInvisible() {

        boolean isPhone = isValidPhone(mAccountEdit.getText().toString());
        if (!isPhone) {

            return false;
        }

        int pwdLength = mPwdEdit.getText().length();
        if (pwdLength < 8) {

            return false;
        }

        int smsLength = mSmsEdit.getText().length();
        // smsLength is read before the agreement check but compared after it. Every gate must
        // pass, so this order does not change the result.
        if (isAgreementChecked == false) {

            return false;
        }
        if (smsLength < 4) {

            return false;
        }
        return true;
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_frag;
    }

    @Override
    protected void initViews() {
        // The limit of 11 matches the 11 digits that isValidPhone requires, so the field cannot
        // grow past a valid length.
        mAccountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        mAccountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the account field has text. The visibility check
                // avoids setting VISIBLE again on each keystroke.
                if (TextUtils.isEmpty(s)) {
                    mClear.setVisibility(View.GONE);
                } else {
                    if (mClear.getVisibility() == View.GONE) {
                        mClear.setVisibility(View.VISIBLE);
                    }
                }
                boolean isPhone = isValidPhone(s.toString());
                // The get-code button comes on only for a valid phone with no countdown running,
                // so editing the number during a countdown cannot re-enable it early.
                if (isPhone && !isCountingDown) {
                    setGetSmsEnabled(true);
                } else {
                    if (mGetSms.isEnabled()) {
                        setGetSmsEnabled(false);
                    }
                }

                mActionBtn.setEnabled(notifyInvisible());
            }
        });
        // Long-press is blocked, and every callback returns false from onCreateActionMode, so no
        // cut, copy or paste menu opens on a selection.
        mAccountEdit.setLongClickable(false);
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
        // setCustomInsertionActionModeCallback exists only from API 23 (M). It blocks the paste
        // menu that the insertion handle would open.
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

        mPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A password change can move it past or below the 8-character gate.
                mActionBtn.setEnabled(notifyInvisible());
            }
        });


        mSmsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mActionBtn.setEnabled(notifyInvisible());
            }
        });

        // The SMS code field gets the same blocking of selection and insertion menus as the
        // account field.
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


        progressDialog = new ProgressDialog(activity);
        notifyVisible();
        // The listener is attached only after the tip has been built. Until the first toggle,
        // isAgreementChecked keeps its false default.
        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementCheckedChanged(buttonView, isChecked));
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true so the back press is consumed here and becomes a switch to fragment index
        // 1, the same target as the close and has-account buttons.
        finishRegister();
        return true;
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();

        // Attaches in lazyInit rather than onStart. onStop detaches it through onComplete.
        presenter.attachView(this);
    }

    @Override
    public void dismissProgressDialog() {
        activity.runOnUiThread(() -> isParentVisible());
    }

    private void isParentVisible() {
        progressDialog.dismiss();
    }

    /**
     * Matches exactly 11 digits with a leading 1. For example, "13800000000" passes, while
     * "23800000000" and the 10-digit "1380000000" fail.
     */
    public boolean isValidPhone(String mobiles) {
        String telRegex = "^1\\d{10}$";
        if (!Pattern.compile(telRegex).matcher(mobiles).matches()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showMessage(String message) {
        activity.runOnUiThread(() -> showMessageToast(message));
    }

    private void showMessageToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishRegister() {
        activity.showFragment(1);
    }

    @Override
    public void setSmsButtonEnabled(boolean enabled) {
        // Returns early whenever a countdown is already running. Otherwise it resets to 60,
        // disables the button on the UI thread, marks the countdown as running and schedules the
        // ticking task.
        if (enabled) {
            if (isCountingDown) {
                return;
            }
        } else {
            if (isCountingDown) {

                return;
            }
        }
        countdownSeconds = 60;
        setGetSmsEnabledOnUi(false);

        isCountingDown = true;

        countdownTask = new TimerTask() {
            @Override
            public void run() {

                // Runs on the Timer thread. Once the seconds reach zero, this tick ends the
                // countdown instead of posting another label update.
                if (countdownSeconds <= 0) {
                    isCountingDown = false;
                    // Clearing isCountingDown before this check lets a valid phone turn the button
                    // back on.
                    activity.runOnUiThread(() -> checkAccountForSms());
                    // The field is read into a local first because enableControls can set
                    // countdownTimer to null at the same time.
                    Timer timer = countdownTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Label updates are posted only while the view and activity are still present.
                    if (!(mGetSms == null || activity == null)) {
                        activity.runOnUiThread(() -> resetSmsText());
                    }
                } else {
                    if (!(mGetSms == null || activity == null)) {
                        activity.runOnUiThread(() -> updateSecondsText());
                    }
                }
            }

            // The decrement happens here on the UI thread, after the label is drawn. Starting from
            // 60, the label steps 60S, 59S and so on as each posted update runs, and the first
            // tick that reads zero ends the countdown.
            private void updateSecondsText() {
                // the screen may have closed (its views unbound) since the timer thread checked
                if (mGetSms == null) {
                    return;
                }
                mGetSms.setText(countdownSeconds + "S");
                countdownSeconds--;
            }

            private void resetSmsText() {
                if (mGetSms == null) {
                    return;
                }
                mGetSms.setText(R.string.get_sms_code_btn);
            }
        };
        countdownTimer = new Timer();
        // A delay of 0 ms means the first tick runs at once and shows 60S, with one more tick
        // every 1000 ms after that.
        countdownTimer.schedule(countdownTask, 0L, 1000L);
    }

    private void setGetSmsEnabled(boolean enabled) {
        activity.runOnUiThread(() -> updateGetSmsColor(enabled));
    }

    /**
     * Enabled shows app_text_blue and disabled shows login_text_unable, so the colour follows the
     * button's enabled state.
     */
    private void updateGetSmsColor(boolean enabled) {
        if (enabled) {
            mGetSms.setTextColor(getResources().getColor(R.color.app_text_blue));
        } else {
            mGetSms.setTextColor(getResources().getColor(R.color.login_text_unable));
        }
        mGetSms.setEnabled(enabled);
    }

    /**
     * Used when a countdown starts, with false, to disable the get-code button from the UI thread.
     */
    private void setGetSmsEnabledOnUi(boolean enabled) {
        activity.runOnUiThread(() -> applyGetSmsEnabledColor(enabled));
    }

    private void applyGetSmsEnabledColor(boolean enabled) {
        mGetSms.setTextColor(getResources().getColor(R.color.app_text_blue));
        mGetSms.setEnabled(enabled);
    }

    @Override
    public void showToast(int messageId) {
        activity.runOnUiThread(() -> showToastRes(messageId));
    }

    private void showToastRes(int messageId) {
        Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog(int messageId) {
        activity.runOnUiThread(() -> updateProgress(messageId));
    }

    /**
     * Reuses the single dialog. Repeated calls only swap the message and call show when it is not
     * already showing, so dialogs do not stack.
     */
    private void updateProgress(int messageId) {
        progressDialog.setMessage(messageId);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @OnClick({R.id.btn_action, R.id.iv_clear, R.id.txt_has_account, R.id.login_text_get_code, R.id.iv_close})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires the account watcher, which hides the clear icon and
                // disables the get-code and submit buttons.
                mAccountEdit.setText("");
                break;
            case R.id.iv_close:
                activity.showFragment(1);
                break;
            case R.id.btn_action:
                // Sends the raw field text. The gates in notifyInvisible only control whether this
                // button is enabled.
                presenter.registerUser(mAccountEdit.getText().toString(),
                        mPwdEdit.getText().toString(), mSmsEdit.getText().toString());
                break;
            case R.id.txt_has_account:
                activity.showFragment(1);
                break;
            case R.id.login_text_get_code:
                presenter.getSmsCode(mAccountEdit.getText().toString());
                // The countdown starts right after the request is handed over, without waiting for
                // the presenter's result.
                setSmsButtonEnabled(false);
                break;
            default:
                break;
        }

    }


    @Override
    public void enableControls() {

        // Clearing the flag first lets the posted account check re-enable the get-code button for
        // a valid phone.
        isCountingDown = false;
        activity.runOnUiThread(() -> checkAccountForSms());
        // Forcing the seconds to 0 makes any tick that still runs before cancel takes effect take
        // the ending branch.
        countdownSeconds = 0;

        if (!(activity == null || mGetSms == null)) {
            activity.runOnUiThread(() -> resetGetSmsText());
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Nulling both fields lets a later setSmsButtonEnabled build a fresh Timer and task.
        countdownTimer = null;
        countdownTask = null;
    }

    private void resetGetSmsText() {
        mGetSms.setText(R.string.get_sms_code_btn);
    }

    private void checkAccountForSms() {
        // Guards against running after the views have been unbound, since this is posted from the
        // timer path and from enableControls.
        if (mAccountEdit == null) {
            return;
        }
        boolean isPhone = isValidPhone(mAccountEdit.getText().toString());
        setGetSmsEnabled(isPhone);
    }

    @Override
    public void onStop() {
        // Stops the countdown and resets the button before the presenter detaches, so no timer
        // keeps ticking against a stopped screen.
        enableControls();
        presenter.onComplete();
        super.onStop();
    }
}
