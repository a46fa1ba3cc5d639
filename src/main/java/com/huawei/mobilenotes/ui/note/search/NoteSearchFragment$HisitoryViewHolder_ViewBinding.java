/*
 * Connects a history row's views to its HisitoryViewHolder. The constructor finds the row text and
 * the delete button in the row view and stores the text view in the holder. Clicks on both views
 * go to the holder's handleClick. unbind() undoes exactly those steps.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteSearchFragment$HisitoryViewHolder_ViewBinding implements Unbinder {
  private NoteSearchFragment.HisitoryViewHolder target;

  private View viewTxtHistory;

  private View viewIbtnDelete;

  public NoteSearchFragment$HisitoryViewHolder_ViewBinding(
      final NoteSearchFragment.HisitoryViewHolder target, View source) {
    this.target = target;

    View view;
    // This one lookup serves both the field and the listener; a missing id makes the lookup fail
    // with this description rather than return null.
    view = Utils.findRequiredView(source, R.id.txt_history, "field 'mTxtHistory' and method 'handleClick'");
    target.mTxtHistory = Utils.castView(view, R.id.txt_history, "field 'mTxtHistory'", TextView.class);
    // The view is kept here only so unbind can remove its listener.
    viewTxtHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_delete, "method 'handleClick'");
    viewIbtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoteSearchFragment.HisitoryViewHolder target = this.target;
    // A second unbind() on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtHistory = null;

    viewTxtHistory.setOnClickListener(null);
    viewTxtHistory = null;
    viewIbtnDelete.setOnClickListener(null);
    viewIbtnDelete = null;
  }
}
