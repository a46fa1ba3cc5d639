/*
 * Wires a ShareFragment to its layout: the constructor fills the title bar and QR image fields and
 * attaches a debounced listener to each of the four share entries, each calling the fragment's
 * handleClick. The entries are kept only in this binder, so unbind, which must be called once, can
 * detach their listeners after nulling the fragment fields.
 */
package com.huawei.mobilenotes.ui.my.share;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  /**
   * Share entries have no fragment field; these references exist only so unbind can remove their
   * listeners.
   */
  private View llSms;

  private View llWechat;

  private View llFriendGroup;

  private View llWeibo;

  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mQrCodeImageView = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mQrCodeImageView'", ImageView.class);
    // Throws if the layout lacks this id, naming the handleClick binding in the message.
    view = Utils.findRequiredView(source, R.id.ll_sms, "method 'handleClick'");
    llSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'handleClick'");
    llWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_group, "method 'handleClick'");
    llFriendGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weibo, "method 'handleClick'");
    llWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    // A repeated unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mQrCodeImageView = null;

    llSms.setOnClickListener(null);
    llSms = null;
    llWechat.setOnClickListener(null);
    llWechat = null;
    llFriendGroup.setOnClickListener(null);
    llFriendGroup = null;
    llWeibo.setOnClickListener(null);
    llWeibo = null;
  }
}
