/*
 * A recording control bar with an explanation line, a toggle button and two level animations,
 * driven through the RecordController interface and an EditRecordCallback. When a callback is set,
 * a toggle click stops a recording in progress, shows a network error when offline, or starts
 * recording if the callback allows it. startRecording and stopRecording change the toggle icon,
 * the explanation text and the animations together, and lock or release page scrolling. Amplitude
 * samples reach the animations only while recording. The hasError flag keeps an error message in
 * the explanation line across a stop until startRecording or clearErrorPrompt replaces it.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.util.NetworkUtils;
import com.huawei.mobilenotes.util.ColorUtils;

public class NoteEditRecordAnimationView extends LinearLayout implements NoteEditRecordPagerView.RecordController {
    @BindView(R.id.tv_explain)
    TextView mExplainTextView;
    @BindView(R.id.ll_toggle)
    LinearLayout mLlToggle;
    @BindView(R.id.iv_toggle)
    ImageView mToggleImageView;
    @BindView(R.id.anim_left)
    RecordAnimationView mLeftRecordAnimationView;
    @BindView(R.id.anim_right)
    RecordAnimationView mRightRecordAnimationView;

    /**
     * Set by showRecording and startRecording, and cleared by stopRecording and hideAnimations. It
     * decides whether a click stops or starts, and whether cancelRecording and setAmplitude do
     * anything.
     */
    private boolean recording;
    /**
     * Set by setErrorPrompt and cleared by clearErrorPrompt or startRecording. While it is set,
     * stopRecording leaves the error text in place.
     */
    private boolean hasError;
    private NoteEditRecordPagerView.EditRecordCallback callback;

    private NoteEditText.ScrollLockListener pageScrollInterface;

    public NoteEditRecordAnimationView(Context context, AttributeSet attrs) {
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
        // Samples that arrive while not recording are dropped.
        if (recording) {
            mLeftRecordAnimationView.addSample(amplitude);
            mRightRecordAnimationView.addSample(amplitude);
        }
    }

    @Override
    public void startRecording() {
        // The callback is used without a null check; handleClick reaches this only when a callback
        // is set.
        callback.onRecordStart();
        hasError = false;
        // Replaces any earlier red error styling with the normal gray style and the talk prompt.
        ColorUtils.setTextAppearance(getContext(), mExplainTextView, R.style.Text_Body_DrakGray);
        mExplainTextView.setText(getResources().getString(R.string.note_text_edit_bottom_record_talk));
        setAnimationVisibility(VISIBLE);
        showRecording();
        // The toggle shows the stop icon while recording, and stopRecording puts the start icon
        // back.
        setToggleImage(getResources().getDrawable(R.drawable.ic_note_text_edit_bottom_record_toggle_stop));
        if (null != pageScrollInterface) {
            // Blocks page scrolling through the listener until stopRecording releases it.
            pageScrollInterface.setIsNoScroll(true);
        }
        recording = true;
    }

    @Override
    public void stopRecording(boolean save) {
        // With save false, as in cancelRecording, onRecordStop is not sent; the view is reset
        // either way.
        if (save && null != callback) {
            callback.onRecordStop();
        }
        setToggleImage(getResources().getDrawable(R.drawable.ic_note_text_edit_bottom_record_toggle_start));
        // An error set during the recording stays visible; otherwise the start prompt comes back.
        if (!hasError) {
            ColorUtils.setTextAppearance(getContext(), mExplainTextView, R.style.Text_Body_DrakGray);
            mExplainTextView.setText(getResources().getString(R.string.note_text_edit_bottom_record_start));
        }
        setAnimationVisibility(GONE);
        hideAnimations();
        if (null != pageScrollInterface) {
            pageScrollInterface.setIsNoScroll(false);
        }
        recording = false;
    }

    @Override
    public void finishRecording(boolean convertToText) {

    }

    /**
     * 隐藏录音动画
     */
    public void hideAnimations() {
        mLeftRecordAnimationView.setVisibility(GONE);
        mRightRecordAnimationView.setVisibility(GONE);
        recording = false;
    }

    @Override
    public void cancelRecording() {
        // Posted, so it runs after the current event. While recording this reports
        // onCancelRecord, then stopRecording(false), which does not call onRecordStop. Otherwise
        // nothing happens.
        mLlToggle.post(() -> {
            if (recording) {
                if (callback != null) {
                    callback.onCancelRecord();
                }
                stopRecording(false);
            }
        });
    }

    /**
     * 清除错误提示
     */
    public void clearErrorPrompt() {
        // Does nothing when there is no error, so a normal prompt, such as the talk text shown
        // during recording, is not overwritten.
        if (hasError) {
            hasError = false;
            ColorUtils.setTextAppearance(getContext(), mExplainTextView, R.style.Text_Body_DrakGray);
            mExplainTextView.setText(getResources().getString(R.string.note_text_edit_bottom_record_start));
        }
    }

    @Override
    public long getCurrentRecordMillis() {
        // Always 0; this view keeps no record time.
        return 0;
    }

    @OnClick(R.id.ll_toggle)
    public void handleClick(View v) {
        switch (v.getId()) {
        case R.id.ll_toggle:
            if (callback != null) {
                if (recording) {// 暂停或停止
                    // A click while recording always stops, even when offline; the network check
                    // guards only the start.
                    stopRecording(true);
                } else if (NetworkUtils.isNetworkUnavailable(getContext())) {
                    // When offline the start attempt shows a red error instead, and that text
                    // stays until the next start or clearErrorPrompt.
                    setErrorPrompt(getResources().getString(R.string.note_text_edit_record_network_failed));
                } else if (callback.canStartRecord()) {// 录音
                    // The callback can refuse the start, and then nothing changes.
                    startRecording();
                }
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
        // mLlToggle must already be bound by onFinishInflate. It is enabled separately because
        // setEnabled on a parent does not pass down to its children in Android.
        mLlToggle.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * 设置错误提示
     *
     * @param prompt
     *          提示
     */
    public void setErrorPrompt(String prompt) {
        // The error stays until clearErrorPrompt or startRecording. A later stopRecording does not reset it.
        hasError = true;
        ColorUtils.setTextAppearance(getContext(), mExplainTextView, R.style.Text_Body_Red);
        mExplainTextView.setText(prompt);
    }
    
    /**
     * 设置录音说明文案的可见性
     *
     * @param type
     *          可见性
     */
    public void setIsShowExplainView(int type) {
        mExplainTextView.setVisibility(type);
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
