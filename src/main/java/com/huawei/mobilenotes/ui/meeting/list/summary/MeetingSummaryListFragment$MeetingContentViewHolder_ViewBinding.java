/*
 * Wires the meeting content row holder to its layout. The constructor finds each required child
 * view in the source row and assigns it to the holder's fields, then makes the whole row clickable
 * so that a tap runs the holder's handleClick. unbind reverses both steps, clearing the fields and
 * removing the click listener, and it may be called only once.
 */
package com.huawei.mobilenotes.ui.meeting.list.summary;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class MeetingSummaryListFragment$MeetingContentViewHolder_ViewBinding implements Unbinder {
  private MeetingSummaryListFragment.MeetingContentViewHolder target;

  private View itemView;

  public MeetingSummaryListFragment$MeetingContentViewHolder_ViewBinding(final MeetingSummaryListFragment.MeetingContentViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mLyBackgroud = Utils.findRequiredViewAsType(source, R.id.ly_backgroud, "field 'mLyBackgroud'", LinearLayout.class);
    target.mImgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_create_time, "field 'mTxtCreateTime'", TextView.class);
    target.mTxtCastTime = Utils.findRequiredViewAsType(source, R.id.txt_cast_time, "field 'mTxtCastTime'", TextView.class);
    target.mOneKeyButton = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mOneKeyButton'", Button.class);
    view = source;
    // The row view is kept so that unbind can detach the listener set on it here.
    itemView = view;
    // Butter Knife's debouncing listener suppresses clicks fired in quick succession, so a fast
    // double tap runs handleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick();
      }
    });
  }

  @Override
  public void unbind() {
    MeetingSummaryListFragment.MeetingContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyBackgroud = null;
    target.mImgType = null;
    target.mTxtName = null;
    target.mTxtCreateTime = null;
    target.mTxtCastTime = null;
    target.mOneKeyButton = null;

    // Removing the listener also drops the row's path to the holder through the anonymous class's
    // captured target.
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
