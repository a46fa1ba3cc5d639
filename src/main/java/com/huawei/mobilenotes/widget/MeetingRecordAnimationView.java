/*
 * A recording control bar with a toggle button and two level animations, driven through the
 * RecordController interface and an EditRecordCallback. A click on the toggle, when a callback is
 * set and nothing is recording, calls startRecording, which notifies the callback, shows the
 * animations and asks the listener to lock page scrolling. stopRecording hides the animations,
 * releases the scroll lock and sends onRecordStop only when saving. Amplitude samples reach the
 * animations only while the recording flag is set. Views are bound in onFinishInflate, so methods
 * that touch them need inflation to have finished.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;

public class MeetingRecordAnimationView extends LinearLayout implements NoteEditRecordPagerView.RecordController {
    @BindView(R.id.ll_toggle)
    LinearLayout mLlToggle;
    @BindView(R.id.iv_toggle)
    ImageView mToggleImageView;
    @BindView(R.id.anim_left)
    RecordAnimationView mLeftRecordAnimationView;
    @BindView(R.id.anim_right)
    RecordAnimationView mRightRecordAnimationView;

    /**
     * True from showRecording or startRecording until stopRecording or resetRecording; it gates
     * setAmplitude and keeps a click from starting a second time.
     */
    private boolean recording;
    private NoteEditRecordPagerView.EditRecordCallback callback;

    private NoteEditText.ScrollLockListener pageScrollInterface;

    public MeetingRecordAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 切换录音动画显示与隐藏。
     * 
     * @param visibility
     *            可见性
     */
    private void setAnimationVisibility(int visibility) {
        mLeftRecordAnimationView.setVisibility(visibility);
        mRightRecordAnimationView.setVisibility(visibility);
    }
    
    /**
     * 显示音量大小变化，开始渐变动画。
     */
    public void showRecording() {
        mLeftRecordAnimationView.setVisibility(VISIBLE);
        mRightRecordAnimationView.setVisibility(VISIBLE);
        // A zero sample starts both animations from silence before real amplitudes arrive.
        mLeftRecordAnimationView.addSample(0);
        mRightRecordAnimationView.addSample(0);
        recording = true;
    }

    /**
     * 计算左右动画音量大小。
     * 
     * @param amplitude
     *            音量大小
     */
    public void setAmplitude(int amplitude) {
        if (recording) {
            mLeftRecordAnimationView.addSample(amplitude);
            mRightRecordAnimationView.addSample(amplitude);
        }
    }

    @Override
    public void cancelRecording() {
    }

    @Override
    public void startRecording() {
        // The callback is used without a null check, so one must be set before this runs;
        // handleClick checks that before calling.
        callback.onRecordStart();
        setAnimationVisibility(VISIBLE);
        showRecording();
        if (null != pageScrollInterface) {
            // Asks the listener to block scrolling; stopRecording releases the block.
            pageScrollInterface.setIsNoScroll(true);
        }
        recording = true;
    }

    @Override
    public void stopRecording(boolean save) {
        // With save false the callback gets no stop notification, but the view is still reset.
        if (save && null != callback) {
            callback.onRecordStop();
        }
        setAnimationVisibility(GONE);
        resetRecording();
        if (null != pageScrollInterface) {
            pageScrollInterface.setIsNoScroll(false);
        }
        recording = false;
    }

    @Override
    public void finishRecording(boolean convertToText) {

    }

    @Override
    public long getCurrentRecordMillis() {
        return 0;
    }

    public void resetRecording() {
        recording = false;
    }

    @OnClick(R.id.ll_toggle)
    public void handleClick(View v) {
        switch (v.getId()) {
        case R.id.ll_toggle:
            // Only starts recording: a click while recording is ignored, because this view has no
            // click path that stops.
            if (null != callback && !recording) {// 录音
                startRecording();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // mLlToggle is null until onFinishInflate binds it, so this must not be called before
        // inflation finishes.
        mLlToggle.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * 设置录音控制回调
     *
     * @param callback
     *          录音控制回调
     */
    public void setNoteEditRecordCallback(NoteEditRecordPagerView.EditRecordCallback callback) {
        this.callback = callback;
    }
    
    /**
     * 设置录音控制页面被阻止滚动的回调
     *
     * @param pageScrollInterface
     *          被阻止滚动的回调
     */
    public void setRecordPageScrollInterface(NoteEditText.ScrollLockListener pageScrollInterface){
        this.pageScrollInterface = pageScrollInterface;
    }

    /**
     * 设置录音控制图标
     *
     * @param drawable
     *          录音控制图标
     */
    public void setToggleImage(Drawable drawable) {
        mToggleImageView.setImageDrawable(drawable);
    }
}
