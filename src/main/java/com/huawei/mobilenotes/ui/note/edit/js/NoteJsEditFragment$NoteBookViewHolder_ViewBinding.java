/*
 * Looks up the required name text view by id and stores it in a notebook row holder; unbind later
 * clears that reference.
 */
package com.huawei.mobilenotes.ui.note.edit.js;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteJsEditFragment$NoteBookViewHolder_ViewBinding implements Unbinder {
    private NoteJsEditFragment.NoteBookViewHolder target;

    public NoteJsEditFragment$NoteBookViewHolder_ViewBinding(NoteJsEditFragment.NoteBookViewHolder target, View source) {
        this.target = target;
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    }

    @Override
    public void unbind() {
        NoteJsEditFragment.NoteBookViewHolder target = this.target;
        // The first unbind nulls target, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtName = null;
    }
}
