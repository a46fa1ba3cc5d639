/*
 * Butter Knife binding for CustomPasswordInputDialog. It fills the title, password input, tip,
 * forget-link and progress bar fields from source. Only the forget link gets a click listener,
 * which calls handleClick. unbind clears all five fields and that one listener.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class CustomPasswordInputDialog_ViewBinding implements Unbinder {
    private CustomPasswordInputDialog target;

    private View forgetPasswordView;

    public CustomPasswordInputDialog_ViewBinding(final CustomPasswordInputDialog target, View source) {
        this.target = target;

        View view;
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        // The view is cast to CustomPasswordInputView, so the layout must use that class for
        // edit_password_input or the lookup throws.
        target.mEtPwdInput = Utils.findRequiredViewAsType(source, R.id.edit_password_input, "field 'mEtPwdInput'", CustomPasswordInputView.class);
        target.mTxtPasswordTip = Utils.findRequiredViewAsType(source, R.id.txt_password_tip, "field 'mTxtPasswordTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_forget_lockfast_passwordk, "field 'mTxtForgetPwd' and method 'handleClick'");
        target.mTxtForgetPwd = Utils.castView(view, R.id.txt_forget_lockfast_passwordk, "field 'mTxtForgetPwd'", TextView.class);
        forgetPasswordView = view;
        // The debouncing listener keeps a fast double tap from reporting FIND_PASSWORD twice
        // before the dialog dismisses.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        CustomPasswordInputDialog target = this.target;
        // Throws on a second call, because target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mEtPwdInput = null;
        target.mTxtPasswordTip = null;
        target.mTxtForgetPwd = null;
        target.mProgressBar = null;

        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
    }
}
