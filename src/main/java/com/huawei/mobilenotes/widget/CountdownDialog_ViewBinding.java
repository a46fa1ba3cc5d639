/*
 * Butter Knife binding for CountdownDialog. It fills the message, action button and countdown
 * fields from source and wires the action button to handleClick through a debouncing listener.
 * unbind clears those fields and the button's listener.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class CountdownDialog_ViewBinding implements Unbinder {
    private CountdownDialog target;

    private View actionButtonView;

    public CountdownDialog_ViewBinding(final CountdownDialog target, View source) {
        this.target = target;

        View view;
        target.mTxtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'mTxtMessage'", TextView.class);
        // The button view is kept in actionButtonView because unbind must remove its listener; the
        // other two views get no listener.
        view = Utils.findRequiredView(source, R.id.btn_action, "field 'mBtnOk' and method 'handleClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_action, "field 'mBtnOk'", Button.class);
        actionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.cp_countdown, "field 'mCircleProgress'", CircleProgressbar.class);
    }

    @Override
    public void unbind() {
        CountdownDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtMessage = null;
        target.mBtnOk = null;
        target.mCircleProgress = null;

        actionButtonView.setOnClickListener(null);
        actionButtonView = null;
    }
}
