/*
 * A dialog that serves as the view for LockfastPasswordPresenter. The constructor creates the
 * presenter with this dialog, show passes newPasswordMode to presenter.setEnabled, and the
 * presenter then drives the title, tip, input and loading state through the LockfastPasswordView
 * callbacks. A full entry in the password input goes to presenter.inputPassword. Outcomes reach
 * the PasswordListener: FIND_PASSWORD when the forget link is tapped, followed by dismissal, and
 * SET_PASSWORD_SUCCESS when the presenter calls finishPage.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastPasswordPresenter;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastPasswordView;
import com.huawei.mobilenotes.util.PreferenceHelper;

public class CustomPasswordInputDialog extends BaseDialog implements LockfastPasswordView {

    /**
     * Must be set through setPasswordListener before the forget link is tapped or finishPage runs,
     * because both call it without a null check.
     */
    private PasswordListener resultListener;

    public interface PasswordListener {
        void onResult(PasswordResult result);
    }


    /**
     * Left empty, so no width or gravity is set here, unlike the confirm and countdown dialogs.
     */
    @Override
    protected void setupWindow(Window window) {

    }

    public enum PasswordResult {
        FIND_PASSWORD, SET_PASSWORD_SUCCESS, SET_PASSWORD_CANCEL
    }

    private LockfastPasswordPresenter presenter;

    /**
     * Kept for the string, color and toast lookups in the callbacks.
     */
    private Context context;

    private void focusAndShowKeyboard(final EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setCursorVisible(true);
        // showSoftKeyboard runs 100 ms later from the view's message queue, after focus has
        // already been requested.
        editText.postDelayed(() -> showSoftKeyboard(editText), 100);
    }

    private static void showSoftKeyboard(EditText editText) {
        cn.dreamtobe.kpswitch.b.c_2.a(editText);
    }

    /**
     * Fixed at construction and sent to the presenter again on every show.
     */
    private boolean newPasswordMode;

    /**
     * Prepares change-password mode: the old-password tip in blue, the forget link visible, and
     * the input emptied and focused.
     */
    @Override
    public void showLockEnabled() {
        mTxtTitle.setText(context.getString(R.string.lockfast_setting_change_password));
        mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_old);
        mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_blue));
        mTxtForgetPwd.setVisibility(View.VISIBLE);
        mEtPwdInput.setVisibility(View.VISIBLE);
        mEtPwdInput.setText("");
        focusAndShowKeyboard(mEtPwdInput);
    }



    @Override
    public void showMessage(String message) {
        // Red marks a message. Each tip-setting callback sets the colour back to blue, so a later
        // tip never stays red.
        mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_red));
        mTxtPasswordTip.setText(message);
    }

    /**
     * true shows the enter-again tip; false shows the new-password tip and hides the forget link.
     * Both paths empty the input.
     */
    @Override
    public void setSettingMode(boolean settingMode) {
        if (settingMode) {
            mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_again);
            mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_blue));
            mEtPwdInput.setText("");
        } else {
            mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_new);
            mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_blue));
            mEtPwdInput.setText("");
            mTxtForgetPwd.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares set-password mode with the forget link hidden. The first-use tip set last replaces
     * the new-password tip set above it.
     */
    @Override
    public void showLockDisabled() {
        mTxtTitle.setText(context.getString(R.string.lockfast_setting_set_password));
        mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_new);
        mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_blue));
        mTxtForgetPwd.setVisibility(View.GONE);
        mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_blue));
        mTxtPasswordTip.setText(R.string.lockfast_password_input_tip_first_use);
        mEtPwdInput.setFocusable(true);
        mEtPwdInput.setFocusableInTouchMode(true);
        mEtPwdInput.requestFocus();
        mEtPwdInput.setText("");
        focusAndShowKeyboard(mEtPwdInput);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishPage() {
        resultListener.onResult(PasswordResult.SET_PASSWORD_SUCCESS);
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }


    @Override
    public void clearInput() {
        mEtPwdInput.setText("");
    }

    @OnClick(R.id.txt_forget_lockfast_passwordk)
    public void handleClick(View target) {
        int viewId = target.getId();
        if (viewId == R.id.txt_forget_lockfast_passwordk) {
            resultListener.onResult(PasswordResult.FIND_PASSWORD);
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_password_input;
    }

    @Override
    protected void initViews() {
        // Fires when the input reaches its maximum length. The entry goes to the presenter, which
        // answers through the callbacks above.
        mEtPwdInput.setOnCompleteListener(new CustomPasswordInputView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                presenter.inputPassword(password);
            }
        });
    }

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.edit_password_input)
    CustomPasswordInputView mEtPwdInput;
    @BindView(R.id.txt_password_tip)
    TextView mTxtPasswordTip;
    @BindView(R.id.txt_forget_lockfast_passwordk)
    TextView mTxtForgetPwd;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;


    @Override
    public void show() {
        // presenter.setEnabled runs after super.show on every show, not only the first.
        super.show();
        presenter.setEnabled(newPasswordMode);
    }

    /**
     * newPasswordMode goes to the presenter's setEnabled on each show: true asks for the old
     * password first.
     */
    public CustomPasswordInputDialog(Context context, DaoSession daoSession, NoteApi noteApi,
                                     PreferenceHelper preferences, boolean newPasswordMode) {
        super(context);
        this.context = context;
        this.newPasswordMode = newPasswordMode;
        this.presenter = new LockfastPasswordPresenter(this, preferences, daoSession, noteApi);
    }

    public void setPasswordListener(PasswordListener listener) {
        this.resultListener = listener;
    }

}
