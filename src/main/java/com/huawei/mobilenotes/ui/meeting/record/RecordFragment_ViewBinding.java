/*
 * Wires the views of the recording fragment's layout into its fields, routes their clicks to its
 * handlers and undoes both on unbind. The constructor looks up each view by id and casts it to the
 * field's type. It attaches a click listener calling onClick to the complete, record, re-record
 * and pulse views, and a long-click listener calling handleLongClick to the timer. unbind is meant
 * to run once after the constructor: it clears the fragment's fields and detaches every listener
 * set here.
 */
package com.huawei.mobilenotes.ui.meeting.record;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.MeetingRecordAnimationView;
import com.huawei.mobilenotes.widget.TimeShowTextView;
import com.huawei.mobilenotes.widget.TitleBar;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  /**
   * Each view that receives a listener is kept so unbind can detach it; views that are only
   * assigned to fields are not kept.
   */
  private View viewRecordComplete;

  private View viewRecord;

  private View viewReRecord;

  private View viewRecordTime;

  private View viewToggle;

  /**
   * Every lookup is required: a missing id or a wrong type fails with an error naming the field in
   * the description string, so the layout and the field types must match.
   */
  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_record_complete, "field 'mRecordCompleteLayout' and method 'onClick'");
    target.mRecordCompleteLayout = Utils.castView(view, R.id.ll_record_complete, "field 'mRecordCompleteLayout'", FrameLayout.class);
    viewRecordComplete = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'mRecordLayout' and method 'onClick'");
    target.mRecordLayout = Utils.castView(view, R.id.ll_record, "field 'mRecordLayout'", FrameLayout.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_re_record, "field 'mReRecordLayout' and method 'onClick'");
    target.mReRecordLayout = Utils.castView(view, R.id.ll_re_record, "field 'mReRecordLayout'", FrameLayout.class);
    viewReRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCompletedImageView = Utils.findRequiredViewAsType(source, R.id.img_record_complete, "field 'mCompletedImageView'", ImageView.class);
    target.mRecordImageView = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'mRecordImageView'", ImageView.class);
    target.mReRecordImageView = Utils.findRequiredViewAsType(source, R.id.img_re_record, "field 'mReRecordImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_record_time, "field 'mTimeShowTextView' and method 'handleLongClick'");
    target.mTimeShowTextView = Utils.castView(view, R.id.tv_record_time, "field 'mTimeShowTextView'", TimeShowTextView.class);
    viewRecordTime = view;
    // Long clicks use a plain listener and pass on handleLongClick's result, which decides whether
    // the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.handleLongClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'mPulseView' and method 'onClick'");
    target.mPulseView = Utils.castView(view, R.id.iv_toggle, "field 'mPulseView'", ImageView.class);
    viewToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMeetingRecordAnimationView = Utils.findRequiredViewAsType(source, R.id.record_anim_view, "field 'mMeetingRecordAnimationView'", MeetingRecordAnimationView.class);
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    // A second unbind fails here, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecordCompleteLayout = null;
    target.mRecordLayout = null;
    target.mReRecordLayout = null;
    target.mCompletedImageView = null;
    target.mRecordImageView = null;
    target.mReRecordImageView = null;
    target.mTimeShowTextView = null;
    target.mPulseView = null;
    target.mMeetingRecordAnimationView = null;

    // Listeners are removed so the views no longer reach the fragment through them after
    // unbinding.
    viewRecordComplete.setOnClickListener(null);
    viewRecordComplete = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewReRecord.setOnClickListener(null);
    viewReRecord = null;
    viewRecordTime.setOnLongClickListener(null);
    viewRecordTime = null;
    viewToggle.setOnClickListener(null);
    viewToggle = null;
  }
}
