/*
 * Finds a lockfast row holder's note-count and text views in its item view and assigns them to the
 * holder; unbind clears both fields so the holder no longer points at those views.
 */
package com.huawei.mobilenotes.ui.note.book.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteBookListFragment$LockfastViewHolder_ViewBinding implements Unbinder {
  private NoteBookListFragment.LockfastViewHolder target;

  public NoteBookListFragment$LockfastViewHolder_ViewBinding(
      NoteBookListFragment.LockfastViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item view or the view found is not a
    // TextView.
    target.mTxtNoteNumber = Utils.findRequiredViewAsType(source, R.id.txt_note_number, "field 'mTxtNoteNumber'", TextView.class);
    target.mTxtText = Utils.findRequiredViewAsType(source, R.id.txt_text, "field 'mTxtText'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteBookListFragment.LockfastViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtNoteNumber = null;
    target.mTxtText = null;
  }
}
