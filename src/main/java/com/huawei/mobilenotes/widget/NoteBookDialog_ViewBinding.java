/*
 * Binds NoteBookDialog's title text, add image and notebook list from its layout into the dialog's
 * fields, and routes debounced clicks on the add image to the dialog's handleClick.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteBookDialog_ViewBinding implements Unbinder {
  private NoteBookDialog target;

  /**
   * The add image view, kept so unbind can detach its listener.
   */
  private View view2131296539;

  public NoteBookDialog_ViewBinding(final NoteBookDialog target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'handleClick'");
    target.mImgAdd = Utils.castView(view, R.id.img_add, "field 'mImgAdd'", ImageView.class);
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.mRvNoteBook = Utils.findRequiredViewAsType(source, R.id.rv_note_book, "field 'mRvNoteBook'", NoteSwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    NoteBookDialog target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mImgAdd = null;
    target.mRvNoteBook = null;

    // Detaching the listener drops the listener's captured reference to the dialog.
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
  }
}
