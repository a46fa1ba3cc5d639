/*
 * Finds the note book recycler view in the fragment's layout and assigns it to the fragment;
 * unbind nulls it, and a second unbind throws because the stored target was already cleared.
 */
package com.huawei.mobilenotes.ui.note.book.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.ClickRecyclerView;

public class NoteBookListFragment_ViewBinding implements Unbinder {
  private NoteBookListFragment target;

  public NoteBookListFragment_ViewBinding(NoteBookListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ClickRecyclerView.
    target.mRvNoteBook = Utils.findRequiredViewAsType(source, R.id.rv_note_book, "field 'mRvNoteBook'", ClickRecyclerView.class);
  }

  @Override
  public void unbind() {
    NoteBookListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNoteBook = null;
  }
}
