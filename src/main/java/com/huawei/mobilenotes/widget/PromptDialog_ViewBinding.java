/*
 * Binder for PromptDialog that finds the title, message and OK button in the given view, assigns
 * them to the dialog's fields and routes OK clicks to handleClick. The OK view is also kept here,
 * so unbind can still remove its click listener after the dialog's own field has been set to null.
 * A second unbind throws IllegalStateException.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class PromptDialog_ViewBinding implements Unbinder {

    private PromptDialog target;

    private View btnOkView;

    public PromptDialog_ViewBinding(PromptDialog target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'mTxtMessage'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'handleClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        btnOkView = view;
        // Wraps the click in Butter Knife's debouncing listener, which suppresses repeat clicks
        // that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PromptDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtMessage = null;
        target.mBtnOk = null;

        // Clearing the listener drops the anonymous listener's reference to the dialog.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
