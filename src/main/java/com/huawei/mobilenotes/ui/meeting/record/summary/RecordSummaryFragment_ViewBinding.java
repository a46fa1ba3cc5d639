/*
 * Binds RecordSummaryFragment's title bar, summary text and editor views from an inflated layout
 * and sends btn_edit clicks to the fragment's onClick. unbind() later nulls those fields and
 * detaches the listener, and may run only once.
 */
package com.huawei.mobilenotes.ui.meeting.record.summary;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class RecordSummaryFragment_ViewBinding implements Unbinder {
  private RecordSummaryFragment target;

  /**
   * Kept so that unbind() can remove the click listener from the edit button.
   */
  private View editButtonView;

  /**
   * Each lookup throws if its id is missing from source or the view has the wrong type, so the
   * layout must contain all four ids.
   */
  public RecordSummaryFragment_ViewBinding(final RecordSummaryFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mSummaryEditText = Utils.findRequiredViewAsType(source, R.id.summary_edt, "field 'mSummaryEditText'", EditText.class);
    target.mSummaryTextView = Utils.findRequiredViewAsType(source, R.id.summary_txt, "field 'mSummaryTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mImageView' and method 'onClick'");
    target.mImageView = Utils.castView(view, R.id.btn_edit, "field 'mImageView'", ImageView.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecordSummaryFragment target = this.target;
    // A repeated unbind() fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSummaryEditText = null;
    target.mSummaryTextView = null;
    target.mImageView = null;

    editButtonView.setOnClickListener(null);
    editButtonView = null;
  }
}
