/*
 * Looks up the refresh image, indicator and prompt views by id in the header's own inflated layout
 * and stores them in NoteRefreshHeader's fields; unbind nulls them again. No click listeners are
 * attached, so unbind has none to detach.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteRefreshHeader_ViewBinding implements Unbinder {
  private NoteRefreshHeader target;

  public NoteRefreshHeader_ViewBinding(NoteRefreshHeader target, View source) {
    this.target = target;

    target.mImgRefreshing = Utils.findRequiredViewAsType(source, R.id.img_refreshing, "field 'mImgRefreshing'", ImageView.class);
    target.mViewIndicator = Utils.findRequiredView(source, R.id.view_indicator, "field 'mViewIndicator'");
    target.mTxtPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'mTxtPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteRefreshHeader target = this.target;
    // Only one unbind is allowed, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgRefreshing = null;
    target.mViewIndicator = null;
    target.mTxtPrompt = null;
  }
}
