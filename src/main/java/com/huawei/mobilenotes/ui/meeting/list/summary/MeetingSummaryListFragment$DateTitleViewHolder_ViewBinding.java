/*
 * Wires the date title row holder to its layout and back: the constructor stores the required date
 * text view on the holder, and unbind clears it again.
 */
package com.huawei.mobilenotes.ui.meeting.list.summary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class MeetingSummaryListFragment$DateTitleViewHolder_ViewBinding implements Unbinder {
  private MeetingSummaryListFragment.DateTitleViewHolder target;

  public MeetingSummaryListFragment$DateTitleViewHolder_ViewBinding(MeetingSummaryListFragment.DateTitleViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception when the row layout has no view with this id or it is not a
    // TextView.
    target.mTxtCreateDate = Utils.findRequiredViewAsType(source, R.id.txt_create_date, "field 'mTxtCreateDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingSummaryListFragment.DateTitleViewHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCreateDate = null;
  }
}
