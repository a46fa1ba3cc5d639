/*
 * Wires a note list row's child views into the NoteViewHolder fields and sends the row checkbox's
 * checked changes to the holder's handleCheckedChanged, then undoes all of it in unbind. The
 * constructor looks up each view by id in the source row and fails if a view is missing or has the
 * wrong type. It keeps the checkbox view so that unbind can detach its listener. Each binding can
 * be unbound only once.
 */
package com.huawei.mobilenotes.ui.note.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteListFragment$NoteViewHolder_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the holder's fields; it is set to null by the first unbind,
   * which marks the binding as cleared.
   */
  private NoteListFragment.NoteViewHolder target;

  /**
   * Kept apart from target.mCheckBox so the listener can still be removed in unbind after the
   * holder's field has been set to null.
   */
  private View checkBoxView;

  public NoteListFragment$NoteViewHolder_ViewBinding(final NoteListFragment.NoteViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method because this one view supplies both
    // bindings.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckBox' and method 'handleCheckedChanged'");
    target.mCheckBox = Utils.castView(view, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    // Stored before the listener is attached; unbind casts this same reference to remove the
    // listener.
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.handleCheckedChanged(isChecked);
      }
    });
    target.mLyLeft = Utils.findRequiredViewAsType(source, R.id.ly_left, "field 'mLyLeft'", LinearLayout.class);
    target.mTxtSortTime = Utils.findRequiredViewAsType(source, R.id.txt_sort_time, "field 'mTxtSortTime'", TextView.class);
    target.mImgSyncStatus = Utils.findRequiredViewAsType(source, R.id.img_sync_status, "field 'mImgSyncStatus'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    target.mLyRemind = Utils.findRequiredViewAsType(source, R.id.ly_remind, "field 'mLyRemind'", LinearLayout.class);
    target.mImgRemindTime = Utils.findRequiredViewAsType(source, R.id.img_remind_time, "field 'mImgRemindTime'", ImageView.class);
    target.mTxtRemindTime = Utils.findRequiredViewAsType(source, R.id.txt_remind_time, "field 'mTxtRemindTime'", TextView.class);
    target.mImgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'mImgRecord'", ImageView.class);
    target.mImgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'mImgImage'", ImageView.class);
    target.mImgAttachment = Utils.findRequiredViewAsType(source, R.id.img_attachment, "field 'mImgAttachment'", ImageView.class);
    target.mImgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mImgThumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoteListFragment.NoteViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared before the checkbox listener is detached, so the listener is removed
    // through checkBoxView rather than through the now-null field.
    target.mCheckBox = null;
    target.mLyLeft = null;
    target.mTxtSortTime = null;
    target.mImgSyncStatus = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mLyRemind = null;
    target.mImgRemindTime = null;
    target.mTxtRemindTime = null;
    target.mImgRecord = null;
    target.mImgImage = null;
    target.mImgAttachment = null;
    target.mImgThumbnail = null;

    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
  }
}
