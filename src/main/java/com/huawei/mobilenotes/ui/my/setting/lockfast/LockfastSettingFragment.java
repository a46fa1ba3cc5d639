/*
 * Fragment acting as the view side of the lock settings contract. It shows a fingerprint-unlock
 * switch, a set/change password label and the security email, and forwards switch flips and row
 * clicks to the presenter. The presenter calls back into it to show prompt, progress and confirm
 * dialogs, to open LockfastEmailSettingActivity, and to refresh two NoteLockfastDialog instances.
 * initViews builds the reused dialogs. The presenter is attached in onStart and receives
 * onComplete in onStop. The two permission prompts are rebuilt on each call and report back
 * through a ResultCallback.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.ResultCallback;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.my.setting.email.LockfastEmailSettingActivity;
import com.huawei.mobilenotes.ui.note.lockfast.NoteLockfastDialog;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.TitleBar;

public class LockfastSettingFragment extends BaseFragment implements LockfastSettingContract.ContractView {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.tv_set_password)
    TextView mTxtSetPwd;
    @BindView(R.id.tv_lockfast_email_gary)
    TextView mTxtLockfastEmail;
    @BindView(R.id.rl_lockfast_email_container)
    RelativeLayout mEmailContainer;
    @BindView(R.id.rl_fingerprint_unlock)
    RelativeLayout mFingerPrintContainer;
    @BindView(R.id.sc_fingerpring_unlock)
    Switch mSwitchFingerpringUnlock;
    @BindView(R.id.rl_set_password_container)
    RelativeLayout mSetPwdContainer;

    LockfastSettingContract.ContractPresenter presenter;
    LockfastSettingActivity activity;
    DaoSession daoSession;
    NoteApi noteApi;
    PreferenceHelper preferenceHelper;

    /**
     * Created once in initViews and reused; showErrorMessage only replaces its message.
     */
    private PromptDialog errorDialog;
    /**
     * Driven by refreshSwitchStates; its listener links the fingerprint flow to password setup and
     * to the switch state.
     */
    private NoteLockfastDialog fingerprintDialog;
    /**
     * Driven by updateSwitches; its listener only dismisses it or opens the email settings screen.
     */
    private NoteLockfastDialog emailSetupDialog;
    /**
     * Both permission prompts are replaced by a new instance each time showApiError or
     * showStatusError runs.
     */
    private PromptDialog emailPermissionDialog;
    private PromptDialog fingerprintPermissionDialog;
    private ConfirmDialog emailActivationDialog;
    private ConfirmDialog emailActivationFailedDialog;
    /**
     * Shown with a message by showHint and dismissed by showLoadingDialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Both overrides always return false, so this fragment never consumes back presses or key-up
     * events itself.
     */
    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    protected boolean handleKeyUp(int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lockfast_setting_frag;
    }

    /**
     * Every dialog that the contract methods use without a null check is created here.
     */
    @Override
    protected void initViews() {
        setupTitleBar();
        setupFingerprintSwitch();
        setupPromptDialog();
        setupEmailSetupDialog();
        setupFingerprintDialog();
        setupConfirmDialogs();
    }

    private void setupTitleBar() {
        mTitlebar.setOnTitleBarClickListener((index, v) -> onTitleBarClick(index, v));
    }

    /**
     * Only title bar index 0 reacts, and it closes the host activity; other indexes are ignored.
     */
    private void onTitleBarClick(int index, View v) {
        if (index == 0) {
            activity.finish();
        }
    }

    private void setupFingerprintSwitch() {
        // setChecked from setSwitchEnabled also fires this listener when the checked state
        // changes, so programmatic changes go through the presenter too.
        mSwitchFingerpringUnlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The presenter first decides whether the flip may go ahead. Only when it returns
                // true is the new state passed on to onEnabledChanged.
                boolean state = presenter.onEnabledToggled(isChecked);
                if (state) {
                    presenter.onEnabledChanged(Boolean.valueOf(isChecked));
                }
            }
        });
    }

    private void setupPromptDialog() {
        errorDialog = new PromptDialog(activity);
        errorDialog.setTitle(R.string.dialog_confirm_title);
    }

    private void setupEmailSetupDialog() {
        emailSetupDialog = new NoteLockfastDialog(activity, daoSession, noteApi, preferenceHelper);
        // Fingerprint and touch-outside events are ignored here. Reset only dismisses, and
        // forgot-password opens email settings with an empty bundle.
        emailSetupDialog.setClickListener(new NoteLockfastDialog.Listener() {
            @Override
            public void onFingerprintUnlock() {
            }

            @Override
            public void onEmailReset() {
                emailSetupDialog.dismiss();
            }

            @Override
            public void onForgetPassword() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity, LockfastEmailSettingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                emailSetupDialog.dismiss();
            }

            @Override
            public void onTouchOutside() {
            }
        });
    }

    private void setupFingerprintDialog() {
        fingerprintDialog = new NoteLockfastDialog(activity, daoSession, noteApi, preferenceHelper);
        fingerprintDialog.setClickListener(new NoteLockfastDialog.Listener() {
            @Override
            public void onFingerprintUnlock() {

            }

            @Override
            public void onEmailReset() {
                fingerprintDialog.dismiss();
                presenter.onSetPasswordClicked();
                showToastMessage(getString(R.string.lockfast_fingerprint_input_success_prompt), false);

            }

            @Override
            public void onForgetPassword() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity, LockfastEmailSettingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                fingerprintDialog.dismiss();
            }

            @Override
            public void onTouchOutside() {
                setSwitchEnabled(false);
            }
        });
    }

    private void setupConfirmDialogs() {
        emailActivationFailedDialog = new ConfirmDialog(getActivity());
        emailActivationFailedDialog.setClickListener((dialog, view, index, checkBoxState) -> onEmailActivationFailedClick(dialog, view, index, checkBoxState));

        emailActivationDialog = new ConfirmDialog(activity);
        emailActivationDialog.setClickListener((dialog, view, index, checkBoxState) -> onSecurityDialogClick(dialog, view, index, checkBoxState));

        progressDialog = new ProgressDialog(getActivity());
    }


    @Override
    public void showErrorMessage(String message) {
        errorDialog.setMessage(message);
        errorDialog.show();
    }

    @Override
    public void setSwitchEnabled(boolean flag) {
        mSwitchFingerpringUnlock.setChecked(flag);
    }

    /**
     * Non-cancelable prompt with fixed title and button text; the statusNew flag is carried into
     * the click handler.
     */
    @Override
    public void showStatusError(boolean statusNew, ResultCallback callback) {
        fingerprintPermissionDialog = new PromptDialog(activity);
        fingerprintPermissionDialog.setTitleText("权限提示");
        fingerprintPermissionDialog.setMessage(R.string.str_finger_tip);
        fingerprintPermissionDialog.setButtonText("我知道了");
        fingerprintPermissionDialog.setCancelable(false);
        fingerprintPermissionDialog.setClickListener((dialog, view, index, checkBoxState) -> onFingerprintTipClick(callback, statusNew, dialog, view, index, checkBoxState));
        fingerprintPermissionDialog.show();
    }


    private boolean onFingerprintTipClick(ResultCallback callback, boolean statusNew, BaseDialog dialog, View view, int index, Object[] checkBoxState) {

        // Only index 1 acts. The callback receives 0 before the presenter is given statusNew, so
        // the presenter sees the callback result first.
        if (index == 1) {
            callback.onResult(0);
            presenter.onEnabledChanged(Boolean.valueOf(statusNew));
        }

        return false;
    }

    @Override
    public void showHint(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * The value argument is not used. The dialog is shown first and its title, message and button
     * texts are set afterwards.
     */
    @Override
    public void showUserPhone(String value) {
        emailActivationDialog.show();
        emailActivationDialog.setTitleText(getString(R.string.lockfast_email_dialog_eamil_activie_title));
        emailActivationDialog.setMessage(getString(R.string.lockfast_eamil_dialog_email_active));
        emailActivationDialog.setCancelText(getString(R.string.lockfast_dialog_refuse_btn));
        emailActivationDialog.setConfirmText(getString(R.string.lockfast_dialog_actived_btn));

    }

    @Override
    public void showSecurityEmail(String value) {
        mTxtLockfastEmail.setText(value);
    }

    @Override
    public void clearPasswordFields() {
        // GONE removes the fingerprint row from the layout entirely rather than just hiding it.
        mFingerPrintContainer.setVisibility(View.GONE);
    }

    @Override
    public void setPasswordEnabled(boolean flag) {
        // For example, flag true shows the change-password label and false shows the set-password
        // label.
        mTxtSetPwd.setText(getString(flag ? R.string.lockfast_setting_change_password : R.string.lockfast_setting_set_password));
    }

    @Override
    public void showLoadingDialog() {
        progressDialog.dismiss();
    }

    /**
     * The password row always forwards to the presenter. The email row opens email settings only
     * while presenter.isEnabled() returns true.
     */
    @OnClick({R.id.rl_lockfast_email_container, R.id.rl_set_password_container})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_set_password_container: {
                presenter.onChangePasswordClicked();
                break;
            }
            case R.id.rl_lockfast_email_container: {
                if (presenter.isEnabled()) {
                    hideLoadingDialog();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Opens LockfastEmailSettingActivity with the extra "email" set to "email". The
     * forgot-password paths send an empty bundle instead. It is reached from the email row, the
     * failed-activation dialog and the email permission prompt.
     */
    @Override
    public void hideLoadingDialog() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("email", "email");
        intent.setClass(activity, LockfastEmailSettingActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showToastMessage(String msg, boolean longLen) {
        Toast.makeText(activity, msg, longLen ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }


    private boolean onSecurityDialogClick(BaseDialog dialog, View view, int index, Object[] extra) {

        // Only index 3 dismisses the dialog, notifies the presenter and returns true; every other
        // index returns false.
        if (index == 3) {
            emailActivationDialog.dismiss();
            presenter.onSecurityClicked();
            return true;
        }
        return false;
    }

    /**
     * Shows the activation-failed confirm dialog, setting its texts after show just as
     * showUserPhone does.
     */
    @Override
    public void showSuccess() {
        emailActivationFailedDialog.show();
        emailActivationFailedDialog.setTitleText(getString(R.string.lockfast_email_dialog_eamil_activie_fail_title));
        emailActivationFailedDialog.setMessage(getString(R.string.lockfast_email_dialog_eamil_activie_fail_message));
        emailActivationFailedDialog.setCancelText(getString(R.string.lockfast_dialog_cancel_btn));
        emailActivationFailedDialog.setConfirmText(getString(R.string.lockfast_dialog_set_email_again));

    }

    private boolean onEmailActivationFailedClick(BaseDialog dialog, View view, int index, Object[] extra) {

        // On index 3 the dialog closes, and email settings opens only if the presenter is still
        // enabled.
        if (index == 3) {
            emailActivationFailedDialog.dismiss();
            if (presenter.isEnabled()) {
                hideLoadingDialog();
            }
            return true;
        }
        return false;
    }

    @Override
    public void refreshSwitchStates(boolean state, boolean emailActivated, boolean passwordSet, boolean accountActivated) {
        // Pushes the four flags into fingerprintDialog before opening it, so it shows the options
        // that match the current state.
        fingerprintDialog.notifyUnlockOptions(state, emailActivated, passwordSet, accountActivated);
        fingerprintDialog.showPasswordDialog2();
    }

    @Override
    public void updateSwitches(boolean state, boolean emailActivated, boolean passwordSet, boolean accountActivated) {
        // Same four flags as refreshSwitchStates, but sent to emailSetupDialog, which is then
        // opened through showUnlock.
        emailSetupDialog.notifyUnlockOptions(state, emailActivated, passwordSet, accountActivated);
        emailSetupDialog.showUnlock();
    }

    /**
     * Mirrors showStatusError. Index 1 passes 0 to the callback and then opens email settings,
     * without telling the presenter.
     */
    @Override
    public void showApiError(ResultCallback callback) {
        emailPermissionDialog = new PromptDialog(activity);
        emailPermissionDialog.setTitleText("权限提示");
        emailPermissionDialog.setMessage(R.string.str_email_tip);
        emailPermissionDialog.setButtonText("我知道了");
        emailPermissionDialog.setCancelable(false);
        emailPermissionDialog.setClickListener((dialog, view, index, checkBoxState) -> onEmailTipClick(callback, dialog, view, index, checkBoxState));
        emailPermissionDialog.show();
    }

    private boolean onEmailTipClick(ResultCallback callback, BaseDialog dialog, View view, int index, Object[] checkBoxState) {
        if (index == 1) {
            callback.onResult(0);
            hideLoadingDialog();
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is attached on every start, and onStop sends onComplete before
        // super.onStop runs.
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        presenter.onComplete();
        super.onStop();
    }
}
