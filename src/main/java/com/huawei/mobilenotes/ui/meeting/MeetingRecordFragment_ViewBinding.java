/*
 * Binds the record page's list and prompt layout by id into the fragment's fields and clears them
 * again on unbind. A view missing from source makes the constructor throw, and a second unbind
 * throws as well.
 */
package com.huawei.mobilenotes.ui.meeting;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.NoteSwipeMenuRecyclerView;

public class MeetingRecordFragment_ViewBinding implements Unbinder {
  private MeetingRecordFragment target;

  public MeetingRecordFragment_ViewBinding(MeetingRecordFragment target, View source) {
    this.target = target;

    target.mRecordRv = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mRecordRv'", NoteSwipeMenuRecyclerView.class);
    target.mClFailPrompt = Utils.findRequiredViewAsType(source, R.id.cl_success_prompt, "field 'mClFailPrompt'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MeetingRecordFragment target = this.target;
    // target doubles as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordRv = null;
    target.mClFailPrompt = null;
  }
}
