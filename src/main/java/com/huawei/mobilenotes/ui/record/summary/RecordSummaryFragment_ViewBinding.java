/*
 * Connects RecordSummaryFragment's five view fields to views in an inflated layout and releases
 * them later. The constructor looks up each view by id under the given root and casts it. unbind
 * clears the same fields, so the fragment no longer holds the views.
 */
package com.huawei.mobilenotes.ui.record.summary;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class RecordSummaryFragment_ViewBinding implements Unbinder {
  private RecordSummaryFragment target;

  public RecordSummaryFragment_ViewBinding(RecordSummaryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mEditSummary = Utils.findRequiredViewAsType(source, R.id.edit_summary, "field 'mEditSummary'", EditText.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", EditText.class);
    target.mRlGuide = Utils.findRequiredViewAsType(source, R.id.rl_sum_guide, "field 'mRlGuide'", RelativeLayout.class);
    target.mBtnGuide = Utils.findRequiredViewAsType(source, R.id.btn_sum_guide, "field 'mBtnGuide'", ImageButton.class);
  }

  @Override
  public void unbind() {
    RecordSummaryFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mEditSummary = null;
    target.mSubtitle = null;
    target.mRlGuide = null;
    target.mBtnGuide = null;
  }
}
