/*
 * Connects the dialog's seven annotated view fields to views found by id in the inflated layout.
 * Clicks on the cancel and download buttons go to handleClick through debouncing listeners. unbind
 * reverses this by nulling those fields and removing both listeners; it can run once, and a second
 * call throws because target is cleared first.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
    private UpgradeDialog target;
    /**
     * The button views are kept so that unbind can detach their listeners.
     */
    private View viewBtnCancel;
    private View viewBtnDownload;

    public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, and puts the
        // quoted field name in the message.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mTxtDesc'", TextView.class);
        target.mPbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'mPbDownload'", ProgressBar.class);
        target.mTxtPercent = Utils.findRequiredViewAsType(source, R.id.txt_percent, "field 'mTxtPercent'", TextView.class);
        target.mTxtPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'mTxtPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'handleClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        viewBtnCancel = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap calls
        // handleClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'handleClick'");
        target.mBtnDownload = Utils.castView(view, R.id.btn_download, "field 'mBtnDownload'", Button.class);
        viewBtnDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UpgradeDialog target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtDesc = null;
        target.mPbDownload = null;
        target.mTxtPercent = null;
        target.mTxtPrompt = null;
        target.mBtnCancel = null;
        target.mBtnDownload = null;

        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnDownload.setOnClickListener(null);
        viewBtnDownload = null;
    }
}
