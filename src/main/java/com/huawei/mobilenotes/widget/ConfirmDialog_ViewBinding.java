/*
 * Butter Knife binding for ConfirmDialog. The constructor looks up each required view in source
 * and casts it into the dialog's fields. It also gives the close, cancel and confirm buttons click
 * listeners that call handleClick. The three clickable views are kept here so unbind can detach
 * their listeners after it clears the dialog's fields.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
    private ConfirmDialog target;

    private View closeButtonView;

    private View cancelButtonView;

    private View confirmButtonView;

    public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the description string only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.ibtn_close, "field 'mIbtnClose' and method 'handleClick'");
        target.mIbtnClose = Utils.castView(view, R.id.ibtn_close, "field 'mIbtnClose'", ImageButton.class);
        closeButtonView = view;
        // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself,
        // so a quick double tap reaches handleClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'mTxtMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'handleClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'handleClick'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once: target is cleared on the first call, so a second call finds it
        // null and throws.
        ConfirmDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIbtnClose = null;
        target.mTxtTitle = null;
        target.mTxtMessage = null;
        target.mBtnCancel = null;
        target.mBtnConfirm = null;

        // Removing the listeners stops the button views from holding the anonymous listeners,
        // which capture target.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
