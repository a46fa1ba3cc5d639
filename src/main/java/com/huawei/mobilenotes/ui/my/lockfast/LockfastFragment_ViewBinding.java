/*
 * Binds LockfastFragment's annotated fields to views in the given root and routes clicks on the
 * three row containers to handleClick through debouncing listeners; unbind reverses all of this.
 * Every lookup is required, so a layout missing any id fails during construction, and the quoted
 * field description appears in the error. The three clickable views are also held in their own
 * fields, because unbind clears the target's fields before it detaches the listeners.
 */
package com.huawei.mobilenotes.ui.my.lockfast;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class LockfastFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null also serves as the
     * already-unbound marker.
     */
    private LockfastFragment target;

    /**
     * Kept apart from the target's fields because unbind nulls those fields before it removes
     * these listeners.
     */
    private View lyEmailView;
    private View lyChangePasswordView;
    private View lyForgetPasswordView;

    public LockfastFragment_ViewBinding(final LockfastFragment target, View source) {
        this.target = target;

        target.mImgShieldBg = Utils.findRequiredViewAsType(source, R.id.img_shield_bg, "field 'mImgShieldBg'", ImageView.class);
        target.mImgShield = Utils.findRequiredViewAsType(source, R.id.img_shield, "field 'mImgShield'", ImageView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mTxtEmailTip = Utils.findRequiredViewAsType(source, R.id.txt_email_tip, "field 'mTxtEmailTip'", TextView.class);
        // One lookup serves both the field and the click binding, so the description names both
        // and a missing view reports each binding it breaks; castView then checks the LinearLayout
        // type.
        View view = Utils.findRequiredView(source, R.id.ly_email, "field 'mLyEmail' and method 'handleClick'");
        target.mLyEmail = Utils.castView(view, R.id.ly_email, "field 'mLyEmail'", LinearLayout.class);
        lyEmailView = view;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap on a row
        // reaches handleClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        target.mTxtEmailName = Utils.findRequiredViewAsType(source, R.id.txt_email_name, "field 'mTxtEmailName'", TextView.class);
        target.mTxtEmailValue = Utils.findRequiredViewAsType(source, R.id.txt_email_value, "field 'mTxtEmailValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_change_password, "field 'mLyChangePassword' and method 'handleClick'");
        target.mLyChangePassword = Utils.castView(view, R.id.ly_change_password, "field 'mLyChangePassword'", LinearLayout.class);
        lyChangePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        target.mTxtChangePassword = Utils.findRequiredViewAsType(source, R.id.txt_change_password, "field 'mTxtChangePassword'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_forget_password, "field 'mLyForgetPassword' and method 'handleClick'");
        target.mLyForgetPassword = Utils.castView(view, R.id.ly_forget_password, "field 'mLyForgetPassword'", LinearLayout.class);
        lyForgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        target.mTxtForgetPassword = Utils.findRequiredViewAsType(source, R.id.txt_forget_password, "field 'mTxtForgetPassword'", TextView.class);
    }

    @Override
    public void unbind() {
        LockfastFragment target = this.target;
        // A second call throws, so each binding may be unbound at most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgShieldBg = null;
        target.mImgShield = null;
        target.mTitleBar = null;
        target.mTxtEmailTip = null;
        target.mLyEmail = null;
        target.mTxtEmailName = null;
        target.mTxtEmailValue = null;
        target.mLyChangePassword = null;
        target.mTxtChangePassword = null;
        target.mLyForgetPassword = null;
        target.mTxtForgetPassword = null;
        // The anonymous listeners capture the target, so removing them keeps the views from
        // holding on to the fragment after unbinding.
        lyEmailView.setOnClickListener(null);
        lyEmailView = null;
        lyChangePasswordView.setOnClickListener(null);
        lyChangePasswordView = null;
        lyForgetPasswordView.setOnClickListener(null);
        lyForgetPasswordView = null;
    }
}
