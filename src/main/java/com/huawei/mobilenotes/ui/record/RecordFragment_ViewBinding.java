/*
 * Connects RecordFragment to its layout. The constructor looks up each view by id in the
 * fragment's root, stores it in the fragment's fields and routes clicks on six views to
 * handleClick through debounced listeners. unbind reverses this: it nulls the fragment's view
 * fields, detaches every click listener and drops the fragment reference, so a second call throws.
 */
package com.huawei.mobilenotes.ui.record;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.WaveLineView;

/**
 * 此类实现了RecordFragment与界面上的控件的关联.
 *
 */
public class RecordFragment_ViewBinding implements Unbinder {
    /**
     * target is non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private RecordFragment target;

    /**
     * The clickable views are kept here apart from the fragment's fields, so unbind can still
     * detach their listeners after those fields are nulled.
     */
    private View viewBack;

    private View viewNameCancel;

    private View viewNameOk;

    private View viewDone;

    private View viewReRecord;

    private View viewPlayBtn;

    public RecordFragment_ViewBinding(final RecordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTime'", TextView.class);
        target.mWaveline = Utils.findRequiredViewAsType(source, R.id.waveline, "field 'mWaveline'",
                WaveLineView.class);
        // For clickable views the plain view is fetched first and castView then checks its type,
        // so one view object receives both the field and the listener.
        view = Utils.findRequiredView(source, R.id.img_play_btn, "field 'mPlayBtn' and method 'handleClick'");
        target.mPlayBtn = Utils.castView(view, R.id.img_play_btn, "field 'mPlayBtn'", ImageView.class);
        viewPlayBtn = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
        // double tap reaches handleClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_re_record, "field 'mReRecordBtn' and method 'handleClick'");
        target.mReRecordBtn = Utils.castView(view, R.id.txt_re_record, "field 'mReRecordBtn'", TextView.class);
        viewReRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_done, "field 'mSaveBtn' and method 'handleClick'");
        target.mSaveBtn = Utils.castView(view, R.id.txt_done, "field 'mSaveBtn'", TextView.class);
        viewDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mDescription'",
                TextView.class);
        target.mLinearLayoutControl = Utils.findRequiredViewAsType(source, R.id.ll_record_control,
                "field 'mLinearLayoutControl'", LinearLayout.class);
        target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_record_tips, "field 'mTxtTips'",
                TextView.class);
        target.mLinName = Utils.findRequiredViewAsType(source, R.id.ll_record_rename, "field 'mLinName'",
                LinearLayout.class);
        target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_record_name, "field 'mEditName'",
                EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_record_save_cancel, "field 'mBtnNameCancel' and method 'handleClick'");
        target.mBtnNameCancel = Utils.castView(view, R.id.btn_record_save_cancel, "field 'mBtnNameCancel'", Button.class);
        viewNameCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_record_save_ok, "field 'mBtnNameOK' and method 'handleClick'");
        target.mBtnNameOK = Utils.castView(view, R.id.btn_record_save_ok, "field 'mBtnNameOK'", Button.class);
        viewNameOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
        // img_back is only wired to handleClick; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'handleClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RecordFragment target = this.target;
        // A second unbind fails here instead of dereferencing the already-nulled view fields
        // below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // From here on the view fields are null, so fragment code that runs later must check them,
        // as onDestroyView() does for mWaveline.
        target.mTime = null;
        target.mWaveline = null;
        target.mPlayBtn = null;
        target.mReRecordBtn = null;
        target.mSaveBtn = null;
        target.mDescription = null;
        target.mLinearLayoutControl = null;
        target.mTxtTips = null;
        target.mLinName = null;
        target.mEditName = null;
        target.mBtnNameCancel = null;
        target.mBtnNameOK = null;

        // Clearing the listeners stops the views from holding callbacks that capture the fragment.
        viewPlayBtn.setOnClickListener(null);
        viewPlayBtn = null;
        viewReRecord.setOnClickListener(null);
        viewReRecord = null;
        viewDone.setOnClickListener(null);
        viewDone = null;
        viewNameCancel.setOnClickListener(null);
        viewNameCancel = null;
        viewNameOk.setOnClickListener(null);
        viewNameOk = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
