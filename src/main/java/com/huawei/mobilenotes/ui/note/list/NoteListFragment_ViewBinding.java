/*
 * Assigns NoteListFragment's note list and sync progress bar from the inflated view, failing if
 * either id is missing or has the wrong type, and nulls both in unbind. unbind works once; a
 * second call throws because target is already cleared.
 */
package com.huawei.mobilenotes.ui.note.list;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.RefreshRecyclerView;

public class NoteListFragment_ViewBinding implements Unbinder
{
  private NoteListFragment target;

  public NoteListFragment_ViewBinding(NoteListFragment target, View source)
  {
    this.target = target;

    target.mRvNote = Utils.findRequiredViewAsType(source, R.id.rv_note, "field 'mRvNote'", RefreshRecyclerView.class);
    target.mPbSync = Utils.findRequiredViewAsType(source, R.id.pb_sync, "field 'mPbSync'", ProgressBar.class);
  }

  @Override
  public void unbind()
  {
    NoteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNote = null;
    target.mPbSync = null;
  }
}
