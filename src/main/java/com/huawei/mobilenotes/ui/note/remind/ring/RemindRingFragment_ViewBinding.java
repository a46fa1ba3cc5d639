/*
 * Connects RemindRingFragment to its inflated layout. The constructor stores the content TextView
 * in the fragment and routes taps on the close button to handleClick; unbind undoes both, so the
 * fragment no longer refers to the views.
 */
package com.huawei.mobilenotes.ui.note.remind.ring;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class RemindRingFragment_ViewBinding implements Unbinder {
    private RemindRingFragment target;

    private View view2131296342;

    public RemindRingFragment_ViewBinding(final RemindRingFragment target, View source) {
        this.target = target;

        View view;
        // Both lookups throw if the id is absent from source, so the layout must contain
        // txt_content and btn_close.
        target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'handleClick'");
        view2131296342 = view;
        // The debouncing listener drops repeat taps that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.handleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        final RemindRingFragment target = this.target;
        // A second unbind finds target already cleared and throws instead of repeating silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtContent = null;

        view2131296342.setOnClickListener(null);
        view2131296342 = null;
    }
}
