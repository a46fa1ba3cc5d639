/*
 * Binds SettingFragment's views from a root view. Each required view is found by id and cast into
 * the matching field. The lockfast container and the logout button also get a debouncing click
 * listener that forwards to handleClick, and their views are kept so unbind can detach them.
 * unbind works only once: it clears every field and both listeners, and a second call throws.
 */
package com.huawei.mobilenotes.ui.my.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View rlLockfastView;

  private View logoutView;

  /**
   * Any missing view or wrong type is reported by Utils, using the quoted field names, while this
   * constructor runs.
   */
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mSmsRemind = Utils.findRequiredViewAsType(source, R.id.sc_sms_remind, "field 'mSmsRemind'", Switch.class);
    target.mNotificationbarShortcut = Utils.findRequiredViewAsType(source, R.id.sc_notification_bar_shortcut, "field 'mNotificationbarShortcut'", Switch.class);
    target.mCloudSyn = Utils.findRequiredViewAsType(source, R.id.sc_cloud_syn, "field 'mCloudSyn'", Switch.class);
    target.mCompressPic = Utils.findRequiredViewAsType(source, R.id.sc_compress_picture, "field 'mCompressPic'", Switch.class);
    // The view is found untyped first, so the same reference can be cast into the field, kept for
    // unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.rl_lockfast_container, "field 'mRlLockfast' and method 'handleClick'");
    target.mRlLockfast = Utils.castView(view, R.id.rl_lockfast_container, "field 'mRlLockfast'", RelativeLayout.class);
    rlLockfastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // The logout button takes the same path, and its clicks also go to handleClick, which switches
    // on the view id.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mTvLogout' and method 'handleClick'");
    target.mTvLogout = Utils.castView(view, R.id.btn_logout, "field 'mTvLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  /**
   * target is cleared before anything else, so a repeated call finds it null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSmsRemind = null;
    target.mNotificationbarShortcut = null;
    target.mCloudSyn = null;
    target.mCompressPic = null;
    target.mRlLockfast = null;
    target.mTvLogout = null;

    // Removing the listeners drops the anonymous listeners that still refer to the fragment
    // through the captured target.
    rlLockfastView.setOnClickListener(null);
    rlLockfastView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
