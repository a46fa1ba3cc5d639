/*
 * Wires the fragment's refreshable meeting list to its layout: the constructor stores the required
 * list view on the fragment, and unbind nulls it, so the fragment must not use mRvMeeting after
 * unbinding.
 */
package com.huawei.mobilenotes.ui.meeting.list.summary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.RefreshRecyclerView;

public class MeetingSummaryListFragment_ViewBinding implements Unbinder {
  private MeetingSummaryListFragment target;

  public MeetingSummaryListFragment_ViewBinding(MeetingSummaryListFragment target, View source) {
    this.target = target;

    target.mRvMeeting = Utils.findRequiredViewAsType(source, R.id.rv_meeting, "field 'mRvMeeting'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    MeetingSummaryListFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMeeting = null;
  }
}
