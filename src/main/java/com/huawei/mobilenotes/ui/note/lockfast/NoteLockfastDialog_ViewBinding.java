/*
 * Connects NoteLockfastDialog's view fields to the views of its inflated layout, and sends clicks
 * on four of those views to handleClick. The constructor looks up each required view by id and
 * casts it to the field's type. For the forget-password, fingerprint, cancel and confirm views it
 * also keeps a reference and installs a debouncing click listener. unbind reverses this by nulling
 * the dialog's fields and detaching those four listeners. It may be called only once.
 */
package com.huawei.mobilenotes.ui.note.lockfast;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.CustomPasswordInputView;

public class NoteLockfastDialog_ViewBinding implements Unbinder {

  /**
   * Non-null while bound. unbind uses null here to detect that bindings were already cleared.
   */
  private NoteLockfastDialog target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View forgetPwdView;

  private View fingerprintView;

  private View cancelView;

  private View confirmView;

  public NoteLockfastDialog_ViewBinding(final NoteLockfastDialog target, View source) {
    this.target = target;

    // A missing view or one of the wrong type raises an exception. The quoted text names the field
    // in that exception's message.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mIvPromptBackground = Utils.findRequiredViewAsType(source, R.id.iv_prompt_background, "field 'mIvPromptBackground'", ImageView.class);
    target.mEtPwdInput = Utils.findRequiredViewAsType(source, R.id.edit_password_input, "field 'mEtPwdInput'", CustomPasswordInputView.class);
    target.mTxtPasswordTip = Utils.findRequiredViewAsType(source, R.id.txt_password_tip, "field 'mTxtPasswordTip'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.txt_forget_lockfast_passwordk, "field 'mTxtForgetPwd' and method 'handleClick'");
    target.mTxtForgetPwd = Utils.castView(view, R.id.txt_forget_lockfast_passwordk, "field 'mTxtForgetPwd'", TextView.class);
    forgetPwdView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // processed, so a quick double tap calls handleClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fingerprint_unlock, "field 'mTxtUnlock' and method 'handleClick'");
    target.mTxtUnlock = Utils.castView(view, R.id.txt_fingerprint_unlock, "field 'mTxtUnlock'", TextView.class);
    fingerprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleClick(clickedView);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mBtnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'mBtnContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'handleClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'handleClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleClick(clickedView);
      }
    });
    target.mEmailContainer = Utils.findRequiredViewAsType(source, R.id.ll_email_container, "field 'mEmailContainer'", LinearLayout.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEtEmail'", EditText.class);
    target.mTxtEmailTip = Utils.findRequiredViewAsType(source, R.id.txt_email_tip, "field 'mTxtEmailTip'", TextView.class);
    target.mTxtEmailActive = Utils.findRequiredViewAsType(source, R.id.txt_email_active, "field 'mTxtEmailActive'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteLockfastDialog target = this.target;
    // A second unbind fails here instead of dereferencing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips even if the rest of this
    // method throws.
    this.target = null;

    target.mTxtTitle = null;
    target.mIvPromptBackground = null;
    target.mEtPwdInput = null;
    target.mTxtPasswordTip = null;
    target.mTxtForgetPwd = null;
    target.mTxtUnlock = null;
    target.mProgressBar = null;
    target.mBtnContainer = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mEmailContainer = null;
    target.mEtEmail = null;
    target.mTxtEmailTip = null;
    target.mTxtEmailActive = null;

    // The anonymous listeners capture the dialog. Removing them keeps the views from holding a
    // reference to it after unbinding.
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    fingerprintView.setOnClickListener(null);
    fingerprintView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
