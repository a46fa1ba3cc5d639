/*
 * Connects a RecordDetailFragment to its inflated layout. The constructor looks up each view by id
 * into the fragment's fields and routes clicks on six of them to handleClick. Lookups fail at once
 * with an exception when a view is missing or has the wrong type. unbind reverses all of this and
 * may run only once: it clears the fragment's fields and detaches the listeners kept in the
 * private view fields.
 */
package com.huawei.mobilenotes.ui.record.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.RecordConvertRecycleView;
import com.huawei.mobilenotes.widget.WaveLineView;

public class RecordDetailFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null to mark the bindings as cleared.
     */
    private RecordDetailFragment target;

    public RecordDetailFragment_ViewBinding(RecordDetailFragment target, View source) {
        this.target = target;

        // Each description string only feeds the exception message raised when the id is absent
        // from source or the view has another type.
        target.mLyContent = Utils.findRequiredViewAsType(source, R.id.ly_content, "field 'mLyContent'", LinearLayout.class);
        target.mTxts = Utils.findRequiredViewAsType(source, R.id.rv_record_txt, "field 'mTxts'", RecordConvertRecycleView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mProgress'", SeekBar.class);
        target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.txt_play_time, "field 'mPlayTime'", TextView.class);
        target.mMaxTime = Utils.findRequiredViewAsType(source, R.id.txt_max_time, "field 'mMaxTime'", TextView.class);
        // Clickable views are fetched as plain View, kept for unbind and cast separately for the
        // field. The text names both the field and the method, so a failure points at either use.
        View view = Utils.findRequiredView(source, R.id.subtitle, "field 'mSubtitle' and method 'handleClick'");
        target.mSubtitle = Utils.castView(view, R.id.subtitle, "field 'mSubtitle'", TextView.class);
        subtitleView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so one double tap does not call handleClick twice. It captures the
        // constructor's target parameter, not the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });

        // The same view variable is reused for each clickable id, so each private field must be
        // assigned before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.img_play_btn, "field 'mPlayBtn' and method 'handleClick'");
        target.mPlayBtn = Utils.castView(view, R.id.img_play_btn, "field 'mPlayBtn'", ImageView.class);
        playButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_back, "field 'mBackBtn' and method 'handleClick'");
        target.mBackBtn = Utils.castView(view, R.id.img_back, "field 'mBackBtn'", ImageView.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_tool_btn, "field 'mToolBtn' and method 'handleClick'");
        target.mToolBtn = Utils.castView(view, R.id.txt_tool_btn, "field 'mToolBtn'", TextView.class);
        toolButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_edit, "field 'mTxtEditBtn' and method 'handleClick'");
        target.mTxtEditBtn = Utils.castView(view, R.id.txt_edit, "field 'mTxtEditBtn'", TextView.class);
        editButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });

        target.mWaveLine = Utils.findRequiredViewAsType(source, R.id.waveline, "field 'mWaveLine'", WaveLineView.class);
        target.mController = Utils.findRequiredViewAsType(source, R.id.ll_controller, "field 'mController'", LinearLayout.class);
        // mBlank and mViewMask are taken as plain View, so no type check applies to them.
        target.mBlank = Utils.findRequiredView(source, R.id.blank, "field 'mBlank'");
        target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.pb_converting, "field 'mLoadingProgress'", ImageView.class);
        target.mLoadingTxt = Utils.findRequiredViewAsType(source, R.id.txt_loading, "field 'mLoadingTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_share, "field 'mImageShare' and method 'handleClick'");
        target.mImageShare = Utils.castView(view, R.id.img_share, "field 'mImageShare'", ImageView.class);
        shareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });

        target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
    }

    @Override
    public void unbind() {
        RecordDetailFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the instance counts as unbound from here on.
        this.target = null;

        // Nulling the view fields keeps the fragment from holding the old view hierarchy after its
        // view is destroyed.
        target.mLyContent = null;
        target.mTxts = null;
        target.mProgress = null;
        target.mPlayTime = null;
        target.mMaxTime = null;
        target.mSubtitle = null;
        target.mPlayBtn = null;
        target.mBackBtn = null;
        target.mToolBtn = null;
        target.mTxtEditBtn = null;
        target.mWaveLine = null;
        target.mController = null;
        target.mBlank = null;
        target.mLoadingProgress = null;
        target.mLoadingTxt = null;
        target.mImageShare = null;
        target.mViewMask = null;

        // Listeners are removed as well because each one captured the fragment; while attached,
        // the view would keep the fragment reachable and a click could still call handleClick.
        subtitleView.setOnClickListener(null);
        subtitleView = null;
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        toolButtonView.setOnClickListener(null);
        toolButtonView = null;
        editButtonView.setOnClickListener(null);
        editButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }

    /**
     * These hold the six clickable views only so unbind can detach their listeners; they are null
     * before the constructor runs and after unbind.
     */
    private View subtitleView;
    private View playButtonView;
    private View backButtonView;
    private View toolButtonView;
    private View editButtonView;
    private View shareButtonView;
}
