/*
 * Dialog for the lock-fast feature that switches one layout between several screens: password
 * entry, new-password setup and confirmation, old-password entry for a reset, email entry, and
 * email activation prompts. Each show method sets the visibility of the same bound views, so the
 * last one called decides what is on screen. The LockFastPresenter, created with this dialog as
 * its view, chooses which screen to show. Typed passwords and confirm clicks go to the presenter,
 * while forget-password, fingerprint, email-reset and outside-touch events go to the Listener.
 * setClickListener must be called before any of those events arrive.
 */
package com.huawei.mobilenotes.ui.note.lockfast;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.fingerprint.FingerprintHelper;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.CustomPasswordInputView;

public class NoteLockfastDialog extends BaseDialog implements LockFastView {
  private Context context;

  /**
   * Receives the events the dialog does not handle itself. It is read without a check, so it must
   * already be set by the time a forget, fingerprint, touch or password-setup event occurs.
   */
  private Listener listener2;

  /**
   * One presenter per dialog, holding the unlock state. dismiss resets it, so each showing starts
   * from the presenter's initial state.
   */
  private LockFastPresenter presenter;

  /**
   * Set only by showEmailInactiveDialog. While true, the confirm button reopens email setup
   * instead of calling presenter.onEmailAction. It is cleared by that click and by dismiss.
   */
  private boolean emailActivationFailed;

  @BindView(R.id.txt_title)
  TextView mTxtTitle;

  @BindView(R.id.iv_prompt_background)
  ImageView mIvPromptBackground;

  @BindView(R.id.edit_password_input)
  CustomPasswordInputView mEtPwdInput;

  @BindView(R.id.txt_password_tip)
  TextView mTxtPasswordTip;

  @BindView(R.id.txt_forget_lockfast_passwordk)
  TextView mTxtForgetPwd;

  @BindView(R.id.txt_fingerprint_unlock)
  TextView mTxtUnlock;

  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;

  @BindView(R.id.ll_btn_container)
  LinearLayout mBtnContainer;

  @BindView(R.id.btn_cancel)
  Button mBtnCancel;

  @BindView(R.id.btn_confirm)
  Button mBtnConfirm;

  @BindView(R.id.ll_email_container)
  LinearLayout mEmailContainer;

  @BindView(R.id.edit_email)
  EditText mEtEmail;

  @BindView(R.id.txt_email_tip)
  TextView mTxtEmailTip;

  @BindView(R.id.txt_email_active)
  TextView mTxtEmailActive;

  public NoteLockfastDialog(Context context, DaoSession daoSession, NoteApi noteApi,
      PreferenceHelper preferences) {
    super(context);
    this.context = context;
    this.presenter = new LockFastPresenter(this, preferences, daoSession, noteApi);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_lockfast_input;
  }

  @Override
  protected void setupWindow(Window window) {
  }

  @Override
  protected void initViews() {
    // Every completed password goes to the presenter, which decides what the entry means in the
    // current state.
    mEtPwdInput.setOnCompleteListener(new CustomPasswordInputView.OnCompleteListener() {
      @Override
      public void onComplete(String password) {
        presenter.onPasswordInput(password);
      }
    });
  }

  /**
   * The presenter runs before the fingerprint check. If the screen it picks makes the fingerprint
   * link visible, as showPasswordDialog does, the check still hides the link on unsupported
   * versions.
   */
  public void showUnlock() {
    super.show();
    presenter.onActionClicked();
    if (!FingerprintHelper.isSupportedVersion()) {
      mTxtUnlock.setVisibility(GONE);
    }
  }

  /**
   * Same as showPasswordDialog, except it shows the dialog itself and keeps the fingerprint link
   * hidden.
   */
  public void showPasswordDialog2() {
    show();
    mTxtTitle.setText(context.getString(R.string.lockfast_email_dialog_input_password_title));

    mTxtEmailActive.setVisibility(GONE);
    mEtPwdInput.setVisibility(VISIBLE);
    mEmailContainer.setVisibility(GONE);
    mBtnContainer.setVisibility(GONE);
    mIvPromptBackground.setVisibility(GONE);
    mTxtUnlock.setVisibility(GONE);
    mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_red));
    mTxtPasswordTip.setText("");
    mTxtForgetPwd.setVisibility(VISIBLE);
    mEtPwdInput.setText("");
    focusInput(mEtPwdInput);
  }

  @OnClick({
      R.id.txt_forget_lockfast_passwordk, R.id.txt_fingerprint_unlock, R.id.btn_cancel, R.id.btn_confirm
  })
  public void handleClick(View view) {
    switch (view.getId()) {
      case R.id.txt_forget_lockfast_passwordk:
        listener2.onForgetPassword();
        dismiss();
        break;
      case R.id.txt_fingerprint_unlock:
        listener2.onFingerprintUnlock();
        dismiss();
        break;
      case R.id.btn_cancel:
        dismiss();
        break;
      case R.id.btn_confirm:
        // The confirm button has two meanings depending on emailActivationFailed. Normally it
        // hands the current email step to the presenter.
        if (!emailActivationFailed) {
          presenter.onEmailAction();
        } else {
          // The flag is cleared first so that the next confirm, on the email entry screen, reaches
          // presenter.onEmailAction. The presenter is also told that a change of email was
          // requested.
          emailActivationFailed = false;
          presenter.setEmailChangeRequested(true);
          this.showEmailSetup();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void setInputMode(boolean needConfirm) {
    mTxtTitle.setText(R.string.lockfast_email_dialog_set_password_title);
    mTxtPasswordTip.setVisibility(VISIBLE);
    if (needConfirm) {
      mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_again);
      mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_blue));
      mEtPwdInput.setText("");
    } else {
      mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_new);
      mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_blue));
      mEtPwdInput.setText("");
      mTxtForgetPwd.setVisibility(GONE);
    }
  }

  @Override
  public void showToast(String content) {
    Toast.makeText(this.context, content, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    hideLoading();
    emailActivationFailed = false;
    presenter.setEmailChangeRequested(false);
    presenter.resetState();
  }

  @Override
  public void clearPasswordInput() {
    mEtPwdInput.setText("");
  }

  @Override
  public void finishPasswordSetup() {
    listener2.onEmailReset();
  }

  @Override
  public void showLoading() {
    mProgressBar.setVisibility(VISIBLE);
  }

  @Override
  public void hideLoading() {
    mProgressBar.setVisibility(GONE);
  }

  @Override
  public void showPasswordDialog() {
    mTxtTitle.setText(context.getString(R.string.lockfast_email_dialog_input_password_title));

    mTxtEmailActive.setVisibility(GONE);
    mEtPwdInput.setVisibility(VISIBLE);
    mEmailContainer.setVisibility(GONE);
    mBtnContainer.setVisibility(GONE);
    mIvPromptBackground.setVisibility(GONE);
    mTxtUnlock.setVisibility(VISIBLE);
    mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_red));
    mTxtPasswordTip.setText("");
    mTxtForgetPwd.setVisibility(VISIBLE);
    mEtPwdInput.setText("");
    focusInput(mEtPwdInput);
  }

  @Override
  public void showPasswordError(String message) {
    mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_red));
    mTxtPasswordTip.setVisibility(VISIBLE);
    mTxtPasswordTip.setText(message);
  }

  @Override
  public void showEmailVerifyDialog() {
    mTxtTitle.setText(context.getString(R.string.lockfast_email_dialog_set_password_title));

    mTxtEmailActive.setVisibility(GONE);
    mEtPwdInput.setVisibility(VISIBLE);
    mEmailContainer.setVisibility(GONE);
    mBtnContainer.setVisibility(GONE);
    mTxtForgetPwd.setVisibility(GONE);
    mIvPromptBackground.setVisibility(GONE);
    mTxtUnlock.setVisibility(GONE);
    mTxtPasswordTip.setVisibility(VISIBLE);
    mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_blue));
    mTxtPasswordTip.setText(R.string.lockfast_password_input_tip_first_use);

    mEtPwdInput.setText("");
    focusInput(mEtPwdInput);
  }

  @Override
  public void showEmailError(String message) {
    mTxtEmailTip.setTextColor(context.getResources().getColor(R.color.app_text_red));
    mTxtEmailTip.setText(message);
  }

  @Override
  public void showEmailSetup() {
    mTxtTitle.setText(context.getString(R.string.lockfast_email_dialog_email_title));

    mEmailContainer.setVisibility(VISIBLE);
    mEtPwdInput.setVisibility(GONE);
    mTxtForgetPwd.setVisibility(GONE);
    mTxtPasswordTip.setVisibility(GONE);
    mTxtUnlock.setVisibility(GONE);
    mTxtEmailActive.setVisibility(GONE);
    mIvPromptBackground.setVisibility(GONE);
    mBtnContainer.setVisibility(VISIBLE);

    mTxtEmailTip.setTextColor(context.getResources().getColor(R.color.app_text_medium_gray));
    mTxtEmailTip.setText(context.getString(R.string.lockfast_eamil_dialog_email_prompt));
    mBtnCancel.setText(context.getString(R.string.lockfast_dialog_cancel_btn));
    mBtnConfirm.setText(context.getString(R.string.lockfast_dialog_confirm_btn));
    mEtEmail.setText("");
    focusInput(mEtEmail);
  }

  @Override
  public String getEmailInput() {
    return mEtEmail.getText()
        .toString()
        .trim();
  }

  @Override
  public void showResetPasswordDialog() {
    mTxtTitle.setText(context.getString(R.string.lockfast_setting_change_password));

    mTxtEmailActive.setVisibility(GONE);
    mEmailContainer.setVisibility(GONE);
    mBtnContainer.setVisibility(GONE);
    mIvPromptBackground.setVisibility(GONE);
    mTxtUnlock.setVisibility(GONE);

    mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_old);
    mTxtPasswordTip.setTextColor(context.getResources().getColor(R.color.app_text_blue));
    mTxtForgetPwd.setVisibility(View.VISIBLE);
    mEtPwdInput.setVisibility(View.VISIBLE);
    mEtPwdInput.setText("");
    focusInput(mEtPwdInput);
  }

  @Override
  public void showEmail(String info) {
    mTxtTitle.setText(context.getString(R.string.lockfast_email_dialog_eamil_activie_title));

    mTxtEmailActive.setText(context.getString(R.string.lockfast_eamil_dialog_email_active));
    mTxtEmailActive.setVisibility(View.VISIBLE);
    mEtPwdInput.setVisibility(View.GONE);
    mTxtForgetPwd.setVisibility(View.GONE);
    mTxtPasswordTip.setVisibility(View.GONE);
    mTxtUnlock.setVisibility(View.GONE);
    mEmailContainer.setVisibility(View.GONE);
    mIvPromptBackground.setVisibility(View.VISIBLE);
    mBtnContainer.setVisibility(View.VISIBLE);
    mBtnCancel.setText(context.getString(R.string.lockfast_dialog_refuse_btn));
    mBtnConfirm.setText(context.getString(R.string.lockfast_dialog_actived_btn));
  }

  @Override
  public void showEmailInactiveDialog() {
    emailActivationFailed = true;
    mTxtTitle.setText(context.getString(R.string.lockfast_email_dialog_eamil_activie_fail_title));

    mTxtEmailActive.setText(context.getString(R.string.lockfast_email_dialog_eamil_activie_fail_message));
    mTxtEmailActive.setVisibility(View.VISIBLE);
    mEtPwdInput.setVisibility(View.GONE);
    mTxtForgetPwd.setVisibility(View.GONE);
    mTxtPasswordTip.setVisibility(View.GONE);
    mTxtUnlock.setVisibility(View.GONE);
    mEmailContainer.setVisibility(View.GONE);
    mBtnContainer.setVisibility(View.VISIBLE);
    mBtnCancel.setText(context.getString(R.string.lockfast_dialog_cancel_btn));
    mBtnConfirm.setText(context.getString(R.string.lockfast_dialog_set_email_again));
  }

  public void setClickListener(Listener listener) {
    this.listener2 = listener;
  }

  public void notifyUnlockOptions(boolean fingerprint,
      boolean password,
      boolean email,
      boolean session) {
    presenter.setState(fingerprint, password, email, session);
  }

  public interface Listener {
    void onForgetPassword();

    void onFingerprintUnlock();

    void onEmailReset();

    void onTouchOutside();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (isTouchOutside(this.getContext(), event)) {
      listener2.onTouchOutside();
    }
    return super.onTouchEvent(event);
  }

  /**
   * Coordinates are relative to the dialog window, whose top-left is 0,0. The system touch slop
   * widens the border. With slop 8 and a window 600 wide, x = 605 counts as inside, but x = 609
   * (greater than 608) or x = -9 (less than -8) counts as outside.
   */
  private boolean isTouchOutside(Context context, MotionEvent event) {
    final int left = 0;
    final int top = 0;

    final int x = (int) event.getX();
    final int y = (int) event.getY();
    final int slop = ViewConfiguration.get(context)
        .getScaledWindowTouchSlop();
    final View decorView = getWindow().getDecorView();

    return (x < left - slop) || (y < top - slop) || (x > decorView.getWidth() + slop) || (y
        > decorView.getHeight() + slop);
  }

  /**
   * Focus and cursor are set at once. The keyboard request is posted to the view's queue to run
   * 100 ms later, so it fires after the visibility changes made by the calling screen method.
   */
  private void focusInput(final EditText mInput) {
    mInput.setFocusableInTouchMode(true);
    mInput.requestFocus();
    mInput.setCursorVisible(true);
    mInput.postDelayed(() -> showKeyboard(mInput), 100);
  }

  private static void showKeyboard(EditText view) {
    KeyboardUtil.showKeyboard(view);
  }
}
