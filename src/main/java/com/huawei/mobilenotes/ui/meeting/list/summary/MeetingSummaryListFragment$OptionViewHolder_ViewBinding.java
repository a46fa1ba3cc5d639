/*
 * Wires the option row holder used by the select dialog to its layout: the constructor stores the
 * required name text view on the holder, and unbind clears it and rejects a second call.
 */
package com.huawei.mobilenotes.ui.meeting.list.summary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class MeetingSummaryListFragment$OptionViewHolder_ViewBinding implements Unbinder {
  private MeetingSummaryListFragment.OptionViewHolder target;

  public MeetingSummaryListFragment$OptionViewHolder_ViewBinding(MeetingSummaryListFragment.OptionViewHolder target,
      View source) {
    this.target = target;

    // Throws when the option row layout lacks this id.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingSummaryListFragment.OptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
  }
}
