/*
 * Binds one attachment row's name, status and delete views into an AttachmentViewHolder, and sends
 * delete-icon taps to that holder's handleClick through a debouncing click listener. The
 * constructor looks up and wires the views. unbind reverses that work and may run only once,
 * because a second call finds target already null and throws IllegalStateException.
 */
package com.huawei.mobilenotes.ui.note.edit.text;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteTextEditFragment$AttachmentViewHolder_ViewBinding implements Unbinder {
  private NoteTextEditFragment.AttachmentViewHolder target;

  private View imgDeleteView;

  public NoteTextEditFragment$AttachmentViewHolder_ViewBinding(
      final NoteTextEditFragment.AttachmentViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    // A single lookup serves both the mImgDelete field and the click listener, so the description
    // string names both. A required-view lookup fails when the id is missing from the row layout.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'handleClick'");
    target.mImgDelete = Utils.castView(view, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    // The view is kept in its own field so unbind can still detach its listener after the holder's
    // mImgDelete has been set to null.
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoteTextEditFragment.AttachmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mTxtStatus = null;
    target.mImgDelete = null;

    // Clearing the listener drops the anonymous listener's reference to the holder, which would
    // otherwise stay reachable from the view.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
