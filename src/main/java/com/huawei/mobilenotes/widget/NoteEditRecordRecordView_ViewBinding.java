/*
 * Wires NoteEditRecordRecordView to its layout. The cancel, complete and toggle views are bound
 * both as fields and as click targets routed to handleClick, and the time text view as a field
 * only. unbind clears both the fields and the listeners.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteEditRecordRecordView_ViewBinding implements Unbinder {
  private NoteEditRecordRecordView target;

  private View cancelView;

  private View completeView;

  private View toggleView;

  public NoteEditRecordRecordView_ViewBinding(final NoteEditRecordRecordView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both roles; castView then checks the type and names the field in its
    // error.
    view = Utils.findRequiredView(source, R.id.ll_cancel, "field 'mCancelLL' and method 'handleClick'");
    target.mCancelLL = Utils.castView(view, R.id.ll_cancel, "field 'mCancelLL'", LinearLayout.class);
    cancelView = view;
    // Debounced, so repeated taps in quick succession count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complete, "field 'mCompleteLL' and method 'handleClick'");
    target.mCompleteLL = Utils.castView(view, R.id.ll_complete, "field 'mCompleteLL'", LinearLayout.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'mToggleImageView' and method 'handleClick'");
    target.mToggleImageView = Utils.castView(view, R.id.iv_toggle, "field 'mToggleImageView'", ImageView.class);
    toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.mTimeShowTextView = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTimeShowTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteEditRecordRecordView target = this.target;
    // Calling unbind twice throws rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelLL = null;
    target.mCompleteLL = null;
    target.mToggleImageView = null;
    target.mTimeShowTextView = null;

    // Detaching the listeners leaves no reference from the buttons back to the target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    toggleView.setOnClickListener(null);
    toggleView = null;
  }
}
