/*
 * Looks up the option row's image and name views in an inflated item view and assigns them to the
 * holder. unbind reverses this only once: it nulls target first, so a second call throws.
 */
package com.huawei.mobilenotes.ui.note.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteListActivity$OptionViewHolder_ViewBinding implements Unbinder
{
  private NoteListActivity.OptionViewHolder target;

  public NoteListActivity$OptionViewHolder_ViewBinding(NoteListActivity.OptionViewHolder target, View source)
  {
    this.target = target;

    // The description string is used in the error raised when the id is missing or the view has
    // another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImageView'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
  }

  @Override
  public void unbind()
  {
    NoteListActivity.OptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTxtName = null;
  }
}
