/*
 * Binds the fragment's views from the inflated layout and routes clicks. The constructor looks up
 * five views by id and stores them in the fragment's fields. It gives three of them a debounced
 * listener that calls the fragment's onClick. unbind reverses this, clearing the fragment fields
 * and then removing the listeners through the three view references kept here.
 */
package com.huawei.mobilenotes.ui.my.setting.email;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class LockfastEmailSettingFragment_ViewBinding implements Unbinder {
  private LockfastEmailSettingFragment target;

  private View viewEmailEdit;

  private View viewEmailCommit;

  private View viewFindPwd;

  public LockfastEmailSettingFragment_ViewBinding(final LockfastEmailSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the string
    // names the field in that failure message.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mEtEmailInput = Utils.findRequiredViewAsType(source, R.id.et_email_input, "field 'mEtEmailInput'", EditText.class);
    // Each clickable view both fills a field and gets a listener, so it is found with
    // findRequiredView and cast in a separate step.
    view = Utils.findRequiredView(source, R.id.tv_email_edit, "field 'mTvEmailEdit' and method 'onClick'");
    target.mTvEmailEdit = Utils.castView(view, R.id.tv_email_edit, "field 'mTvEmailEdit'", TextView.class);
    viewEmailEdit = view;
    // The debouncing listener ignores rapid repeated taps before delegating to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_commit, "field 'mTvEmailCommit' and method 'onClick'");
    target.mTvEmailCommit = Utils.castView(view, R.id.tv_email_commit, "field 'mTvEmailCommit'", TextView.class);
    viewEmailCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lockfast_setting_find_pwd, "field 'mFindPwdContainer' and method 'onClick'");
    target.mFindPwdContainer = Utils.castView(view, R.id.rl_lockfast_setting_find_pwd, "field 'mFindPwdContainer'", RelativeLayout.class);
    viewFindPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LockfastEmailSettingFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mEtEmailInput = null;
    target.mTvEmailEdit = null;
    target.mTvEmailCommit = null;
    target.mFindPwdContainer = null;

    // Listeners are removed through the saved view references, because the fragment fields were
    // already nulled above.
    viewEmailEdit.setOnClickListener(null);
    viewEmailEdit = null;
    viewEmailCommit.setOnClickListener(null);
    viewEmailCommit = null;
    viewFindPwd.setOnClickListener(null);
    viewFindPwd = null;
  }
}
