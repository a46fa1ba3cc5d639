/*
 * Looks up the single name TextView of a NoteBookViewHolder in the row view and clears that field
 * again on unbind. The required-view lookup fails if the row layout lacks txt_name. A second
 * unbind throws because target is already null.
 */
package com.huawei.mobilenotes.ui.note.edit.text;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteTextEditFragment$NoteBookViewHolder_ViewBinding implements Unbinder {
  private NoteTextEditFragment.NoteBookViewHolder target;

  public NoteTextEditFragment$NoteBookViewHolder_ViewBinding(
      NoteTextEditFragment.NoteBookViewHolder target, View source) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteTextEditFragment.NoteBookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the IllegalStateException above.
    this.target = null;

    target.mTxtName = null;
  }
}
