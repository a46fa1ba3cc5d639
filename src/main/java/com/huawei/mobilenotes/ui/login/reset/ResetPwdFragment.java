/*
 * Drives the reset-password screen. It watches the account, password and SMS fields, enables the
 * SMS and action buttons as the input becomes valid, runs a 60-second resend countdown on a Timer,
 * and forwards clicks to the presenter. showProgress, dismissProgress, showError, showToast and
 * resetGetCodeButton post their UI work with runOnUiThread, so the presenter may call them from
 * another thread. The presenter is attached in lazyInit and released in onDestroy, which also
 * cancels the timer.
 */
package com.huawei.mobilenotes.ui.login.reset;

import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.login.LoginActivity;
import com.huawei.mobilenotes.widget.ProgressDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPwdFragment extends BaseFragment implements ResetPwdContract.ResetPwdView {

    @BindView(R.id.iv_clear)
    View mClear;

    @BindView(R.id.edt_account)
    EditText mAccountEdit;

    @BindView(R.id.edt_password)
    EditText mPwdEdit;

    @BindView(R.id.edt_sms_code)
    EditText mSmsEdit;

    @BindView(R.id.btn_action)
    View mActionBtn;

    @BindView(R.id.login_text_get_code)
    TextView mGetSms;

    ResetPwdContract.ResetPwdPresenter presenter;

    LoginActivity activity;

    private ProgressDialog progressDialog;

    /**
     * Seconds left on the resend countdown. The timer thread reads it and the UI thread decrements
     * it.
     */
    private int countdown = 60;

    /**
     * True while a countdown runs. It stops a second countdown from starting and keeps the account
     * watcher from re-enabling the SMS button.
     */
    private boolean counting = false;

    private Timer timer;

    private TimerTask timerTask;

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reset_pwd_frag;
    }

    /**
     * Whatever the argument, nothing happens while a countdown is running. Otherwise the button is
     * made blue but disabled, and a new countdown starts at 60.
     */
    @Override
    public void setGetCodeEnabled(boolean enabled) {
        if (enabled) {
            if (counting) {
                return;
            }
        } else {
            if (counting) {
                return;
            }
        }

        countdown = 60;
        postSmsButtonBlue(false);
        counting = true;

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs once a second on the Timer thread, so all view work is posted to the UI
                // thread. Trace: countdown starts at 60, and each tick shows the value before it
                // is decremented, so the label runs from 60S down to 1S. The tick that then sees 0
                // ends the countdown, re-checks the button against the account text and restores
                // the label.
                if (countdown <= 0) {
                    counting = false;
                    activity.runOnUiThread(() -> updateGetSmsState());
                    timer.cancel();
                    if (mGetSms != null && activity != null) {
                        activity.runOnUiThread(() -> resetGetCodeText());
                    }
                } else {
                    if (mGetSms != null && activity != null) {
                        activity.runOnUiThread(() -> updateCountdownText());
                    }
                }
            }

            private void updateCountdownText() {
                // the screen may have closed (its views unbound) since the timer thread checked
                if (mGetSms == null) {
                    return;
                }
                mGetSms.setText(countdown + "S");
                // The decrement happens on the UI thread, after the current value has been shown.
                countdown--;
            }

            private void resetGetCodeText() {
                if (mGetSms == null) {
                    return;
                }
                mGetSms.setText(R.string.get_sms_code_btn);
            }
        };

        // A cancelled Timer cannot take new tasks, which is why a fresh one is built for every
        // countdown.
        timer = new Timer();
        // The first tick runs immediately, then one every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    private void postGetSmsState(boolean isValid) {
        activity.runOnUiThread(() -> setSmsButtonState(isValid));
    }

    private void postSmsButtonBlue(boolean isValid) {
        activity.runOnUiThread(() -> setSmsButtonBlue(isValid));
    }

    /**
     * Enabled uses the blue text color and disabled uses the login_text_unable color.
     * setSmsButtonBlue instead keeps the text blue either way.
     */
    private void setSmsButtonState(boolean enabled) {
        int states = enabled ? R.color.app_text_blue : R.color.login_text_unable;
        mGetSms.setTextColor(getResources().getColor(states));
        mGetSms.setEnabled(enabled);
    }

    private void setSmsButtonBlue(boolean enabled) {
        mGetSms.setTextColor(getResources().getColor(R.color.app_text_blue));
        mGetSms.setEnabled(enabled);
    }

    @Override
    protected void initViews() {
        // Caps the account field at 11 characters, the only length isValidPhone accepts.
        mAccountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mAccountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the account field has text.
                if (TextUtils.isEmpty(s)) {
                    mClear.setVisibility(View.GONE);
                } else if (mClear.getVisibility() == View.GONE) {
                    mClear.setVisibility(View.VISIBLE);
                }

                // The SMS button is enabled only for a valid number while no countdown runs.
                // Otherwise it is disabled, and that update is posted only if the button is
                // currently enabled.
                if (isValidPhone(s.toString()) && !counting) {
                    postGetSmsState(true);
                } else {
                    if (mGetSms.isEnabled()) {
                        postGetSmsState(false);
                    }
                }

                mActionBtn.setEnabled(isFormValid());
            }
        });
        // Disabling long-click and returning false from every action-mode callback keeps the copy
        // and paste menus from opening on the account field.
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

        // setCustomInsertionActionModeCallback, which covers the paste popup at the cursor, exists
        // only from API 23.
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

        // One watcher serves both the password and SMS fields and re-checks the whole form on
        // every edit.
        TextWatcher formWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mActionBtn.setEnabled(isFormValid());
            }
        };
        mPwdEdit.addTextChangedListener(formWatcher);
        mSmsEdit.addTextChangedListener(formWatcher);
        // The SMS code field gets the same menu blocking as the account field.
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

        // showProgress and dismissProgress reuse this one dialog.
        progressDialog = new ProgressDialog(activity);
    }

    /**
     * Checks whether the given string is a mobile phone number.
     *
     * @param phoneNumber The phone number to check
     * @return The phone number is correct <code>true</code>
     */
    public boolean isValidPhone(String phoneNumber) {
        // Accepts exactly 11 digits starting with 1. For example, 13800000000 matches, while
        // 1380000000 (10 digits) and 23800000000 do not. The pattern is compiled again on every
        // call.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * Verify that the form is valid.
     *
     * @return All the inputs are valid <code>true</code>
     */
    private boolean isFormValid() {
        // Example: a valid number, an 8-character password and a 4-digit code pass, while a
        // 7-character password or a 3-digit code fails. The lengths are minimums only.
        boolean validPhone = isValidPhone(mAccountEdit.getText().toString());
        if (!validPhone) {
            return false;
        }

        if (mPwdEdit.getText().length() < 8) {
            return false;
        }

        return mSmsEdit.getText().length() >= 4;
    }

    @Override
    public boolean handleBackPressed() {
        // Back goes to the same page as finishPage and is always reported as handled.
        finishPage();
        return true;
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        presenter.attachView(this);
    }

    private void setMessage(int message) {
        progressDialog.setMessage(message);

        // The message is updated even when the dialog is already showing; show is called only when
        // it is not.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    private void resetSmsButtonText() {
        mGetSms.setText(R.string.get_sms_code_btn);
    }

    private void showToastMessage(String resultString) {
        Toast.makeText(activity, resultString, Toast.LENGTH_SHORT).show();
    }

    private void showToastRes(int message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private void updateGetSmsState() {
        // After a countdown ends, the button follows the current account text rather than simply
        // turning back on. The null check skips this once the field has been cleared.
        if (mAccountEdit != null) {
            postGetSmsState(isValidPhone(mAccountEdit.getText().toString()));
        }
    }

    @Override
    public void finishPage() {
        activity.showFragment(1);
    }

    @Override
    public void showProgress(int message) {
        activity.runOnUiThread(() -> setMessage(message));
    }

    @Override
    public void dismissProgress() {
        activity.runOnUiThread(() -> dismissProgressDialog());
    }

    @Override
    public void showError(String error) {
        activity.runOnUiThread(() -> showToastMessage(error));
    }

    @Override
    public void resetGetCodeButton() {
        // Ends a countdown early. counting is cleared first, so updateGetSmsState and the account
        // watcher may re-enable the button, and countdown is set to 0 before the timer is
        // cancelled.
        counting = false;

        activity.runOnUiThread(() -> updateGetSmsState());

        countdown = 0;
        if (activity != null && mGetSms != null) {
            activity.runOnUiThread(() -> resetSmsButtonText());
        }

        if (timer != null) {
            timer.cancel();
        }

        timer = null;
        timerTask = null;
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer before the presenter is released stops any further ticks for this
        // screen.
        if (timer != null) {
            timer.cancel();
        }
        presenter.onComplete();
        super.onDestroy();
    }

    @Override
    public void showToast(int message) {
        activity.runOnUiThread(() -> showToastRes(message));
    }

    @OnClick({R.id.iv_clear, R.id.btn_action, R.id.iv_close, R.id.login_text_get_code})
    public void handleClick(View view) {
        // Get-code requests the SMS and starts the countdown at once, without waiting for the
        // reply. The action button sends the three field texts as typed, and it is enabled only
        // while isFormValid holds.
        switch (view.getId()) {
            case R.id.iv_clear: {
                // Clearing the text fires the account watcher, which hides this icon and disables
                // the SMS and action buttons.
                mAccountEdit.setText("");
            }
            break;
            case R.id.iv_close: {
                finishPage();
            }
            break;
            case R.id.login_text_get_code: {
                presenter.getSmsCode(mAccountEdit.getText().toString());
                setGetCodeEnabled(false);
            }
            break;
            case R.id.btn_action: {
                presenter.resetPassword(mAccountEdit.getText().toString(), mPwdEdit.getText().toString(), mSmsEdit.getText().toString());
            }
            break;
        }
    }
}
