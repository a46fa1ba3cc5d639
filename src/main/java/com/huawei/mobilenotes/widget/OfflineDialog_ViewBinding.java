/*
 * Binds an OfflineDialog to its layout. Three text views are looked up and stored, and the cancel
 * and download buttons are stored and given debounced listeners that forward to handleClick.
 * unbind may run once; it clears those fields and removes both listeners.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class OfflineDialog_ViewBinding implements Unbinder {
    private OfflineDialog target;

    /**
     * Kept so unbind can detach the cancel button's listener.
     */
    private View viewCancel;

    private View viewDownload;

    public OfflineDialog_ViewBinding(final OfflineDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another class, so a layout
        // without one of these five views fails here rather than on first use.
        target.mTxtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'mTxtSubTitle'", TextView.class);
        target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
        target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'mTxtTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'handleClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'handleClick'");
        target.mBtnDownload = Utils.castView(view, R.id.btn_download, "field 'mBtnDownload'", Button.class);
        viewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling the target before clearing makes a second unbind call throw.
        OfflineDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtSubTitle = null;
        target.mTxtContent = null;
        target.mTxtTips = null;
        target.mBtnCancel = null;
        target.mBtnDownload = null;

        // Removing the listeners drops the anonymous listeners' hold on the dialog.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewDownload.setOnClickListener(null);
        viewDownload = null;
    }
}
