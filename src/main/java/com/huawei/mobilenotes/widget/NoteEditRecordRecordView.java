/*
 * Record page of the recording pager: a toggle button starts and stops recording, and cancel and
 * complete buttons end the session. The cancel and complete buttons are shown only once recording
 * starts. Starting locks paging through the ScrollLockListener, while resetState unlocks it,
 * restores the prompt text and hides those buttons. Lifecycle events go to the shared
 * EditRecordCallback.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;

/**
 * <pre>
 *     desc  : 编辑笔记时语音录音选项
 * </pre>
 */
public class NoteEditRecordRecordView extends LinearLayout implements NoteEditRecordPagerView.RecordController {

    @BindView(R.id.iv_toggle)
    ImageView mToggleImageView;

    @BindView(R.id.ll_cancel)
    LinearLayout mCancelLL;

    @BindView(R.id.ll_complete)
    LinearLayout mCompleteLL;

    @BindView(R.id.tv_explain)
    TextView mTimeShowTextView;

    private NoteEditRecordPagerView.EditRecordCallback callback;
    private NoteEditText.ScrollLockListener scrollCallback;

    /**
     * True from startRecording until the next stop or finish; it decides whether the toggle stops
     * or starts.
     */
    private boolean recording;

    public NoteEditRecordRecordView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only record == true reports onRecordStop, because cancel and complete pass false after
     * reporting their own event. Unlike finishRecording, this leaves the buttons and the scroll
     * lock in place.
     */
    @Override
    public void stopRecording(boolean record) {
        mToggleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_note_text_edit_record_bottom_view_record_play));
        if (record && callback != null) {
            callback.onRecordStop();
        }
        recording = false;
    }

    /**
     * Runs stop, then completion, then reset; with record false only the icon, the flag and the
     * reset apply.
     */
    @Override
    public void finishRecording(boolean record) {
        mToggleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_note_text_edit_record_bottom_view_record_play));
        if (record && callback != null) {
            callback.onRecordStop();
        }
        recording = false;
        if (record && callback != null) {
            callback.onCompleteRecord();
        }
        resetState();
    }

    @Override
    public void startRecording() {
        setButtonsVisibility(VISIBLE);
        mToggleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_note_text_edit_record_bottom_view_record_pause));
        callback.onRecordStart();
        if (scrollCallback != null) {
            scrollCallback.setIsNoScroll(true);
        }
        recording = true;
    }

    @Override
    public void cancelRecording() {
        // Posted so the click runs on a later pass of the UI loop and takes the cancel path in
        // handleClick, including its callback and reset.
        mCancelLL.post(() -> mCancelLL.performClick());
    }

    @Override
    public long getCurrentRecordMillis() {
        // Always 0 for this page.
        return 0;
    }

    private void setButtonsVisibility(int visibility) {

        mCancelLL.setVisibility(visibility);
        mCompleteLL.setVisibility(visibility);
    }

    private void resetState() {
        mTimeShowTextView.setText(getResources().getString(R.string.note_text_edit_bottom_record_start));
        setButtonsVisibility(GONE);
        if (scrollCallback != null) {
            scrollCallback.setIsNoScroll(false);
        }
    }

    public void showRecordTime(String timeText) {
        mTimeShowTextView.setText(timeText);
    }

    @OnClick({R.id.iv_toggle, R.id.ll_cancel, R.id.ll_complete})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                if (callback != null) {
                    if (recording) {
                        stopRecording(true);
                    } else {
                        // A new recording starts only if the callback reports none in progress and
                        // permits one.
                        if (!callback.isRecording() && callback.canStartRecord()) {
                            this.startRecording();
                        }
                    }
                }
                break;
            case R.id.ll_cancel:
                if (callback != null) {
                    callback.onCancelRecord();
                }
                // Passing false keeps onRecordStop from following onCancelRecord.
                stopRecording(false);
                resetState();
                break;
            case R.id.ll_complete:
                if (callback != null) {
                    callback.onCompleteRecord();
                }
                stopRecording(false);
                resetState();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setNoteEditRecordCallback(NoteEditRecordPagerView.EditRecordCallback callback) {
        this.callback = callback;
    }

    public void setRecordPageScrollInterface(NoteEditText.ScrollLockListener callback) {
        this.scrollCallback = callback;
    }
}
