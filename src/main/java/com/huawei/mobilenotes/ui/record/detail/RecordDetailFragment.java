package com.huawei.mobilenotes.ui.record.detail;

import com.app.hubert.guide.util.ScreenUtils;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.RecordConvertCloseEvent;
import com.huawei.mobilenotes.event.RecordConvertFinishEvent;
import com.huawei.mobilenotes.event.RecordConvertingEvent;
import com.huawei.mobilenotes.event.RecordDetailConvertingEvent;
import com.huawei.mobilenotes.event.RecordDetailRenameCallbackEvent;
import com.huawei.mobilenotes.event.RecordDetailRenameEvent;
import com.huawei.mobilenotes.model.record.RecordEditItemBean;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.record.summary.RecordSummaryActivity;
import com.huawei.mobilenotes.util.ColorUtils;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils;
import com.huawei.mobilenotes.util.StatusBarUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.InputDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.RecordConvertEditPopup;
import com.huawei.mobilenotes.widget.RecordConvertRecycleView;
import com.huawei.mobilenotes.widget.ShareDialog;
import com.huawei.mobilenotes.widget.SupermeDialog;
import com.huawei.mobilenotes.widget.WaveLineView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class RecordDetailFragment extends BaseFragment implements RecordDetailContract.View, BaseDialog.DialogClickListener {
    /**
     * These four values are stored in viewState; setConvertState switches on them, and handleClick
     * uses them to choose the tool button's action. ONE_SECOND turns the meeting's millisecond
     * duration into seconds and sets the ticker period.
     */
    private static final int VIEW_STATE_BLUE = 0;
    private static final int VIEW_STATE_CONVERTING = 1;
    private static final int VIEW_STATE_BLACK = 2;
    private static final int VIEW_STATE_WAITING_CONVERT = 3;
    private static final long ONE_SECOND = 1000L;

    @BindView(R.id.img_back)
    ImageView mBackBtn;
    @BindView(R.id.blank)
    View mBlank;
    @BindView(R.id.ll_controller)
    LinearLayout mController;
    @BindView(R.id.img_share)
    ImageView mImageShare;
    @BindView(R.id.pb_converting)
    ImageView mLoadingProgress;
    @BindView(R.id.txt_loading)
    TextView mLoadingTxt;
    @BindView(R.id.ly_content)
    LinearLayout mLyContent;
    @BindView(R.id.txt_max_time)
    TextView mMaxTime;
    @BindView(R.id.img_play_btn)
    ImageView mPlayBtn;
    @BindView(R.id.txt_play_time)
    TextView mPlayTime;
    @BindView(R.id.sb_progress)
    SeekBar mProgress;
    @BindView(R.id.subtitle)
    TextView mSubtitle;
    @BindView(R.id.txt_tool_btn)
    TextView mToolBtn;
    @BindView(R.id.txt_edit)
    TextView mTxtEditBtn;
    @BindView(R.id.rv_record_txt)
    RecordConvertRecycleView mTxts;
    @BindView(R.id.view_mask)
    View mViewMask;
    @BindView(R.id.waveline)
    WaveLineView mWaveLine;
    /**
     * presenter and activity must be assigned before initViews and lazyInit run, since both use
     * them without null checks.
     */
    RecordDetailContract.Presenter presenter;
    RecordDetailActivity activity;
    NoteApplication noteApplication;
    /**
     * viewState is overwritten by showRecord through setConvertState. isSummaryMode is true for
     * the transcript layout and false for the playback and converting layouts; it picks icon
     * variants and decides whether the wave animates.
     */
    private int viewState = VIEW_STATE_BLUE;
    private boolean isSummaryMode = true;
    private RecordConvertEditPopup convertEditPopup;
    private Snackbar exportSnackbar;
    private Visualizer visualizer;
    private RecordEditAdapter editAdapter;
    /**
     * isProgressRunning gates the ticker's re-posting. isTouching suppresses auto-scroll in
     * highlightItemAt while the user is touching the transcript list.
     */
    private boolean isProgressRunning = false;
    private boolean isTouching = false;
    private ShareDialog shareDialog;
    private RecordMeeting meeting;
    private InputDialog inputDialog;
    private SupermeDialog supermeDialog;
    private ProgressDialog progressDialog;
    /**
     * Every setConvertState call resets both flags first, and only the waiting and converting
     * states set them again. handleRecordConvertFinishChanged reads isWaitingConvert to start a
     * queued conversion.
     */
    private boolean isWaitingConvert = false;
    private boolean isUploading = false;
    /**
     * Set when the tool button opens the cancel-conversion dialog. It is cleared when that dialog
     * is cancelled or when its button codes 2 or 3 are handled.
     */
    private boolean isCancellingConvert;
    private ConfirmDialog cancelConvertDialog;
    /**
     * Holds the last formatted position, so setConvertState can put the time label back when it
     * restyles the layout.
     */
    private String currentTimeText = "00:00:00";
    private MediaPlayer mediaPlayer;
    /**
     * Counts how many finish events must still arrive before this recording may start converting.
     * initViews reads it from the launching intent, and handleRecordConvertFinishChanged counts it
     * down.
     */
    private int convertingCount;
    /**
     * Re-posts itself every second while isProgressRunning is true, copying the player position in
     * milliseconds into the seek bar and time label. Clearing the flag ends the chain on its next
     * run, even if the pending callback was not removed.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (isProgressRunning) {
                updateProgressText((long) mediaPlayer.getCurrentPosition());
                mProgress.postDelayed(this, ONE_SECOND);
            }
        }
    };
    /**
     * mobileNetConfirmed is set once the user confirms mobileNetDialog, and from then on it skips
     * the mobile-data prompt for later conversions on this fragment.
     */
    private ConfirmDialog mobileNetDialog;
    private boolean mobileNetConfirmed;
    /**
     * onSeekTouch posts this with a delay, and the transcript-mode seek bar posts it at once, so
     * list auto-scroll resumes once the user lets go.
     */
    private Runnable hideMaskTask = () -> clearTouchFlag();
    /**
     * The edit popup calls this listener when it closes. Both paths resync the play icon and the
     * ticker with whatever state the shared mediaPlayer is in at that moment.
     */
    private RecordConvertEditPopup.RecordConvertListener editPopupListener = new RecordConvertEditPopup.RecordConvertListener() {
        // If the player is running, this shows the stop-variant icon and restarts the ticker.
        // Otherwise it shows the start icon and moves the seek bar to the player's current
        // position, so the bar matches any position change made while the popup was open.
        void togglePlayback() {
            if (mediaPlayer.isPlaying()) {
                setPlayIcon(false, isSummaryMode);
                notifyInvisible();
            } else {
                setPlayIcon(true, isSummaryMode);
                mProgress.setProgress(mediaPlayer.getCurrentPosition());
            }
        }

        @Override
        public void cancel2(int currentPosition) {
            // Hides the mask that handleClick showed when the popup opened, then resyncs playback
            // UI.
            mViewMask.setVisibility(View.GONE);
            togglePlayback();
        }

        @Override
        public boolean save(String content, int currentPosition) {
            presenter.updateEditItem(editAdapter.getItem(currentPosition), content);
            convertEditPopup.dismiss();
            togglePlayback();
            return true;
        }
    };

    /**
     * Turns one FFT magnitude into a wave height scaled to half the view's height, with a steeper
     * scale above 55. For a 200 px view, amplitude 40 gives 0.5*40*100/10 = 200, and amplitude 64
     * gives 2*64*100/16 = 800. It returns early when mWaveLine is null.
     */
    private void updateWaveHeight(float amplitude) {
        if (mWaveLine == null) {
            return;
        }
        float waveHeight;
        if (amplitude <= 55) {
            waveHeight = (float) (0.5 * amplitude * (mWaveLine.getHeight() / 2f) / 10);
        } else {
            waveHeight = 2 * amplitude * (mWaveLine.getHeight() / 2f) / 16;
        }
        mWaveLine.setWaveHeight(waveHeight);

    }

    @SuppressLint("SetTextI18n")
    private void updateProgressText(long progress) {
        mProgress.setProgress((int) progress);
        mPlayTime.setText(FileUtils.formatDuration(FileUtils.toRoundedSeconds(progress)));
        currentTimeText = FileUtils.formatDuration(FileUtils.toRoundedSeconds(progress));
    }

    /**
     * Runs when the cancel-conversion dialog is cancelled by the back key or an outside touch
     * (both are enabled before it is shown) and clears the pending-cancel flag.
     */
    private void onCancelConvertDismiss(DialogInterface dialogInterface) {
        isCancellingConvert = false;
    }

    /**
     * When playback ends, this stops the ticker and rewinds the seek bar to zero with the start
     * icon. setProgress(0) fires the seek bar listener, so the label, and in transcript mode the
     * highlight, also return to the start.
     */
    private void onPlaybackComplete(MediaPlayer mediaPlayer) {
        isParentVisible();
        mProgress.setProgress(0);
        setPlayIcon(true, isSummaryMode);
    }

    /**
     * Touch hook for the transcript list. Any action other than ACTION_UP marks the user as
     * touching; ACTION_UP replaces any pending clear with a new one 3 s later, so only the latest
     * release counts. Example: release at 0 s, touch again at 2 s and release at 2.5 s, and the
     * flag clears at 5.5 s.
     */
    private void onSeekTouch(MotionEvent motionEvent) {
        final int HIDE_MASK_DELAY = 3000;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            mTxts.removeCallbacks(hideMaskTask);
            mTxts.postDelayed(hideMaskTask, HIDE_MASK_DELAY);
        } else {
            isTouching = true;
        }
    }

    /**
     * Starts or stops the image only when its drawable is a frame animation; any other drawable is
     * left alone.
     */
    private void setAnimationState(ImageView imageView, boolean isAnimationStart) {
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            if (isAnimationStart) {
                ((AnimationDrawable) imageView.getDrawable()).start();
            } else {
                ((AnimationDrawable) imageView.getDrawable()).stop();
            }
        }
    }

    /**
     * Passing true selects a start image and false a stop image, each in one of two variants
     * chosen by isSummary. Callers pass true whenever playback is paused, finished or not yet
     * started.
     */
    private void setPlayIcon(boolean playing, boolean isSummary) {
        if (playing) {
            if (isSummary) {
                mPlayBtn.setImageResource(R.drawable.btn_start_bule_record);
            } else {
                mPlayBtn.setImageResource(R.drawable.btn_start_write_record);
            }
        } else if (isSummary) {
            mPlayBtn.setImageResource(R.drawable.btn_stop_record_blue);
        } else {
            mPlayBtn.setImageResource(R.drawable.btn_stop_record);
        }
    }

    /**
     * Handler for the mobile-data prompt; only code 3 acts. It records the confirmation, then
     * either queues behind running conversions (convertingCount > 0) in the waiting state or
     * starts uploading at 0%, mirroring the tool-button path. It always returns false.
     */
    private boolean onConvertDialogClick(BaseDialog dialog, View view, int which, Object[] params) {
        if (which == 3) {
            mobileNetConfirmed = true;
            if (convertingCount > 0) {
                RxBus.getDefault().post(new RecordConvertingEvent(true, false, false));
                setConvertState(VIEW_STATE_WAITING_CONVERT);
            } else {
                setConvertState(VIEW_STATE_CONVERTING);
                RxBus.getDefault().post(new RecordConvertingEvent(false, true, false));
                mLoadingTxt.setText(getString(R.string.record_detail_uploading_txt, "0%"));
            }
        }
        return false;
    }

    /**
     * Sets up the transcript list once, from initViews: pull-to-refresh and load-more are turned
     * off, the layout is vertical, a fresh adapter is attached, and a touch hook feeds
     * onSeekTouch. editAdapter exists only after this runs.
     */
    private void notifyVisible() {
        mTxts.setPullRefreshEnabled(false);
        mTxts.setLoadingMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTxts.setLayoutManager(layoutManager);
        mTxts.setHasFixedSize(true);
        mTxts.setItemAnimator(new DefaultItemAnimator());
        editAdapter = new RecordEditAdapter();
        mTxts.setAdapter(editAdapter);
        mTxts.setConvertDispatchListener(motionEvent -> onSeekTouch(motionEvent));
    }

    /**
     * Starts the one-second ticker at once; isParentVisible is its counterpart and stops it.
     * Callers invoke this when playback starts, or when a seek drag ends while playing.
     */
    private void notifyInvisible() {
        isProgressRunning = true;
        mProgress.post(progressTicker);
    }

    /**
     * Stops the ticker: clearing the flag halts a chain that is already running, and
     * removeCallbacks drops the pending run.
     */
    private void isParentVisible() {
        isProgressRunning = false;
        mProgress.removeCallbacks(progressTicker);
    }

    private void clearTouchFlag() {
        isTouching = false;
    }

    /**
     * Enabling makes the title a tappable rename trigger with a trailing icon whose variant
     * follows isSummaryMode. Disabling removes the icon but leaves the title text visible.
     */
    private void setSubtitleStyle(boolean enable, boolean isSummaryMode) {
        mSubtitle.setEnabled(enable);
        if (enable) {
            mSubtitle.setVisibility(View.VISIBLE);
            if (isSummaryMode) {
                mSubtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                        .getDrawable(R.drawable.ic_rename_record_gray), null);
            } else {
                mSubtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                        .getDrawable(R.drawable.ic_rename_record_white), null);
            }
        } else {
            mSubtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Code 2 only clears the pending-cancel flag. Code 3 posts RecordConvertCloseEvent and shows
     * the loading dialog; that dialog closes the next time setConvertState enters the playback
     * state, which calls setPlaying(false). The method always returns false.
     */
    private boolean onCancelDialogClick(BaseDialog dialog, View view, int which, Object[] params) {
        switch (which) {
            case 2:
                isCancellingConvert = false;
                break;
            case 3:
                RxBus.getDefault().post(new RecordConvertCloseEvent(false));
                if (isCancellingConvert) {
                    isCancellingConvert = false;
                }
                setPlaying(true);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Share choices 16 to 20 each call updateRecordProgress with their own flag and value; 16
     * passes false and 0. Any of them with no loaded meeting falls through to the failure toast,
     * while other codes return quietly. The method always returns false.
     */
    private boolean onShareDialogClick(BaseDialog dialog, View view, int which, Object[] params) {
        switch (which) {
            case 17:
                if (meeting != null) {
                    presenter.updateRecordProgress(meeting, true, 300);
                    return false;
                }
                break;
            case 18:
                if (meeting != null) {
                    presenter.updateRecordProgress(meeting, true, 200);
                    return false;
                }
                break;
            case 19:
                if (meeting != null) {
                    presenter.updateRecordProgress(meeting, true, 100);
                    return false;
                }
                break;
            case 20:
                if (meeting != null) {
                    presenter.updateRecordProgress(meeting, true, 900);
                    return false;
                }
                break;
            case 16:
                if (meeting != null) {
                    presenter.updateRecordProgress(meeting, false, 0);
                    return false;
                }
                break;
            default:
                return false;
        }
        showTitle(getString(R.string.record_share_failure_prompt));
        return false;
    }

    /**
     * Selects every item whose [startTime, endTime] contains position, so with shared bounds the
     * last match stays selected. Unless the user is touching the list, it scrolls to i+1, or to i
     * for the last item. Example with ranges 0-999, 1000-1999 and 2000-2999: position 1500 selects
     * 1 and scrolls to 2, and position 2500 selects 2 and scrolls to 2. A position outside every
     * range leaves the selection unchanged.
     */
    private void highlightItemAt(int position) {
        for (int i = 0; i < editAdapter.getItemCount(); i++) {
            RecordEditItemBean recordBean = editAdapter.getItem(i);
            if (position >= recordBean.getStartTime() && position <= recordBean.getEndTime()) {
                editAdapter.setSelectedPosition(i);
                if (!isTouching) {
                    if (i + 1 >= editAdapter.getItemCount()) {
                        mTxts.smoothScrollToPosition(i);
                    } else {
                        mTxts.smoothScrollToPosition(i + 1);
                    }
                }
            }
        }
    }

    /**
     * The only place that switches layouts. The converting case has no break: it sets its own
     * spinner, then runs on into the waiting case. There the inner block runs only for the waiting
     * state, and both states share the steps that hide the playback and transcript views.
     */
    private void setConvertState(int state) {
        viewState = state;
        isWaitingConvert = false;
        isUploading = false;

        switch (state) {
            case VIEW_STATE_CONVERTING:
                isSummaryMode = false;
                isUploading = true;
                getView().setBackgroundResource(R.color.app_accent);
                mBlank.setVisibility(View.GONE);
                mLoadingProgress.setImageResource(R.drawable.converting_loading_anim);
                mLoadingProgress.setVisibility(View.VISIBLE);
                setAnimationState(mLoadingProgress, true);
            case VIEW_STATE_WAITING_CONVERT:
                // This guard matters because the converting state reaches this point by
                // fall-through and must keep its own spinner image and label text.
                if (state == VIEW_STATE_WAITING_CONVERT) {
                    isWaitingConvert = true;
                    isSummaryMode = false;
                    getView().setBackgroundResource(R.color.app_accent);
                    mBlank.setVisibility(View.GONE);
                    mLoadingProgress.setImageResource(R.drawable.waiting_loading_anim);
                    mLoadingProgress.setVisibility(View.VISIBLE);
                    setAnimationState(mLoadingProgress, true);
                    mLoadingTxt.setText(R.string.record_detail_convert_wait);
                }
                // Shared by converting and waiting: the status label is shown, and title editing,
                // the tool button, share, the list, the edit button, the wave and the controller
                // are all hidden.
                mLoadingTxt.setVisibility(View.VISIBLE);
                setSubtitleStyle(false, false);
                mToolBtn.setVisibility(View.GONE);
                mImageShare.setVisibility(View.GONE);
                mTxts.setVisibility(View.GONE);
                mTxtEditBtn.setVisibility(View.GONE);
                mWaveLine.setVisibility(View.GONE);
                mController.setVisibility(View.GONE);
                break;
            // Playback layout: it dismisses any loading dialog, uses the accent background with a
            // translucent status bar, gives the controller the remaining height with weight 1,
            // shows the wave and share button, hides the list, and restores the saved time text.
            case VIEW_STATE_BLUE:
                setPlaying(false);
                isSummaryMode = false;
                mLyContent.setBackgroundResource(R.color.app_accent);
                StatusBarUtils.setStatusBarColor(activity, false, ColorUtils.getColor(activity,
                        android.R.color.white));
                StatusBarUtils.setStatusBarTranslucent(activity, true);
                getView().setBackgroundResource(R.color.app_accent);
                mBlank.setVisibility(View.VISIBLE);
                mController.setBackgroundResource(R.drawable.bg_meeting_record_blue);
                // The weight applies only when the controller's params are LinearLayout params;
                // the check avoids a cast failure under any other parent.
                if (mController.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) mController.getLayoutParams()).weight = 1.0f;
                }
                mLoadingProgress.setVisibility(View.GONE);
                setAnimationState(mLoadingProgress, false);
                mLoadingTxt.setVisibility(View.GONE);
                setSubtitleStyle(true, false);
                mBackBtn.setImageResource(R.drawable.ic_back_wite);
                mSubtitle.setTextColor(Color.WHITE);
                mToolBtn.setVisibility(View.GONE);
                mImageShare.setVisibility(View.VISIBLE);
                mPlayTime.setTextColor(Color.WHITE);
                mPlayTime.setText(currentTimeText);
                mMaxTime.setTextColor(Color.WHITE);
                setPlayIcon(true, false);
                mTxtEditBtn.setVisibility(View.GONE);
                mTxts.setVisibility(View.GONE);
                mWaveLine.setVisibility(View.VISIBLE);
                mController.setVisibility(View.VISIBLE);
                mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.bg_record_progress_white));
                mProgress.setThumb(getResources().getDrawable(R.drawable.thumb_record_progress_white));
                break;
            // Transcript layout: white backgrounds with an opaque status bar, a controller weight
            // of 0 so the list keeps the space, the list and edit button shown, the wave and share
            // hidden, and the tool button relabelled.
            case VIEW_STATE_BLACK:
                isSummaryMode = true;
                mLyContent.setBackgroundResource(android.R.color.white);
                StatusBarUtils.setStatusBarTranslucent(activity, false);
                StatusBarUtils.setStatusBarColor(activity, true, ColorUtils.getColor(activity,
                        android.R.color.white));
                getView().setBackgroundColor(Color.WHITE);
                mBlank.setVisibility(View.GONE);
                mController.setBackgroundColor(Color.WHITE);
                if (mController.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) mController.getLayoutParams()).weight = 0.0f;
                }

                mLoadingProgress.setVisibility(View.GONE);
                setAnimationState(mLoadingProgress, false);
                mLoadingTxt.setVisibility(View.GONE);
                setSubtitleStyle(true, true);
                mBackBtn.setImageResource(R.drawable.ic_titlebar_ibtn_back);
                mSubtitle.setTextColor(getResources().getColor(R.color.app_text_primary));
                mToolBtn.setText(R.string.record_detail_change_summary);
                mToolBtn.setTextColor(getResources().getColor(R.color.app_text_primary));

                mImageShare.setVisibility(View.GONE);
                mPlayTime.setTextColor(getResources().getColor(R.color.record_detail_show_time));
                mPlayTime.setText(currentTimeText);
                mMaxTime.setTextColor(getResources().getColor(R.color.record_detail_show_time));
                setPlayIcon(true, true);
                mTxtEditBtn.setVisibility(View.VISIBLE);
                mTxts.setVisibility(View.VISIBLE);
                mWaveLine.setVisibility(View.GONE);
                mController.setVisibility(View.VISIBLE);
                mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.bg_record_progress_blue));
                mProgress.setThumb(getResources().getDrawable(R.drawable.thumb_record_progress_blue));
                break;
        }
    }

    @Override
    public void showExportSuccess() {
        if (exportSnackbar == null) {
            exportSnackbar = Snackbar.make(getView(), activity.getText(R.string.audio_export_to_file),
                    Snackbar.LENGTH_LONG);
            View snackbarView = exportSnackbar.getView();
            snackbarView.setBackgroundColor(0xFFF3F4F8);
            ((TextView) snackbarView.findViewById(R.id.snackbar_text))
                    .setTextColor(Color.parseColor("#666666"));
            ((Snackbar.SnackbarLayout) exportSnackbar.getView())
                    .setPadding(ScreenUtils.dp2px(activity, 2), ScreenUtils.dp2px(activity, 2),
                            ScreenUtils.dp2px(activity, 2), ScreenUtils.dp2px(activity, 2));
        }
        exportSnackbar.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_detail_frag;
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void initViews() {
        notifyVisible();
        convertEditPopup = new RecordConvertEditPopup(activity);
        convertEditPopup.setConvertListener(editPopupListener);
        shareDialog = new ShareDialog(activity);
        shareDialog.setShareType(1);
        shareDialog.setClickListener((dialog, convertView, which, params) -> onShareDialogClick(dialog, convertView,
                which, params));
        inputDialog = new InputDialog(activity);
        // Caps rename input at 18 characters.
        inputDialog.setMaxLength(18);
        inputDialog.setClickListener(this);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(R.string.record_share_load);
        supermeDialog = new SupermeDialog(activity);
        supermeDialog.setClickListener(SupermeDialog.DialogMode.OPEN_SUPERME);
        cancelConvertDialog = new ConfirmDialog(activity);
        cancelConvertDialog.setOnCancelListener(dialog -> onCancelConvertDismiss(dialog));
        cancelConvertDialog.setClickListener((dialog, convertView, which, params) -> onCancelDialogClick(dialog,
                convertView, which, params));
        mobileNetDialog = new ConfirmDialog(activity);
        mobileNetDialog.setClickListener((dialog, convertView, which, params) -> onConvertDialogClick(dialog,
                convertView, which, params));
        convertingCount = activity.getIntent().getIntExtra("ISCONVERTING", 0);
    }

    @Override
    public boolean handleBackPressed() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        isWaitingConvert = false;
        isUploading = false;
        activity.finish();
        return false;
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        presenter.attachView(this);
    }

    @OnClick({R.id.img_back, R.id.subtitle, R.id.txt_tool_btn, R.id.img_play_btn, R.id.img_share, R.id.txt_edit})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.txt_edit:
                // Editing needs at least one item. The popup opens on the selected item, index 0
                // until playback or a tap selects another, and the mask stays up until the popup's
                // cancel callback hides it.
                if (editAdapter != null && editAdapter.getItemCount() > 0) {
                    mViewMask.setVisibility(View.VISIBLE);
                    RecordEditItemBean item = editAdapter.getSelectedItem();
                    convertEditPopup.show(activity.getWindow(), item.getContent(), item.getIndex(), mediaPlayer,
                            item.getStartTime(), item.getEndTime());
                } else {
                    showTitle(getString(R.string.record_convert_has_noword));
                }
                break;
            case R.id.img_play_btn:
                // Starting and pausing keep five things in step: the icon, the player, the wave
                // animation (playback layout only), visualizer capture and the ticker.
                if (!mediaPlayer.isPlaying()) {
                    setPlayIcon(false, isSummaryMode);
                    mediaPlayer.start();
                    if (!isSummaryMode) {
                        mWaveLine.startWave();
                    }
                    visualizer.setEnabled(true);
                    notifyInvisible();
                } else {
                    setPlayIcon(true, isSummaryMode);
                    mediaPlayer.pause();
                    if (!isSummaryMode) {
                        mWaveLine.stopWave();
                    }
                    visualizer.setEnabled(false);
                    isParentVisible();
                }
                break;
            case R.id.img_back:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                isWaitingConvert = false;
                isUploading = false;
                activity.finish();
                break;
            case R.id.img_share:
                if (mediaPlayer.isPlaying()) {
                    setPlayIcon(true, isSummaryMode);
                    mediaPlayer.pause();
                    if (!isSummaryMode) {
                        mWaveLine.stopWave();
                    }
                    visualizer.setEnabled(false);
                    isParentVisible();
                }
                if (meeting != null) {
                    shareDialog.show();
                }
                break;
            case R.id.subtitle:
                inputDialog.setTitle(R.string.record_detail_rename);
                inputDialog.setHint(R.string.record_detail_rename_input);
                inputDialog.setText(mSubtitle.getText().toString());
                inputDialog.show();
                break;
            case R.id.txt_tool_btn:
                switch (viewState) {
                    case VIEW_STATE_BLUE:
                        if (mediaPlayer.isPlaying()) {
                            setPlayIcon(true, isSummaryMode);
                            mediaPlayer.pause();
                            // Caches the paused time so the label can be restored when the layout
                            // returns to playback.
                            currentTimeText = mPlayTime.getText().toString();
                            if (!isSummaryMode) {
                                mWaveLine.stopWave();
                            }
                            visualizer.setEnabled(false);
                            isParentVisible();
                        }
                        // Other recordings are still converting, so this one waits in the queued
                        // state until handleRecordConvertFinishChanged counts them down.
                        if (convertingCount > 0) {
                            RxBus.getDefault().post(new RecordConvertingEvent(true, false, false));
                            setConvertState(VIEW_STATE_WAITING_CONVERT);
                        } else {
                            // On mobile data the user must confirm first, once per fragment;
                            // onConvertDialogClick then continues the same flow.
                            if (DeviceUtils.isMobileConnected(activity) && !mobileNetConfirmed) {
                                mobileNetDialog.setTitle(R.string.record_list_mobile_net_title);
                                mobileNetDialog.setMessage((CharSequence) activity.getString(R.string.record_list_mobile_net_msg));
                                mobileNetDialog.setConfirmText(activity.getString(R.string.record_list_mobile_net_ok));
                                mobileNetDialog.show();
                            } else {
                                RxBus.getDefault().post(new RecordConvertingEvent(false, true, false));
                                setConvertState(VIEW_STATE_CONVERTING);
                                mLoadingTxt.setText(getString(R.string.record_detail_uploading_txt, "0%"));
                            }
                        }
                        break;
                    case VIEW_STATE_CONVERTING:
                        // Asks for confirmation before cancelling; onCancelDialogClick posts the
                        // close event when code 3 is chosen.
                        isCancellingConvert = true;
                        cancelConvertDialog.setMessage(R.string.record_converting_prompt_cancel_message);
                        cancelConvertDialog.setCancelText(R.string.record_converting_prompt_cancel);
                        cancelConvertDialog.setConfirmText(R.string.record_converting_prompt_true);
                        cancelConvertDialog.setCancelable(true);
                        cancelConvertDialog.setCanceledOnTouchOutside(true);
                        cancelConvertDialog.show();
                        break;
                    case VIEW_STATE_BLACK:
                        // presenter.togglePlay runs only while presenter.isPlaying is false;
                        // otherwise the no-words toast is shown.
                        if (!presenter.isPlaying()) {
                            presenter.togglePlay();
                        } else {
                            showTitle(getString(R.string.record_convert_has_noword));
                        }
                        break;
                    case VIEW_STATE_WAITING_CONVERT:
                        // Leaves the queue: posts the same event that entered it and returns to
                        // the playback layout.
                        RxBus.getDefault().post(new RecordConvertingEvent(true, false, false));
                        setConvertState(VIEW_STATE_BLUE);
                        break;
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecordConvertFinishChanged(RecordConvertFinishEvent event) {
        if (isSummaryMode) {
            return;
        }
        if (convertingCount <= 1) {
            convertingCount = 0;
            if (cancelConvertDialog.isShowing()) {
                cancelConvertDialog.dismiss();
            }
            if (isWaitingConvert) {
                setConvertState(VIEW_STATE_CONVERTING);
                mLoadingTxt.setText(getString(R.string.record_detail_uploading_txt, "0%"));
            }
        } else {
            convertingCount--;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecordDetailConvertingChanged(RecordDetailConvertingEvent event) {
        if (event != null) {
            if (!event.getmIsConvertComplete()) {
                if (event.getmIsConverting()) {
                    if (event.getmIsUpload()) {
                        mLoadingTxt.setText(getString(R.string.record_detail_uploading_txt, event
                                .getmProgressStr()));
                    } else {
                        mLoadingTxt.setText(getString(R.string.record_detail_converting_txt, event.getmProgressStr()));
                    }
                }
            } else {
                if (event.getmIsConvertSuccess() && event.getTransitionPath() != null) {
                    meeting.setTransitionPath(event.getTransitionPath());
                    loadMeeting(meeting);
                    showEditItems(presenter.getEditItems());
                } else {
                    setConvertState(VIEW_STATE_BLUE);
                    if (event.getmIsConvertError()) {
                        showTitle(getString(R.string.record_detail_convert_fail));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecordDetailRenameCallbackChanged(RecordDetailRenameCallbackEvent event) {
        if (event != null && event.getmNameSuccess()) {
            presenter.saveEditedText(event.getmRecordName(), event.getmRecordPath());
            mSubtitle.setText(event.getmRecordName());
        } else {
            showTitle(getString(R.string.record_detail_rename_fail));
        }
    }

    @Override
    public boolean onDialogClick(BaseDialog dialog, View convertView, int which, Object... params) {
        if (dialog != inputDialog || which != 3) {
            return false;
        }
        // params[0] must hold the entered text as a String.
        String editString = (String) params[0];
        if (StringUtils.isEmpty(editString)) {
            inputDialog.setError(getString(R.string.record_detail_name_not_null));
            return true;
        }
        if (!isSummaryMode) {
            RxBus.getDefault().post(new RecordDetailRenameEvent(editString));
        } else {
            if (presenter.checkFileExists(editString)) {
                mSubtitle.setText(editString);
            } else {
                inputDialog.setError(getString(R.string.record_detail_rename_fail));
                return true;
            }
        }
        return false;
    }

    /**
     * A meeting opens in the transcript layout only when its transition path is non-null and
     * non-empty.
     */
    public void loadMeeting(RecordMeeting meeting) {
        showRecord(meeting, meeting.getTransitionPath() != null && !meeting.getTransitionPath()
                .isEmpty());
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showRecord(RecordMeeting meeting, boolean isBlack) {
        this.meeting = meeting;
        isSummaryMode = isBlack;
        mSubtitle.setText(meeting.getName());
        mPlayTime.setText(FileUtils.formatDuration(0));
        int duration = (int) (meeting.getDuration() / ONE_SECOND);
        mMaxTime.setText(FileUtils.formatDuration(duration));
        mProgress.setMax((int) meeting.getDuration());

        if (isBlack) {
            // A cancel dialog that is still open is closed, since the transcript is already
            // available.
            if (cancelConvertDialog.isShowing()) {
                cancelConvertDialog.dismiss();
            }
            setConvertState(VIEW_STATE_BLACK);
            // Transcript listener. Every progress change, whether from the ticker, setProgress or
            // the user, updates the label and highlights the matching item. Starting a drag clears
            // isTouching at once, so the list follows the drag, and pauses the ticker; releasing
            // restarts the ticker if playing and seeks the player.
            mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    updateProgressText(progress);
                    highlightItemAt(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mTxts.removeCallbacks(hideMaskTask);
                    mTxts.post(hideMaskTask);
                    if (mediaPlayer.isPlaying()) {
                        isParentVisible();
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mediaPlayer.isPlaying()) {
                        notifyInvisible();
                    }
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            });
        } else {
            setConvertState(VIEW_STATE_BLUE);
            // Playback listener: the same drag handling, without the list highlight or the touch
            // flag.
            mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    updateProgressText(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (mediaPlayer.isPlaying()) {
                        isParentVisible();
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mediaPlayer.isPlaying()) {
                        notifyInvisible();
                    }
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            });
        }
    }

    @Override
    public void showSummary(SummaryMeeting summaryMeeting) {
        Intent intent = new Intent(activity, RecordSummaryActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.RECORD_SUMMARY", summaryMeeting);
        startActivity(intent);
    }

    @Override
    public void showAudioFile(File file) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        try (FileInputStream fis = new FileInputStream(file)) {
            mediaPlayer.setDataSource(fis.getFD());
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(mediaPlayer -> onPlaybackComplete(mediaPlayer));
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        // getCaptureSizeRange returns the minimum and maximum sizes; index 1 picks the largest.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            // Left empty because waveform capture is turned off in the registration below.
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
            }

            // Receives FFT data only. model[i] comes from fft[2i] and fft[2i+1]; for example (3,
            // 4) gives 5. Only model[9], built from fft[18] and fft[19], drives the wave height.
            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                // magnitude of each real/imaginary pair of the FFT output
                byte[] model = new byte[fft.length / 2];
                byte maxMagnitude = 0;
                for (int i = 0, index = 0; i < model.length; i++, index += 2) {
                    model[i] = (byte) Math.hypot(fft[index], fft[index + 1]);
                    if (model[i] > maxMagnitude) {
                        maxMagnitude = model[i];
                    }
                }
                updateWaveHeight(model[9]);
            }
        }, Visualizer.getMaxCaptureRate() / 2, false, true);
    }

    @Override
    public void showEditItems(ArrayList<RecordEditItemBean> editItemBeams) {
        if (editItemBeams != null) {
            editAdapter.setItems(editItemBeams);
            editAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTitle(String prompt) {
        Toast.makeText(activity, prompt, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPlaying(boolean isLoading) {
        if (isLoading) {
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isSummaryMode) {
            mWaveLine.setDrawVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isSummaryMode) {
            mWaveLine.setDrawVisible(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        isProgressRunning = false;
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
        }
        if (mWaveLine != null) {
            mWaveLine.stopWave();
            mWaveLine.release2();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.onComplete();
        super.onDestroy();
    }

    /**
     * Holds the transcript items and one selected index; a selection change rebinds every row
     * rather than just the two that changed.
     */
    class RecordEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<RecordEditItemBean> items = new ArrayList<>();
        /**
         * selectedPosition starts at 0 and is never bounds-checked, so getSelectedItem needs a
         * non-empty list.
         */
        private int selectedPosition;

        public RecordEditItemBean getSelectedItem() {
            return getItem(selectedPosition);
        }

        public RecordEditItemBean getItem(int position) {
            return items.get(position);
        }

        /**
         * Keeps the caller's list rather than a copy; callers notify afterwards, as showEditItems
         * does.
         */
        public void setItems(List<RecordEditItemBean> items) {
            this.items = items;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // setItems can store null, so the count treats null as empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecordEditViewHolder) {
                RecordEditViewHolder contentHolder = (RecordEditViewHolder) holder;
                contentHolder.getGroupLayout().setContentDescription(String.valueOf(position));
                TextView contentText = contentHolder.getContentText();
                RecordEditItemBean bean = items.get(position);
                if (bean != null) {
                    String content;
                    if (TextUtils.isEmpty(bean.getContent()) || bean.getContent().equals("\n")) {
                        contentText.setActivated(false);
                        content = activity.getString(R.string.record_edit_null_item);
                    } else {
                        content = bean.getContent();
                        contentText.setActivated(true);
                    }
                    contentText.setText(content);
                }

                if (contentText != null) {
                    if (position == selectedPosition) {
                        contentText.setSelected(true);
                    } else {
                        contentText.setSelected(false);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.record_edit_item, parent, false);
            return new RecordEditViewHolder(view);
        }
    }

    /**
     * Holds one row's text and container; a tap on the container seeks playback to that item.
     */
    class RecordEditViewHolder extends RecyclerView.ViewHolder {

        private TextView contentText;
        private LinearLayout groupLayout;

        public RecordEditViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.content_item);
            groupLayout = (LinearLayout) itemView.findViewById(R.id.view_group);
            groupLayout.setOnClickListener(view -> onGroupClick(view));
        }

        private void onGroupClick(View view) {
            // Ignores taps while the holder has no adapter position (-1). Otherwise it moves the
            // player, the label and the highlight to the item's start time, in milliseconds.
            int position = getAdapterPosition();
            if (position == -1) {
                return;
            }
            // list positions are one ahead of the item indexes
            RecordEditItemBean bean = editAdapter.getItem(position - 1);
            mediaPlayer.seekTo(bean.getStartTime());
            updateProgressText(bean.getStartTime());
            highlightItemAt(bean.getStartTime());
        }

        public TextView getContentText() {
            return contentText;
        }

        public LinearLayout getGroupLayout() {
            return groupLayout;
        }
    }
}
