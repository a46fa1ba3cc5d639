/*
 * Email setting screen for note locking: an email field with edit and commit buttons and a
 * find-password row, driven by presenter calls. Button taps go through onClick to the presenter,
 * and the confirm dialog and NoteLockfastDialog callbacks also end in presenter calls. The
 * presenter, activity, daoSession, prefs and noteApi fields are filled from outside before
 * initViews, which builds all dialogs from them. The fragment attaches itself as the presenter's
 * view in onResume and ends with onComplete in onDestroy.
 */
package com.huawei.mobilenotes.ui.my.setting.email;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.note.lockfast.NoteLockfastDialog;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.TitleBar;

public class LockfastEmailSettingFragment extends BaseFragment implements LockfastEmailSettingContract.SettingView {

    /**
     * Package-private so the injector setters in this package can write them; all five are read by
     * initViews.
     */
    LockfastEmailSettingContract.Presenter presenter;
    LockfastEmailSettingActivity activity;
    DaoSession daoSession;
    PreferenceHelper prefs;
    NoteApi noteApi;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.et_email_input)
    EditText mEtEmailInput;
    @BindView(R.id.tv_email_edit)
    TextView mTvEmailEdit;
    @BindView(R.id.tv_email_commit)
    TextView mTvEmailCommit;
    @BindView(R.id.rl_lockfast_setting_find_pwd)
    RelativeLayout mFindPwdContainer;

    /**
     * Created once in initViews and reused, so the show methods depend on initViews having run
     * first.
     */
    private ProgressDialog progressDialog;
    private PromptDialog promptDialog;
    private ConfirmDialog confirmDialog;
    private NoteLockfastDialog lockfastDialog;


    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    private void onTitleBarClick(int position, View view) {
        // Position 0 finishes the host activity; taps at any other title bar position do nothing
        // here.
        if (position == 0) {
            activity.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lockfast_email_setting_frag;
    }

    @Override
    protected void initViews() {
        // notifyVisible only registers the title bar click listener.
        notifyVisible();
        // The field starts non-focusable, so nothing can be typed until showEditMode or
        // showEditModeWithEmail makes it focusable in touch mode.
        mEtEmailInput.setFocusable(false);
        progressDialog = new ProgressDialog(activity);
        promptDialog = new PromptDialog(activity);
        promptDialog.setTitle(R.string.dialog_confirm_title);
        confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setClickListener(this::onConfirmDialogClick);
        // The lock dialog gets the same database session, API and preferences as this fragment.
        lockfastDialog = new NoteLockfastDialog(activity, daoSession, noteApi, prefs);

        lockfastDialog.setClickListener(new NoteLockfastDialog.Listener() {
            @Override
            public void onTouchOutside() {
                lockfastDialog.dismiss();
            }

            @Override
            public void onEmailReset() {
                // Switches to edit mode prefilled with the presenter's current email, then closes
                // the dialog.
                showEditModeWithEmail(presenter.getEmail());
                lockfastDialog.dismiss();
            }


            @Override
            public void onFingerprintUnlock() {
                // Unlike the other callbacks, this one leaves the dialog open.
                presenter.resetPassword();
            }

            @Override
            public void onForgetPassword() {
                presenter.findPassword();
                lockfastDialog.dismiss();

            }
        });
    }


    @Override
    public void showEditMode() {
        mTvEmailCommit.setVisibility(View.VISIBLE);
        mTvEmailEdit.setVisibility(View.GONE);
        mEtEmailInput.setFocusableInTouchMode(true);
        mEtEmailInput.requestFocus();
        mEtEmailInput.setCursorVisible(true);
        // Clears the field, unlike showEditModeWithEmail, which keeps a prefilled address.
        mEtEmailInput.setText("");
        // notifyInvisible shows the soft keyboard; posting it delays that by 100 ms, so it runs
        // after the focus request above.
        mEtEmailInput.postDelayed(this::notifyInvisible,100);
    }

    @Override
    public void showPrompt(String message) {
        // Focus is removed and the keyboard hidden before the prompt opens, so the field stops
        // taking input.
        mEtEmailInput.setFocusable(false);
        mEtEmailInput.setFocusableInTouchMode(false);
        KeyboardUtil.hideKeyboard(mEtEmailInput);
        promptDialog.setMessage(message);
        promptDialog.show();
    }

    @Override
    public void showResetPasswordConfirm(String email) {
        // The dialog is shown first and its texts are set afterwards; the email is inserted into
        // the message format string.
        confirmDialog.show();
        confirmDialog.setTitleText(getString(R.string.dialog_prompt_title));
        confirmDialog.setConfirmText(R.string.lockfast_dialog_confirm_btn);
        confirmDialog.setMessage(getString(R.string.lockfast_password_confirm_reset_password_prompt_format, email));
    }

    private boolean onConfirmDialogClick(BaseDialog baseDialog, View view, int contentPosition, Object[] args) {
        // Only content position 3 asks the presenter to confirm the reset; every other click
        // position does nothing here.
        if (contentPosition == 3) {
            presenter.confirmReset();
        }
        return false;
    }

    @Override
    public void showEditModeWithEmail(String email) {
        mTvEmailCommit.setVisibility(View.VISIBLE);
        mTvEmailEdit.setVisibility(View.GONE);
        mEtEmailInput.setFocusableInTouchMode(true);
        mEtEmailInput.requestFocus();
        mEtEmailInput.setCursorVisible(true);
        // A null or one-character email leaves the current text in place: "a" is ignored, while
        // "ab" is written and the cursor is moved to index 2, the end.
        if (email != null && email.length() > 1) {
            mEtEmailInput.setText(email);
            mEtEmailInput.setSelection(email.length());
        }
        // isParentVisible shows the keyboard 100 ms later, after the focus request above.
        mEtEmailInput.postDelayed(this::isParentVisible,100);

    }

    private void isParentVisible() {
        KeyboardUtil.showKeyboard(mEtEmailInput);
    }

    @Override
    public void setEmailText(String email) {
        // When StringUtils.isEmpty reports the email as empty, the field keeps its current text.
        if (!StringUtils.isEmpty(email)) {
            mEtEmailInput.setText(email);
        }
    }

    @Override
    public void setInactiveEmail(String email) {
        if (!StringUtils.isEmpty(email)) {
            // The inactive tip is appended straight after the address, so a later commit sends the
            // trimmed address together with the tip.
            mEtEmailInput.setText(email + activity.getString(R.string.lockfast_email_inactive_tip));
        }
    }

    @Override
    public void showProgress(String message) {
        // Showing progress also puts the buttons back in view mode: commit hidden, and edit shown
        // and clickable.
        mTvEmailCommit.setVisibility(View.GONE);
        mTvEmailEdit.setVisibility(View.VISIBLE);
        mTvEmailEdit.setClickable(true);
        progressDialog.show();
        progressDialog.setMessage(message);
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showToast(String message, boolean isLong) {
        // isLong selects Toast.LENGTH_LONG; otherwise the toast uses LENGTH_SHORT.
        Toast.makeText(activity, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setFindPwdVisible(boolean visible) {
        if (visible) {
            mFindPwdContainer.setVisibility(View.VISIBLE);
        } else {
            mFindPwdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLockfastDialog(boolean foreget, boolean resetReceiver, boolean finger, boolean resetPwd) {
        lockfastDialog.notifyUnlockOptions(foreget, resetReceiver, finger, resetPwd);
        lockfastDialog.showUnlock();
    }


    private void notifyVisible() {
        mTitlebar.setOnTitleBarClickListener(this::onTitleBarClick);
    }

    private void notifyInvisible() {
        KeyboardUtil.showKeyboard(mEtEmailInput);
    }

    @OnClick({R.id.tv_email_edit, R.id.tv_email_commit, R.id.rl_lockfast_setting_find_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            // The text is trimmed before it is passed on, so surrounding spaces never reach the
            // presenter.
            case R.id.tv_email_commit:
                presenter.commitEmail(mEtEmailInput.getText().toString().trim(), true, false);
                break;
            case R.id.tv_email_edit:
                presenter.editEmail();
                break;
            case R.id.rl_lockfast_setting_find_pwd:
                // Find-password taps are ignored while the commit button is visible, that is,
                // while the email is being edited.
                if (mTvEmailCommit.getVisibility() == View.VISIBLE) {
                    return;
                }
                presenter.findPassword();
                break;
        }
    }


    @Override
    public void onResume() {
        // attachView runs on every resume, not only the first, and before super.onResume.
        presenter.attachView(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter is released only here, before super.onDestroy; nothing detaches it on
        // pause.
        presenter.onComplete();
        super.onDestroy();
    }
}
