/*
 * Binds RecordDetailFragment's views from an inflated layout and sends clicks back to it, in the
 * Butterknife style. The constructor fills each field of the target with the view of the matching
 * id and puts a debouncing listener on five views. Every one of those listeners calls the same
 * target.onClick, so that method has to tell them apart by view id. unbind() reverses the
 * constructor: it nulls the fields, detaches the listeners and can run only once per binding.
 */
package com.huawei.mobilenotes.ui.meeting.record.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.ClickRecyclerView;
import com.huawei.mobilenotes.widget.PulseView;
import com.huawei.mobilenotes.widget.TitleBar;

public class RecordDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind() so the fields can be cleared; null afterwards marks the binding as already
   * released.
   */
  private RecordDetailFragment target;

  /**
   * Each view that carries a click listener is kept here, including views with no field in the
   * fragment, so that unbind() can detach every listener.
   */
  private View pulseAnimView;

  private View editStateView;

  private View editEditView;

  private View recordView;

  private View editSummaryView;

  /**
   * Each findRequired call throws if the id is missing from source or the view has the wrong type,
   * so the layout must contain all of these ids.
   */
  public RecordDetailFragment_ViewBinding(final RecordDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mRecordPlayLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_play_frag_record_play, "field 'mRecordPlayLayout'", LinearLayout.class);
    target.mRecordEditLayout = Utils.findRequiredViewAsType(source, R.id.ll_record_detail_frag_edit, "field 'mRecordEditLayout'", LinearLayout.class);
    target.mRecordPlaySeekBar = Utils.findRequiredViewAsType(source, R.id.sb_detail_play, "field 'mRecordPlaySeekBar'", SeekBar.class);
    target.mRecordPlayDurationTextView = Utils.findRequiredViewAsType(source, R.id.txt_detail_play_current, "field 'mRecordPlayDurationTextView'", TextView.class);
    target.mRecordTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mRecordTimeTextView'", TextView.class);
    target.mRecordPlayTotalDurationTextView = Utils.findRequiredViewAsType(source, R.id.text_detail_play_total_duration, "field 'mRecordPlayTotalDurationTextView'", TextView.class);
    // The description string names both the field and the onClick method, so the error for a
    // missing view mentions both.
    view = Utils.findRequiredView(source, R.id.pv_anim, "field 'mPulseView' and method 'onClick'");
    target.mPulseView = Utils.castView(view, R.id.pv_anim, "field 'mPulseView'", PulseView.class);
    pulseAnimView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step it posts has run, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToggleImageView = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'mToggleImageView'", ImageView.class);
    target.mRecordEditRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_edit, "field 'mRecordEditRecyclerView'", ClickRecyclerView.class);
    target.mRecordEditSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_detail_edit, "field 'mRecordEditSeekBar'", SeekBar.class);
    target.mRecordEditDurationTextView = Utils.findRequiredViewAsType(source, R.id.txt_detail_edit_play_duration, "field 'mRecordEditDurationTextView'", TextView.class);
    target.mRecordEditTotalDurationTextView = Utils.findRequiredViewAsType(source, R.id.txt_detail_edit_total_duration, "field 'mRecordEditTotalDurationTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_detail_edit_state, "field 'mRecordEditStateImageView' and method 'onClick'");
    target.mRecordEditStateImageView = Utils.castView(view, R.id.img_detail_edit_state, "field 'mRecordEditStateImageView'", ImageView.class);
    editStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detail_edit_edit, "field 'mRecordEditEditImageView' and method 'onClick'");
    target.mRecordEditEditImageView = Utils.castView(view, R.id.img_detail_edit_edit, "field 'mRecordEditEditImageView'", ImageView.class);
    editEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_record has no field in the fragment; only its click is bound, and recordView keeps the
    // view solely so the listener can be removed.
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same for img_detail_edit_summary: it is bound for its click only, with no field.
    view = Utils.findRequiredView(source, R.id.img_detail_edit_summary, "method 'onClick'");
    editSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecordDetailFragment target = this.target;
    // A second unbind() call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to these views once its view is
    // gone.
    target.mTitleBar = null;
    target.mRecordPlayLayout = null;
    target.mRecordEditLayout = null;
    target.mRecordPlaySeekBar = null;
    target.mRecordPlayDurationTextView = null;
    target.mRecordTimeTextView = null;
    target.mRecordPlayTotalDurationTextView = null;
    target.mPulseView = null;
    target.mToggleImageView = null;
    target.mRecordEditRecyclerView = null;
    target.mRecordEditSeekBar = null;
    target.mRecordEditDurationTextView = null;
    target.mRecordEditTotalDurationTextView = null;
    target.mRecordEditStateImageView = null;
    target.mRecordEditEditImageView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reach the
    // fragment through target.
    pulseAnimView.setOnClickListener(null);
    pulseAnimView = null;
    editStateView.setOnClickListener(null);
    editStateView = null;
    editEditView.setOnClickListener(null);
    editEditView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    editSummaryView.setOnClickListener(null);
    editSummaryView = null;
  }
}
