/*
 * Binds the popup's RecyclerView field from its content view and throws at bind time if the id is
 * absent; unbind nulls the field and throws if called a second time.
 */
package com.huawei.mobilenotes.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class ListPopupWindow_ViewBinding implements Unbinder {
  private ListPopupWindow target;

  public ListPopupWindow_ViewBinding(ListPopupWindow target, View source) {
    this.target = target;

    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvItem = null;
  }
}
