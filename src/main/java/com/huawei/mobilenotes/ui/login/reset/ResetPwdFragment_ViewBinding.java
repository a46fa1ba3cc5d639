/*
 * Binds the reset fragment's layout views to its fields and routes clicks on four views to
 * handleClick. The constructor looks up each required view by id, stores it on the fragment and
 * keeps its own reference so unbind() can later detach the listener. unbind() nulls the fragment
 * fields and listeners and may run only once.
 */
package com.huawei.mobilenotes.ui.login.reset;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class ResetPwdFragment_ViewBinding implements Unbinder {
  private ResetPwdFragment target;

  private View getSmsView;

  private View clearView;

  private View actionBtnView;

  /**
   * The close button has no fragment field, so this reference is the only handle used to clear its
   * listener.
   */
  private View closeView;

  public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or has another
    // type, so a layout without these views breaks binding at once.
    target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mAccountEdit'", EditText.class);
    target.mSmsEdit = Utils.findRequiredViewAsType(source, R.id.edt_sms_code, "field 'mSmsEdit'", EditText.class);
    target.mPwdEdit = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mPwdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClear' and method 'handleClick'");
    target.mClear = view;
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text_get_code, "field 'mGetSms' and method 'handleClick'");
    // Looked up as a plain View first so the same instance can hold the listener, then cast to
    // TextView for the field.
    target.mGetSms = Utils.castView(view, R.id.login_text_get_code, "field 'mGetSms'", TextView.class);
    getSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'mActionBtn' and method 'handleClick'");
    target.mActionBtn = view;
    actionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'handleClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdFragment target = this.target;
    // A second unbind() throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEdit = null;
    target.mSmsEdit = null;
    target.mPwdEdit = null;
    target.mClear = null;
    target.mGetSms = null;
    target.mActionBtn = null;

    clearView.setOnClickListener(null);
    clearView = null;
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    actionBtnView.setOnClickListener(null);
    actionBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
