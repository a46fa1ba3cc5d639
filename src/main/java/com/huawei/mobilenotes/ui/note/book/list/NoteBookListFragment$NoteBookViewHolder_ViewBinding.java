/*
 * Finds a normal note book row holder's note-count and text views in its item view and assigns
 * them to the holder; unbind sets both fields back to null.
 */
package com.huawei.mobilenotes.ui.note.book.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteBookListFragment$NoteBookViewHolder_ViewBinding implements Unbinder {
  private NoteBookListFragment.NoteBookViewHolder target;

  public NoteBookListFragment$NoteBookViewHolder_ViewBinding(
      NoteBookListFragment.NoteBookViewHolder target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes this lookup throw.
    target.mTxtNoteNumber = Utils.findRequiredViewAsType(source, R.id.txt_note_number, "field 'mTxtNoteNumber'", TextView.class);
    target.mTxtText = Utils.findRequiredViewAsType(source, R.id.txt_text, "field 'mTxtText'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteBookListFragment.NoteBookViewHolder target = this.target;
    // Only one unbind is allowed: the target is cleared on the first call, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtNoteNumber = null;
    target.mTxtText = null;
  }
}
