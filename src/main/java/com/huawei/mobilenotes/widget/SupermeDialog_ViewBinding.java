/*
 * Connects a SupermeDialog to its layout. The constructor fetches nine views by id into the
 * dialog's fields. For the close icon and the check-now, cancel and confirm buttons, it attaches
 * listeners that call handleClick with the tapped view. unbind may run once; it nulls the dialog's
 * fields and then removes those four listeners.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class SupermeDialog_ViewBinding implements Unbinder {
  private SupermeDialog target;

  /**
   * Kept separately so unbind can still remove the listeners after it has already nulled the
   * dialog's fields.
   */
  private View ivCloseView;

  private View btnCheckNowView;

  private View btnCancelView;

  private View btnConfirmView;

  public SupermeDialog_ViewBinding(final SupermeDialog target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // A view that is both a field and a click target is looked up untyped, cast into the field,
    // then given a listener. A missing id or wrong type fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'handleClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // Debouncing drops a tap arriving while an earlier click is still pending. This matters for
    // check-now and confirm, which leave the dialog open and so could otherwise be tapped again at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    target.ivVipCard = Utils.findRequiredViewAsType(source, R.id.iv_vip_card, "field 'ivVipCard'", ImageView.class);
    target.mTxtTip = Utils.findRequiredViewAsType(source, R.id.txt_vip_tip, "field 'mTxtTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_checknow, "field 'mBtnCheckNow' and method 'handleClick'");
    target.mBtnCheckNow = Utils.castView(view, R.id.btn_checknow, "field 'mBtnCheckNow'", Button.class);
    btnCheckNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'handleClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'handleClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // The button row and root view are only looked up, with no listener. llBtnContainer is the row
    // that showViewState hides and showOpenState shows.
    target.llBtnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'llBtnContainer'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SupermeDialog target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mIvClose = null;
    target.ivVipCard = null;
    target.mTxtTip = null;
    target.mBtnCheckNow = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.llBtnContainer = null;
    target.mRootView = null;

    // Removing each listener releases the dialog captured by that anonymous listener, so the views
    // no longer keep it reachable.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnCheckNowView.setOnClickListener(null);
    btnCheckNowView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
