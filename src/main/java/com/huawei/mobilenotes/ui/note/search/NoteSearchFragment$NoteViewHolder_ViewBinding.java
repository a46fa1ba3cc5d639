/*
 * Connects a note row's views to its NoteViewHolder. The constructor looks up ten typed child
 * views by id and writes each into the holder's fields. It then routes clicks on the content
 * container to the holder's handleClick. unbind() clears those fields and the listener, so the
 * holder no longer reaches the row's views.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteSearchFragment$NoteViewHolder_ViewBinding implements Unbinder {
  private NoteSearchFragment.NoteViewHolder target;

  private View viewClContent;

  public NoteSearchFragment$NoteViewHolder_ViewBinding(
      final NoteSearchFragment.NoteViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup checks that the id exists in source and that the view has the requested type,
    // and fails with the quoted field description otherwise.
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    target.mImgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'mImgTop'", ImageView.class);
    target.mTxtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'mTxtState'", TextView.class);
    target.mImgAttachment = Utils.findRequiredViewAsType(source, R.id.img_attachment, "field 'mImgAttachment'", ImageView.class);
    target.mImgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'mImgRecord'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    target.mImgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mImgThumbnail'", ImageView.class);
    target.mClRemind = Utils.findRequiredViewAsType(source, R.id.cl_remind, "field 'mClRemind'", ConstraintLayout.class);
    target.mTxtRemind = Utils.findRequiredViewAsType(source, R.id.txt_remind, "field 'mTxtRemind'", TextView.class);
    // The content container is not stored in the holder; it is kept only in viewClContent so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.cl_content, "method 'handleClick'");
    viewClContent = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a repeated unbind() hits
    // the check and throws instead of clearing twice.
    NoteSearchFragment.NoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTime = null;
    target.mImgTop = null;
    target.mTxtState = null;
    target.mImgAttachment = null;
    target.mImgRecord = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mImgThumbnail = null;
    target.mClRemind = null;
    target.mTxtRemind = null;

    viewClContent.setOnClickListener(null);
    viewClContent = null;
  }
}
