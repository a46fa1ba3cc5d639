/*
 * Binds one popup list row. It looks up the row container, icon and label by id in the row view
 * and sends clicks on the container to the holder's handleClick. Missing ids throw at bind time.
 * unbind clears the fields and the listener and may run only once.
 */
package com.huawei.mobilenotes.widget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class ListPopupWindow$ItemViewHolder_ViewBinding implements Unbinder {
  private ListPopupWindow.ItemViewHolder target;

  private View clItemView;

  public ListPopupWindow$ItemViewHolder_ViewBinding(final ListPopupWindow.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The container is both the mClItem field and the click source, so it is found once and then
    // cast to ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.cl_item, "field 'mClItem' and method 'handleClick'");
    target.mClItem = Utils.castView(view, R.id.cl_item, "field 'mClItem'", ConstraintLayout.class);
    clItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleClick(clicked);
      }
    });
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
  }

  @Override
  public void unbind() {
    ListPopupWindow.ItemViewHolder target = this.target;
    // Guards against unbinding twice, which would otherwise hit the nulled click view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClItem = null;
    target.mImgIcon = null;
    target.mTxtName = null;

    clItemView.setOnClickListener(null);
    clItemView = null;
  }
}
