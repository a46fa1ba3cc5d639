/*
 * Drives the settings screen UI. initViews sets a change listener on each switch and creates the
 * dialogs. lazyInit then attaches the fragment to the presenter, asks it to load every setting,
 * and only afterwards sets viewReady, so switch changes the loads make before it returns show no
 * toast or prompt. A toggle made after that is passed to the presenter with a toast or prompt
 * dialog, and turning SMS reminders on waits for a confirm dialog. Logout is confirmed first, or
 * replaced by an offer to cancel a running note conversion.
 */
package com.huawei.mobilenotes.ui.my.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingActivity;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class SettingFragment extends BaseFragment implements SettingContract.SettingView, BaseDialog.DialogClickListener {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.sc_sms_remind)
    Switch mSmsRemind;

    @BindView(R.id.sc_notification_bar_shortcut)
    Switch mNotificationbarShortcut;

    @BindView(R.id.sc_cloud_syn)
    Switch mCloudSyn;

    @BindView(R.id.sc_compress_picture)
    Switch mCompressPic;

    @BindView(R.id.rl_lockfast_container)
    RelativeLayout mRlLockfast;

    @BindView(R.id.btn_logout)
    Button mTvLogout;

    /**
     * Set by SettingFragmentMembersInjector from the factory; it is attached in lazyInit and gets
     * onComplete in onDestroy.
     */
    SettingContract.SettingPresenter presenter;

    /**
     * Used as the Context for every dialog and intent, so it must be injected before initViews
     * runs.
     */
    SettingActivity activity;

    NoteApplication app;

    private ProgressDialog progressDialog;

    private ConfirmDialog smsRemindDialog;
    private ConfirmDialog logoutDialog;
    private ConfirmDialog cancelConvertDialog;
    private PromptDialog promptDialog;
    /**
     * Last confirmed SMS reminder state. onSmsRemindChecked ignores check events that match it;
     * for example, after setSmsRemindState(true, ...) stores true, the matching true event does
     * nothing.
     */
    private boolean smsRemindEnabled;
    /**
     * Stays false until lazyInit has requested every load; while false, toggles still reach the
     * presenter but show no toast or prompt.
     */
    private boolean viewReady;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_frag;
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * showProgress, hideProgress, handleClick, onDialogClick and showPrompt all use dialogs
     * created here, so none of them may run before initViews.
     */
    @Override
    protected void initViews() {
        bindTitleBarListener();
        initSmsRemindListener();
        bindNotificationListener();
        bindCloudSyncListener();
        bindCompressPicListener();
        notifyInvisible();
        notifyVisible();
    }

    private void notifyVisible() {
        promptDialog = new PromptDialog(activity);
    }

    private void notifyInvisible() {
        logoutDialog = new ConfirmDialog(activity);
        cancelConvertDialog = new ConfirmDialog(activity);
    }

    private void bindTitleBarListener() {
        mTitleBar.setOnTitleBarClickListener((int field, View v) -> {
            onTitleBarClick(field, v);
        });
    }

    private void initSmsRemindListener() {
        progressDialog = new ProgressDialog(activity);
        smsRemindDialog = new ConfirmDialog(activity);
        mSmsRemind.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> {
            onSmsRemindChecked(button, isChecked);
        });
    }

    private void bindCloudSyncListener() {
        mCloudSyn.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> {
            onCloudSyncChecked(button, isChecked);
        });
    }


    private void bindCompressPicListener() {
        mCompressPic.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> {
            onCompressPicChecked(button, isChecked);
        });
    }

    private void bindNotificationListener() {
        mNotificationbarShortcut.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> {
            onNotificationChecked(button, isChecked);
        });
    }

    /**
     * Reached through the debouncing click listeners in SettingFragment_ViewBinding.
     */
    @OnClick({R.id.btn_logout, R.id.rl_lockfast_container})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                // While a conversion is running, the logout dialog is not shown; isParentVisible
                // shows the cancel-conversion dialog instead.
                if (presenter.isConvertingNotes()) {
                    isParentVisible();
                    return;
                }
                showLogoutDialog();
                break;
            case R.id.rl_lockfast_container:
                Intent intent = new Intent(activity, LockfastSettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The listener is this fragment, so onDialogClick must tell this dialog apart by reference.
     */
    private void isParentVisible() {
        cancelConvertDialog.show();
        cancelConvertDialog.setMessage(R.string.my_cancel_convert_dialog);
        cancelConvertDialog.setConfirmText(R.string.my_cancel_convert_dialog_out);
        cancelConvertDialog.setClickListener(this);
    }

    private void showLogoutDialog() {
        logoutDialog.show();
        logoutDialog.setTitle(R.string.my_btn_logout);
        logoutDialog.setMessage(getString(R.string.my_logout_dialog_content));
        logoutDialog.setClickListener(this);
    }

    // clickFrom: 3 = confirm button, 2 = cancel button
    @Override
    public boolean onDialogClick(BaseDialog dialog, View view, int clickFrom, Object... extra) {
        // All three confirm dialogs share this listener, so they are told apart by identity. For
        // the SMS dialog, cancelling unchecks the switch; the resulting false event equals
        // smsRemindEnabled, which is still false, so the presenter is not called.
        if (dialog == smsRemindDialog) {
            if (clickFrom == 3) {
                smsRemindEnabled = true;
                presenter.setSmsRemind(true);
            } else if (clickFrom == 2) {
                mSmsRemind.setChecked(false);
            }
        } else if (dialog == logoutDialog) {
            if (clickFrom == 3) {
                presenter.logout();
            }
        } else if (dialog == cancelConvertDialog) {
            // Confirm and cancel both dismiss this dialog; any other clickFrom value returns early
            // and leaves it open.
            if (clickFrom == 3) {
                presenter.cancelConvert();
            } else if (clickFrom != 2) {
                return false;
            }
            cancelConvertDialog.dismiss();
        }
        return false;
    }


    private void onTitleBarClick(int field, View v) {
        // Only title bar field 0 is handled, by finishing the host activity; other fields are
        // ignored.
        if (field == 0) {

            activity.finish();
        }
    }

    /**
     * Runs when the SMS dialog is cancelled without a button, for example with back, and unchecks
     * the switch the same way the cancel button does.
     */
    private void onSmsRemindCancel(DialogInterface dialog) {
        mSmsRemind.setChecked(false);
    }

    /**
     * Unlike cloud sync and picture compression, the toast appears before the presenter call, and
     * the presenter is called whether or not viewReady is set.
     */
    private void onNotificationChecked(CompoundButton button, boolean isChecked) {
        if (viewReady) {
            int resultDesc;
            if (isChecked) {
                Map<String, String> map = new HashMap<>();
                map.put("result", "开启");
                resultDesc = R.string.my_setting_notification_open;
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("result", "关闭");
                resultDesc = R.string.my_setting_notification_close;
            }
            showToast(getString(resultDesc), false);
        }
        presenter.setNotificationShortcut(isChecked);
    }

    /**
     * The setting is saved first; once viewReady is set, a prompt dialog then explains the new
     * state.
     */
    private void onCloudSyncChecked(CompoundButton button, boolean isChecked) {
        presenter.setCloudSync(isChecked);
        if (viewReady) {
            int resultDesc;
            if (isChecked) {
                Map<String, String> map = new HashMap<>();
                map.put("result", "开启");
                resultDesc = R.string.my_cloud_sync_open_prompt;
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("result", "关闭");
                resultDesc = R.string.my_cloud_sync_close_prompt;
            }
            showPrompt(resultDesc);
        }
    }

    private void onCompressPicChecked(CompoundButton button, boolean isChecked) {
        presenter.setCompressPic(isChecked);
        if (viewReady) {
            int resultDesc;
            if (isChecked) {
                Map<String, String> map = new HashMap<>();
                map.put("result", "开启");
                resultDesc = R.string.my_compress_pic_open_prompt;
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("result", "关闭");
                resultDesc = R.string.my_compress_pic_close_prompt;
            }
            showPrompt(resultDesc);
        }
    }

    private void onSmsRemindChecked(CompoundButton button, boolean isChecked) {
        // setSmsRemindState turns clickability off while it sets the switch, so events from that
        // code path are skipped here.
        if (mSmsRemind.isClickable()) {
            if (smsRemindEnabled != isChecked) {
                if (isChecked) {
                    showSmsRemindDialog();
                } else {
                    // Unchecking is saved at once without a dialog; setChecked(false) on a switch
                    // that is already unchecked fires no second event.
                    mSmsRemind.setChecked(false);
                    smsRemindEnabled = false;
                    presenter.setSmsRemind(false);
                }
            }
        }
    }

    /**
     * The cancel listener covers dismissal without a button; the button clicks go through
     * onDialogClick.
     */
    private void showSmsRemindDialog() {
        smsRemindDialog.show();
        smsRemindDialog.setTitle(R.string.dialog_prompt_title);
        smsRemindDialog.setMessage(getString(R.string.my_sms_remind_prompt));
        smsRemindDialog.setClickListener(this);
        smsRemindDialog.setOnCancelListener(dialog -> onSmsRemindCancel(dialog));
    }

    /**
     * Only the first argument drives the switch. The switch is made unclickable around setChecked
     * so the synchronous change event is skipped by onSmsRemindChecked, and the value is then
     * recorded as confirmed.
     */
    @Override
    public void setSmsRemindState(boolean available, boolean enabled) {
        mSmsRemind.setClickable(false);
        mSmsRemind.setChecked(available);
        mSmsRemind.setClickable(true);
        smsRemindEnabled = available;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void showProgress(String msg) {
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void showToast(String msg, boolean isLong) {
        Toast.makeText(activity, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * The order matters. attachView must come first because each load reports back to this view,
     * and viewReady is set last so that switch updates made during the loads raise no toast or
     * prompt.
     */
    @Override
    protected void lazyInit() {
        super.lazyInit();
        presenter.attachView(this);
        presenter.loadSmsRemindState();
        presenter.loadCloudSyncState();
        presenter.loadCompressPicState();
        presenter.loadNotificationState();
        viewReady = true;
    }

    @Override
    public void navigateToMain() {
        // The new intent uses CLEAR_TOP with NEW_TASK, so the activities above an existing
        // MainActivity are cleared. The JumpPacket has only its first boolean set to true.
        activity.finish();

        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET",
                new JumpPacket(true, false, false, false, false, false, false, null, false, false, null, false));
        startActivity(intent);
    }

    /**
     * setChecked fires onCloudSyncChecked only when the state changes, so a loaded value that
     * differs from the switch is passed back to presenter.setCloudSync.
     */
    @Override
    public void setCloudSyncChecked(boolean isChecked) {
        mCloudSyn.setChecked(isChecked);
    }

    /**
     * As with cloud sync, a change here triggers onCompressPicChecked and saves the value through
     * the presenter again.
     */
    @Override
    public void setCompressPicChecked(boolean isChecked) {
        mCompressPic.setChecked(isChecked);
    }

    @Override
    public void setNotificationShortcutChecked(boolean isChecked) {
        // A change triggers onNotificationChecked, which calls presenter.setNotificationShortcut
        // with the loaded value.
        mNotificationbarShortcut.setChecked(isChecked);
    }

    /**
     * Reuses the single promptDialog created in notifyVisible, replacing its message each time.
     */
    public void showPrompt(int messageId) {
        promptDialog.setMessage(messageId);
        promptDialog.setButtonText(R.string.my_setting_prompt_i_see);
        promptDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Pairs with attachView in lazyInit and runs before the base class teardown.
     */
    @Override
    public void onDestroy() {
        presenter.onComplete();
        super.onDestroy();
    }
}
