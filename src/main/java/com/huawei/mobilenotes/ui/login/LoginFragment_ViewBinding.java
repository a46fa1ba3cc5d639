/*
 * Butter Knife binding for LoginFragment. The constructor looks up each view by ID in source and
 * writes it into the fragment's fields. Clicks on nine views all go to the fragment's single
 * handleClick, which must tell them apart from the View it is passed. This class keeps its own
 * reference to every clicked view, because three of them (register jump, quick-login text,
 * reset-password jump) have no field on the fragment. unbind undoes all of this once, clearing the
 * fields and listeners; a second call throws.
 */
package com.huawei.mobilenotes.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null value to detect a repeated call.
   */
  private LoginFragment target;

  /**
   * Each clicked view is held here so unbind can remove its listener, whether or not the fragment
   * keeps a field for that view.
   */
  private View viewGetSms;

  private View viewAction;

  private View viewClear;

  private View viewPwdCanSee;

  private View viewLoginType;

  private View viewRegisterJump;

  private View viewQuickLogin;

  private View viewQuickLoginLayout;

  private View viewResetPwdJump;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the ID is
    // missing or the view has another type, so a layout mismatch fails here rather than as a later
    // null.
    target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mAccountEdit'", EditText.class);
    target.mSmsEdit = Utils.findRequiredViewAsType(source, R.id.edt_sms_code, "field 'mSmsEdit'", EditText.class);
    target.mPwdEdit = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mPwdEdit'", EditText.class);
    // mClear is typed as a plain View, so it is assigned without a cast; the same view gets both
    // the field and a listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClear' and method 'handleClick'");
    target.mClear = view;
    viewClear = view;
    // A DebouncingOnClickListener ignores a click that arrives before it re-enables itself, so a
    // fast double tap reaches handleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_can_see, "field 'mPwdCanSee' and method 'handleClick'");
    // castView checks the found view against ImageView and throws if it has another type.
    target.mPwdCanSee = Utils.castView(view, R.id.iv_pwd_can_see, "field 'mPwdCanSee'", ImageView.class);
    viewPwdCanSee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text_get_code, "field 'mGetSms' and method 'handleClick'");
    target.mGetSms = Utils.castView(view, R.id.login_text_get_code, "field 'mGetSms'", TextView.class);
    viewGetSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    target.mSubHead = Utils.findRequiredViewAsType(source, R.id.txt_subhead, "field 'mSubHead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_login_type, "field 'mLoginType' and method 'handleClick'");
    target.mLoginType = Utils.castView(view, R.id.txt_login_type, "field 'mLoginType'", TextView.class);
    viewLoginType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'mActionBtn' and method 'handleClick'");
    target.mActionBtn = view;
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    target.agreementCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'agreementCheckBox'", CheckBox.class);
    target.agreementTip = Utils.findRequiredViewAsType(source, R.id.tv_agreement_tip, "field 'agreementTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_quick_login, "field 'mLyQuickLogin' and method 'handleClick'");
    target.mLyQuickLogin = Utils.castView(view, R.id.ll_quick_login, "field 'mLyQuickLogin'", LinearLayout.class);
    viewQuickLoginLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // The fragment has no field for this view, so only the reference below keeps it reachable for
    // unbind.
    view = Utils.findRequiredView(source, R.id.txt_register_jump, "method 'handleClick'");
    viewRegisterJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_quick_login, "method 'handleClick'");
    viewQuickLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reset_pwd_jump, "method 'handleClick'");
    viewResetPwdJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // target is nulled at once, so any later call fails this check instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding or acting on the bound views after
    // unbind.
    target.mAccountEdit = null;
    target.mSmsEdit = null;
    target.mPwdEdit = null;
    target.mClear = null;
    target.mPwdCanSee = null;
    target.mGetSms = null;
    target.mSubHead = null;
    target.mLoginType = null;
    target.mActionBtn = null;
    target.agreementCheckBox = null;
    target.agreementTip = null;
    target.mLyQuickLogin = null;

    // Detaching each listener matters because the anonymous listeners capture target; dropping the
    // local references then releases the views.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewPwdCanSee.setOnClickListener(null);
    viewPwdCanSee = null;
    viewGetSms.setOnClickListener(null);
    viewGetSms = null;
    viewLoginType.setOnClickListener(null);
    viewLoginType = null;
    viewAction.setOnClickListener(null);
    viewAction = null;
    viewQuickLoginLayout.setOnClickListener(null);
    viewQuickLoginLayout = null;
    viewRegisterJump.setOnClickListener(null);
    viewRegisterJump = null;
    viewQuickLogin.setOnClickListener(null);
    viewQuickLogin = null;
    viewResetPwdJump.setOnClickListener(null);
    viewResetPwdJump = null;
  }
}
