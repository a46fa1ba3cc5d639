/*
 * Binder for RecordConvertEditPopup that assigns the edit text and play button to the popup's
 * fields. Clicks on the play, close and OK views all go to the popup's single handleClick, which
 * tells them apart by view id. Each clickable view is stored here because all three listeners must
 * be removed in unbind: the close and OK views have no field on the popup, and the play field is
 * set to null there. Every view is required, so a missing id fails in the constructor rather than
 * at click time.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class RecordConvertEditPopup_ViewBinding implements Unbinder {

    private RecordConvertEditPopup target;

    private View playView;

    private View closeView;

    private View okView;

    public RecordConvertEditPopup_ViewBinding(RecordConvertEditPopup target, View source) {
        this.target = target;

        target.txtEdit = Utils.findRequiredViewAsType(source, R.id.edit_txt,
            "field 'txtEdit'", EditText.class);
        // One lookup serves both the play button field and its click handler.
        View view = Utils.findRequiredView(source, R.id.img_play,
            "field 'mPlayBtn' and method 'handleClick'");
        target.mPlayBtn = Utils.castView(view, R.id.img_play,
            "field 'mPlayBtn'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
        // Reuses the local variable; the close view is kept here only so its listener can be
        // removed later.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'handleClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_ok, "method 'handleClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RecordConvertEditPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtEdit = null;
        target.mPlayBtn = null;

        // Removing the listeners drops each anonymous listener's reference to the popup.
        playView.setOnClickListener(null);
        playView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
