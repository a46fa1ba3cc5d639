/*
 * Connects a NoteBookDialog.NoteBookViewHolder to its row view. The constructor looks up the icon,
 * name and number views and the edit and delete buttons by id and stores them in the holder's
 * fields. It then attaches debouncing click listeners to the edit button, the delete button and
 * the smContentView area, and all three forward to the holder's single handleClick. unbind may run
 * only once; it nulls the holder's fields and detaches the three listeners.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteBookDialog$NoteBookViewHolder_ViewBinding implements Unbinder {
  private NoteBookDialog.NoteBookViewHolder target;

  /**
   * Kept only so unbind can detach the listener; viewDelete and viewContent play the same role.
   */
  private View viewEdit;

  private View viewDelete;

  private View viewContent;

  public NoteBookDialog$NoteBookViewHolder_ViewBinding(final NoteBookDialog.NoteBookViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, with the quoted description in its message, when the row
    // layout lacks this id or the view has another type.
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'mTxtNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_edit, "field 'mIbtnEdit' and method 'handleClick'");
    target.mIbtnEdit = Utils.castView(view, R.id.ibtn_edit, "field 'mIbtnEdit'", ImageButton.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_delete, "field 'mIbtnDelete' and method 'handleClick'");
    target.mIbtnDelete = Utils.castView(view, R.id.ibtn_delete, "field 'mIbtnDelete'", ImageButton.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // The content area gets a listener but no holder field, so viewContent is the only reference
    // to it.
    view = Utils.findRequiredView(source, R.id.smContentView, "method 'handleClick'");
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoteBookDialog.NoteBookViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTxtName = null;
    target.mTxtNumber = null;
    target.mIbtnEdit = null;
    target.mIbtnDelete = null;

    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
  }
}
