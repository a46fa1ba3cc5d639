/*
 * Binds the activity's frame layout field from the inflated view tree and clears it again on
 * unbind.
 */
package com.huawei.mobilenotes.ui.note.edit;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteEditActivity_ViewBinding implements Unbinder {
    private NoteEditActivity activity;

    public NoteEditActivity_ViewBinding(NoteEditActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if source has no view with this id, naming the field in
        // its message.
        activity.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
        NoteEditActivity target = activity;
        // A second unbind throws, because the first one set activity to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.mFrameLayout = null;

    }
}
