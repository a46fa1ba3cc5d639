/*
 * Butter Knife style binder for ProgressDialog. The constructor finds the progress image and
 * message text in the given view and assigns them to the dialog's fields, and unbind sets those
 * fields back to null.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class ProgressDialog_ViewBinding implements Unbinder {

    private ProgressDialog target;

    public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
        this.target = target;

        target.mImgProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mImgProgress'", ImageView.class);
        target.mTxtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'mTxtMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        ProgressDialog target = this.target;
        // Since target is cleared on the first call, a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgProgress = null;
        target.mTxtMessage = null;
    }
}
