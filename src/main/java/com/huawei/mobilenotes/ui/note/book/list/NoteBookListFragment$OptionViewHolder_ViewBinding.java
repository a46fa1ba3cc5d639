/*
 * Finds a select-dialog option holder's icon and label views in its item view and assigns them to
 * the holder; unbind releases both again.
 */
package com.huawei.mobilenotes.ui.note.book.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteBookListFragment$OptionViewHolder_ViewBinding implements Unbinder {
  private NoteBookListFragment.OptionViewHolder target;

  public NoteBookListFragment$OptionViewHolder_ViewBinding(NoteBookListFragment.OptionViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is absent or the view has the wrong type, so the option layout must
    // contain both views.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImageView'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteBookListFragment.OptionViewHolder target = this.target;
    // A second unbind throws, since the stored target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTxtName = null;
  }
}
