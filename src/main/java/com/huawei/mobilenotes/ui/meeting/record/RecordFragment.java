/*
 * Runs the meeting recording screen as the view side of a presenter: button taps, the permission
 * result, dialog choices and incoming phone calls are forwarded to the presenter. The RecordView
 * methods here change icons, the timer, the animation, the dialogs and the progress dialog. A
 * MeetingRecorder created in initViews reports initialisation, pause, save, stop and error results
 * through one callback, and amplitude through a state listener that feeds the animation. Recording
 * begins as soon as the views are set up, through a simulated tap on the record button. Methods
 * that recorder callbacks reach post their UI work with runOnUiThread.
 */
package com.huawei.mobilenotes.ui.meeting.record;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.RecordMeetingChangedEvent;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.service.record.RecordInfo;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.meeting.list.MeetingListActivity;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.InputDialog;
import com.huawei.mobilenotes.widget.MeetingRecorder;
import com.huawei.mobilenotes.widget.MeetingRecordAnimationView;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.TimeShowTextView;
import com.huawei.mobilenotes.widget.TitleBar;

/**
 * Recording fragment.
 *
 */
public class RecordFragment extends BaseFragment implements RecordView,
        BaseDialog.BaseDialogCallback {
    /**
     * Request code sent with the RECORD_AUDIO request in checkRecordPermission and matched in
     * onRequestPermissionsResult; results carrying any other code are ignored.
     */
    private static final int REQ_CODE_REC_AUDIO = 2;

    private PromptDialog promptDialog;

    private RecordPresenter presenter;

    private InputDialog inputDialog;

    private ConfirmDialog confirmDialog;

    private MeetingRecorder recorder;

    private ProgressDialog progressDialog;

    /**
     * Registered in initViews and unregistered in v(), so these two calls must stay paired.
     */
    private PhoneStateReceiver phoneStateReceiver;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.ll_record_complete)
    FrameLayout mRecordCompleteLayout;

    @BindView(R.id.ll_record)
    FrameLayout mRecordLayout;

    @BindView(R.id.ll_re_record)
    FrameLayout mReRecordLayout;

    @BindView(R.id.img_record_complete)
    ImageView mCompletedImageView;

    @BindView(R.id.img_record)
    ImageView mRecordImageView;

    @BindView(R.id.img_re_record)
    ImageView mReRecordImageView;

    @BindView(R.id.tv_record_time)
    TimeShowTextView mTimeShowTextView;

    @BindView(R.id.iv_toggle)
    ImageView mPulseView;

    @BindView(R.id.record_anim_view)
    MeetingRecordAnimationView mMeetingRecordAnimationView;


    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    private void stopAnimation() {
        mMeetingRecordAnimationView.resetRecording();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a single granted result counts as success, and recording is then toggled now that
        // the permission is held.
        if (requestCode == REQ_CODE_REC_AUDIO) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.toggleRecord();
            } else {
                // The prompt appears only when the system will no longer show a rationale, as
                // after the user chose not to be asked again; a plain denial or an empty
                // permissions array shows nothing.
                if (permissions.length > 0
                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        permissions[0])) {
                    promptDialog.setMessage(R.string.app_permission_record_denied_prompt);
                    promptDialog.show();
                }
            }
        }
    }

    @Override
    public void setPresenter(RecordPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returning false leaves every key event to the default handling.
     */
    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returns false only when the input dialog's name is empty, after showing an error on it;
     * every other path returns true, and clicks from dialogs other than these two are ignored.
     */
    @Override
    public boolean onDialogClick(BaseDialog sender, View v, int which, Object... params) {
        if (sender == confirmDialog) {
            // 1 cancels quitting, 2 saves the record without a name
            if (which == 1) {
                presenter.cancelSave();
            } else if (which == 2) {
                presenter.saveRecord(null);
            }
        } else if (sender == inputDialog) {
            // 2 confirms the entered name, anything else cancels
            if (which == 2) {
                // The first parameter carries the entered text, and toString is called on it
                // directly, so it must not be null.
                String conferenceName = params[0].toString();
                if (StringUtils.isEmpty(conferenceName)) {
                    inputDialog.showError(getString(R.string
                            .record_confirm_dialog_null_prompt));
                    return false;
                } else {
                    presenter.saveRecord(conferenceName);
                }
            } else {
                presenter.cancelSave();
            }
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_frag;
    }

    @Override
    protected void initViews() {
        // Only the left button acts, and it goes through the activity's normal back path rather
        // than finishing the page directly.
        mTitleBar.setOnTitleBarClickListener((buttonType, v) -> {
            if (buttonType == TitleBar.TitleBarButton.LEFT_BUTTON) {
                getActivity().onBackPressed();
            }
        });

        // mutate() gives this title bar its own drawable state, so changes it makes do not affect
        // other users of the same resource.
        final Drawable b = getResources().getDrawable(R.drawable.ic_titlebar_ibtn_back).mutate();
        mTitleBar.setLeftButtonDrawable(b);

        promptDialog = new PromptDialog(getActivity());
        inputDialog = new InputDialog(getActivity());
        inputDialog.setHint(R.string.record_input_name_hint);
        // Names are capped at 16 characters, and because the dialog is not cancelable the back key
        // reaches the key listener below instead.
        inputDialog.setMaxLength(16);
        inputDialog.setCancelable(false);
        inputDialog.setCallback(this);
        // Only ACTION_DOWN of the back key is consumed, so one back press calls cancelSave once
        // rather than again on ACTION_UP.
        inputDialog.setOnKeyListener((dialog, keyCode, event) -> {
            boolean result = false;
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                getPresenter().cancelSave();
                result = true;
            }
            return result;
        });

        confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setMessage(R.string.record_quit_dialog_title);
        confirmDialog.setCallback(this);

        progressDialog = new ProgressDialog(getActivity());

        // The recorder gets its callback and state listener before the monitor is enabled, and it
        // is released in v().
        recorder = new MeetingRecorder(getActivity());

        recorder.setRecorderCallback(new MeetingRecorder.RecorderCallback() {

            // A failed initialisation is reported to the user and to the presenter; success needs
            // nothing here.
            @Override
            public void onInitResult(boolean init) {
                if (!init) {
                    showToast(getString(R.string.record_init_failed_toast));
                    presenter.onRecordFailed();
                }
            }

            @Override
            public void onRecordPaused() {
                // A completed pause dismisses any progress dialog and switches the buttons and
                // timer to the paused look.
                hideProgress();
                updateRecordState(true);
            }

            @Override
            public void onPauseResult(boolean pause) {
                if (!pause) {
                    showToast(getString(R.string.record_pause_failed_toast));
                    presenter.onRecordFailed();
                }
            }

            @Override
            public void onRecordInfo(RecordInfo recordInfo) {
            }

            @Override
            public void onRecordResumed() {

            }

            // The limit is marked on the presenter before saving, so onSaveResult shows the limit
            // message instead of the normal success toast; the save itself uses no name.
            @Override
            public void onTimeLimitReached() {
                getPresenter().setTimeLimitReached(true);
                stopRecordingOnUiThread();
            }

            // Whether or not the save succeeded, the meeting list is opened and this activity
            // finished; only a successful save posts the change event and a toast.
            @Override
            public void onSaveResult(boolean save, String name, String recordPath) {
                hideProgress();
                if (save) {
                    RxBus.getDefault().post(new RecordMeetingChangedEvent());

                    if (getPresenter().isTimeLimitReached()) {
                        showToast(getString(R.string.record_time_limit_prompt));
                    } else {
                        // The toast shows the presenter's record name followed by a fixed success
                        // suffix.
                        showToast(presenter.getRecordName() + "保存成功");
                    }

                }
                getContext().startActivity(new Intent(getContext(), MeetingListActivity.class));
                getActivity().finish();
            }

            // The progress dialog is always dismissed, but the page closes only when finishPage is
            // true.
            @Override
            public void onStopResult(boolean saveResult, boolean finishPage) {
                hideProgress();
                if (finishPage) {
                    getActivity().finish();
                }
            }

            // Puts the screen back in its idle state, stops the presenter with both flags false
            // and clears the recorder's recording flag before showing the error text.
            @Override
            public void onRecordError(int errorCode, String errorReason) {
                hideProgress();
                updateRecordState(true);
                resetRecordView();
                getPresenter().stopRecord(false, false);
                getRecorder().setRecording(false);
                showToast(errorReason);
            }

            @Override
            public long getRecordDuration() {
                // Scales the timer's count by 1000; for example, a count of 90 gives 90000.
                return mTimeShowTextView.getTime() * 1000;
            }

        });
        // Amplitude reports drive the animation. Errors here only show a toast, unlike
        // onRecordError above, which also resets the screen and stops the presenter.
        recorder.setStateListener(new MeetingRecorder.RecorderStateListener() {
            @Override
            public void onAmplitudeChanged(int db) {
                setAnimationLevel(db);
            }

            @Override
            public void onRecordInfo(RecordInfo recordInfo) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(int errorCode, String errorReason) {
                showToast(errorReason);
            }
        });
        recorder.setMonitorEnabled(true);

        // Phone state broadcasts let an incoming or answered call pause recording; the action
        // string matches the check in PhoneStateReceiver.
        phoneStateReceiver = new PhoneStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        getActivity().registerReceiver(phoneStateReceiver, intentFilter);

        //Start recording when the recording page is opened.
        mRecordLayout.performClick();
    }

    @Override
    public boolean handleBackPressed() {
        return presenter.handleBackPressed();
    }

    public RecordPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void startAnimation() {
        mMeetingRecordAnimationView.showRecording();
    }

    public void pauseAnimation() {
        stopAnimation();
    }

    @Override
    public void stopRecordingDisplay() {
        stopAnimation();
        mTimeShowTextView.stop();
    }

    @Override
    public MeetingRecorder getRecorder() {
        return recorder;
    }

    @Override
    public void hideProgress() {
        // Posted to the UI thread so recorder callbacks on any thread can dismiss the dialog.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void resetRecordView() {
        mCompletedImageView.setImageResource(R.drawable.ic_complete_gray);
        mRecordCompleteLayout.setClickable(false);
        mRecordImageView.setImageResource(R.drawable.ic_play_blue);
        mReRecordImageView.setImageResource(R.drawable.ic_re_record_gray);
        mTimeShowTextView.stop();
        stopRecordingDisplay();
        pauseAnimation();
    }

    @Override
    public void resetTime() {
        mTimeShowTextView.setTime(0);
        mTimeShowTextView.setText("00:00:00");
    }

    @Override
    public void quitRecording() {
        presenter.stopRecord(false, true);
    }

    @Override
    public void showSaveDialog() {
        inputDialog.setTitle(R.string.record_save_record);

        String defaultRecordName = String.format(NoteApplication.getInstance().getString(R.string.record_default_name_text),
                DateUtils.format(presenter.getStartTime(), "HH时mm分"));

        inputDialog.setText(defaultRecordName);

        inputDialog.show();
    }

    @Override
    public void showQuitDialog() {
        confirmDialog.show();
    }

    /**
     * Saves with a null name, as the confirm dialog's second button also does, and runs on the UI
     * thread so it can be called from any thread.
     */
    public void stopRecordingOnUiThread() {
        getActivity().runOnUiThread(() -> presenter.saveRecord(null));
    }

    /**
     * Returns true only when RECORD_AUDIO is already held. Otherwise the system request is issued
     * and false is returned, and the answer arrives later in onRequestPermissionsResult, which
     * toggles recording when the permission is granted.
     */
    @Override
    public boolean checkRecordPermission() {
        boolean permissionGranted = false;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    REQ_CODE_REC_AUDIO);
        } else {
            permissionGranted = true;
        }
        return permissionGranted;
    }


    /**
     * Skipped when the fragment is detached, because getActivity then returns null.
     */
    public void showToast(final String toastContent) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(),
                            toastContent, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void showProgress(final String content) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMessage(content);
                progressDialog.show();
            }
        });
    }

    public void setAnimationLevel(int amplitude) {
        mMeetingRecordAnimationView.setAmplitude(amplitude);
    }

    /**
     * Both paths return false, so a long press on the timer is never consumed.
     */
    @OnLongClick(R.id.tv_record_time)
    public boolean handleLongClick(View view) {
        switch (view.getId()) {
            case R.id.tv_record_time:
                return false;
        }

        return false;
    }

    /**
     * Both a ringing call and an answered (off-hook) call toggle recording, but only while the
     * recorder is initialised, not stopped and the presenter reports recording. For example,
     * ringing followed by off-hook toggles once, because the second broadcast finds recording
     * already off.
     */
    private class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringUtils.equals(action, "android.intent.action.PHONE_STATE")) {
                String phoneState = intent.getStringExtra("state");
                if (StringUtils.equals(phoneState, TelephonyManager.EXTRA_STATE_RINGING)) {
                    if (recorder != null && recorder.isInitialized() && !recorder.isStopped() &&
                            presenter.isRecording()) {
                        presenter.toggleRecord();
                    }
                } else if (StringUtils.equals(phoneState, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    if (recorder != null && recorder.isInitialized() && !recorder.isStopped() &&
                            presenter.isRecording()) {
                        presenter.toggleRecord();
                    }
                }
            }
        }
    }

    @Override
    public void updateRecordState(boolean paused) {

        mRecordCompleteLayout.setClickable(true);
        if (!paused) {
            mRecordImageView.setImageResource(R.drawable.ic_pause_blue);
            if (!getPresenter().isAnimationPaused()) {
                startAnimation();
            }
            if (mTimeShowTextView.getTime() == 0) {
                mTimeShowTextView.start(null,0);
            } else {
                mTimeShowTextView.start(null,mTimeShowTextView.getTime());
            }
            mTimeShowTextView.setStep(1);
        } else {
            mTimeShowTextView.stop();
            mRecordImageView.setImageResource(R.drawable.ic_play_blue);
            stopAnimation();
        }

        mCompletedImageView.setImageResource(R.drawable.ic_complete_blue);
        mReRecordImageView.setImageResource(R.drawable.ic_re_record_blue);
    }

    @Override
    public boolean updateReRecordState(boolean hasFile) {
        boolean reRecordSuccess = false;
        if (!hasFile) {
            mReRecordImageView.setImageResource(R.drawable.ic_re_record_gray);
            reRecordSuccess = false;
        } else {
            mReRecordImageView.setImageResource(R.drawable.ic_re_record_blue);
            reRecordSuccess = true;

            stopRecordingDisplay();
            startAnimation();

            mRecordCompleteLayout.setClickable(true);
            mTimeShowTextView.stop();
            mTimeShowTextView.setTime(0);
            mTimeShowTextView.setText("00:00:00");
            mTimeShowTextView.start(null,0);
            mTimeShowTextView.setStep(1);
            mRecordImageView.setImageResource(R.drawable.ic_pause_blue);
        }
        return reRecordSuccess;
    }

    /**
     * Complete and re-record act only once recording has started, and the pulse view can start
     * recording but never pause it, while the record layout toggles either way.
     */
    @OnClick({R.id.ll_record,R.id.iv_toggle,R.id.ll_re_record,R.id.ll_record_complete})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.ll_record_complete:
                if (presenter.isRecordStarted()) {
                    stopRecordingDisplay();
                    presenter.stopRecord(true, false);
                }
                break;

            case R.id.ll_record:
                presenter.toggleRecord();
                break;

            case R.id.ll_re_record:
                if (presenter.isRecordStarted()) {
                    presenter.reRecord();
                }
                break;
            case R.id.iv_toggle:
                if (!presenter.isRecording()) {
                    presenter.toggleRecord();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Releases the recorder and unregisters the receiver registered in initViews before the base
     * class runs its own handling.
     */
    @Override
    public void v() {
        recorder.release();
        getActivity().unregisterReceiver(phoneStateReceiver);
        super.v();
    }
}
