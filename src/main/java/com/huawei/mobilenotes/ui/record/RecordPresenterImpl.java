/*
 * Drives the recording screen. On the first attachView it waits on a background thread until the
 * view's model reports ready, then registers a RecordServiceCallback and tries to start an MP3
 * recording. Start and resume are deferred through flags while the recorder is initialising, the
 * view is not ready or phone-state permission is missing. Permission results, dialog results, view
 * resume and phone-state callbacks later replay them. Saving runs on an io thread, and its outcome
 * arrives through the callback's onSaved, which stores a MeetingRecord, posts a
 * RecordMeetingChangedEvent and finishes the activity.
 */
package com.huawei.mobilenotes.ui.record;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.StringRes;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.RecordMeetingChangedEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.MeetingRecord;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.service.record.AudioFormat;
import com.huawei.mobilenotes.service.record.RecognitionResult;
import com.huawei.mobilenotes.service.record.RecordService;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.record.RecordContract.RecordPresenter;
import com.huawei.mobilenotes.ui.record.RecordContract.RecordView;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.List;
import java.util.UUID;

/**
 * 录音Presenter实现类
 */
public class RecordPresenterImpl implements RecordPresenter {
    private RecordActivity activity;
    private RecordView view;
    private NoteApplication app;
    private DaoSession daoSession;
    private PreferenceHelper prefs;
    /**
     * Holds whole seconds of the last reported duration: 65400 becomes 65. It is reset to 0 when
     * recording stops or fails to start or resume.
     */
    private int elapsedSeconds;
    /**
     * Holds the display name of the last save, used in the success toast. saveFile or
     * saveTimeLimitedRecord sets it on an io thread, and onRecordSaved reads it later.
     */
    private String recordName;
    /**
     * Guards the one-time recorder initialisation in attachView. It is never reset, so attaching
     * another view neither waits again nor registers a second listener.
     */
    private boolean started = false;
    /**
     * 是否正在初始化录音机
     */
    private boolean busy = false;
    /**
     * 之后需要开始录制
     */
    private boolean pendingStart = false;
    /**
     * 之后需要恢复录制
     */
    private boolean resumePending = false;
    /**
     * 录音时间已达到限制（达到限制之后暂停录音并保存录音文件）
     */
    private boolean timeLimitReached = false;
    /**
     * Lists the permissions that were requested, as given by setPermissions.
     * onRequestPermissionsResult treats any permission absent from this list as granted and
     * dereferences it, so the list has to be set before a result with request code 3 arrives.
     */
    private List<String> permissions;
    /**
     * onCallEnded moves a set resumePending into this flag. onViewResumed turns it into a
     * resumeRecording() call, and onPhoneStateChanged clears it after view.restoreState().
     */
    private boolean pendingResume;

    /* pkg */ RecordPresenterImpl(RecordActivity activity, NoteApplication app,
                                  DaoSession daoSession, PreferenceHelper prefs) {
        this.activity = activity;
        this.app = app;
        this.daoSession = daoSession;
        this.prefs = prefs;
    }

    @Override
    public void onComplete() {
        view = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 3 is handled; results for other codes are ignored.
        if (requestCode == 3) {
            // A permission missing from the list counts as granted; a listed one counts only if
            // its grantResults entry at the same index is PERMISSION_GRANTED. For example, the
            // list [RECORD_AUDIO] with RECORD_AUDIO denied leaves record false and readPhoneState
            // true.
            boolean record = !this.permissions.contains(Manifest.permission.RECORD_AUDIO);
            boolean readPhoneState = !this.permissions.contains(Manifest.permission.READ_PHONE_STATE);
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                        record = true;
                    } else if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        readPhoneState = true;
                    }
                }
            }
            // With both permissions granted, a deferred start takes precedence over a deferred
            // resume, and only one of them is replayed.
            if (record && readPhoneState) {
                // 权限全部授予后继续之前被推迟的操作
                if (pendingStart) {
                    pendingStart = false;
                    tryStartRecording();
                } else if (resumePending) {
                    resumePending = false;
                    resumeRecording();
                }
            } else {
                // Any denial drops both deferred actions before the prompt is shown.
                pendingStart = false;
                resumePending = false;
                @StringRes
                int prompt;
                // The prompt names what is missing: both permissions, audio only, or phone state
                // only.
                if (record == false && readPhoneState == false) {
                    prompt = R.string.app_permission_record_and_phone_denied_prompt;
                } else if (record == false) {
                    prompt = R.string.app_permission_record_denied_prompt;
                } else if (readPhoneState == false) {
                    prompt = R.string.app_permission_read_phone_state_denied_prompt;
                } else {
                    return;
                }
                view.showPermissionPrompt(prompt);
            }
        }
    }

    /**
     * Blocks its thread, polling every 100 ms with no limit; a caught exception is printed and
     * ends the wait. view must stay attached throughout.
     */
    private void waitForRecorder(ObservableEmitter<Object> emitter) throws Exception {
        // 等待录音机初始化完成
        while (!view.getModel().isReady()) {
            try {
                // 暂停一段时间后再次检查是否初始化完成
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Completion is what triggers initRecorder on the main thread. An interrupted sleep
        // returns without completing, so initRecorder never runs and busy stays true.
        emitter.onComplete();
    }

    @Override
    public void attachView(RecordView view) {
        // The view is replaced on every attach, but the readiness wait below runs only for the
        // first one.
        this.view = view;
        if (!started) {
            // 第一次绑定视图
            started = true;
            // While busy is set, start, pause, resume, restart and cancel do nothing, and back
            // presses are consumed, until initRecorder clears it.
            busy = true;

            // The wait runs on an io thread and initRecorder on the main thread. Binding to
            // DESTROY_VIEW disposes the chain if the fragment's view goes away first, and both
            // consumers ignore items and errors. The cast requires the attached view to be a
            // BaseFragment.
            io.reactivex.Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                waitForRecorder(emitter);
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(((BaseFragment) this.view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                    .doOnComplete(() -> {
                        initRecorder();
                    })
                    .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.emptyConsumer());
        }
    }

    private void initRecorder() throws Exception {
        // Cleared before tryStartRecording, which returns false at once while busy is set.
        busy = false;
        // 监听RecordService状态改变
        RecordService.RecordCallback callback = new RecordServiceCallback();
        // The callback is registered once, because attachView runs this only for the first view.
        // It reads the presenter's current view field, so views attached later still receive
        // updates.
        view.getModel().addListener(callback);
        tryStartRecording();
    }

    /**
     * Returns true only when recording was requested from the model. Every false return except the
     * busy one leaves pendingStart set, for onRequestPermissionsResult to replay.
     */
    public boolean tryStartRecording() {
        if (busy) {
            return false;
        }
        // Phone-state permission is checked before view readiness, so a missing permission shows
        // the hint even while the view is not ready.
        if (!hasPhoneStatePermission()) {
            view.showPhoneStatePermissionHint();
            pendingStart = true;
            return false;
        }
        if (!view.isReady()) {
            // 视图尚未就绪，稍后再开始录音
            pendingStart = true;
            return false;
        }
        // The view switches to its recording state right away, without waiting for onStarted.
        // onStarted either confirms that state or resets it on failure.
        view.getModel().startRecording(null, true, AudioFormat.MP3, false);
        view.showRecording();
        return true;
    }

    @Override
    public void saveRecord(String name) {
        // An empty name shows an inline error and starts no background work.
        if (StringUtils.isEmpty(name)) {
            view.showError(R.string.record_input_record_name_empty_prompt);
            return;
        }
        view.showProgress(R.string.record_save_record_file_prompt);
        // saveFile runs on an io thread and emits nothing. Success is reported later through the
        // callback's onSaved, while an exception here hides the progress and shows the failure
        // toast.
        io.reactivex.Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            saveFile(name, emitter);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), throwable -> {
                    view.hideProgress();
                    view.showToast(activity.getString(R.string.record_save_record_file_failure_prompt));
                });
    }

    private void saveFile(String name, ObservableEmitter<Object> emitter) throws Exception {
        long duration = view.getModel().getDuration();
        String fmt = "HH时mm分";
        // The user's name is used as a format string, with the formatted duration as its only
        // argument. A name without a specifier comes back unchanged, and a stray % can make
        // String.format throw, which reaches the error handler in saveRecord.
        recordName = String.format(name, DateUtils.formatDate(duration, fmt));
        // The file name is the raw duration value, then the name, then .hbj. For example, 65000
        // and "Meeting" give "65000Meeting.hbj".
        String fileName = duration + recordName + ".hbj";
        view.getModel().saveFile(fileName, true);
    }

    @Override
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public void pauseRecording() {
        if (busy) {
            return;
        }
        // Unlike resume, pausing does not check whether the view is ready.
        view.getModel().pause();
    }

    @Override
    public void resumeRecording() {
        if (busy) {
            return;
        }
        // An unready view defers the resume through resumePending, which a later dialog result or
        // permission grant replays.
        if (!view.isReady()) {
            resumePending = true;
            return;
        }
        view.getModel().resume();
    }

    @Override
    public void restartRecording() {
        if (busy) {
            return;
        }
        // Works through the activity rather than the model. It stops the recording, deletes the
        // file, resets the shown duration to 0 and disables input while a new MP3 recording
        // starts, then re-enables input.
        activity.stopRecording();
        activity.deleteRecording();
        view.updateDuration(0);
        view.setInputEnabled(false);
        view.setRecordingEnabled(false);
        AudioFormat recordFileFormat = AudioFormat.MP3;
        activity.startRecording(null, true, recordFileFormat, false);
        view.setInputEnabled(true);
        view.setRecordingEnabled(true);
    }

    @Override
    public void cancelPendingStart() {
        if (busy) {
            return;
        }
        // Only the deferred resume is dropped; pendingStart is left as it is.
        resumePending = false;
    }

    private boolean hasPhoneStatePermission() {
        PackageManager packageManager = activity.getPackageManager();
        // The permission is read fresh on every start attempt, so a grant made elsewhere takes
        // effect at the next try.
        int permission = packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE,
                "com.huawei.mobilenotes");
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 对话框关闭后的回调函数
     */
    @Override
    public void onDialogResult(boolean result, int which, Object... data) {
        // A deferred resume wins over everything else: it is replayed and the dialog's choice is
        // not examined.
        if (resumePending) {
            resumePending = false;
            resumeRecording();
            return;
        }
        // Choice 3 stops and deletes the recording, then leaves through the activity's back
        // handling.
        if (which == 3) {
            activity.stopRecording();
            activity.deleteRecording();
            activity.onBackPressed();
        } else if (which == 2 && resumePending) {
            resumePending = false;
            resumeRecording();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press; during initialisation it is swallowed without
        // any feedback.
        if (busy) {
            // 阻止返回键操作
            return true;
        }
        // 后退事件监听
        if (activity.isRecording2()) {
            // When isRecording2() is true but isRecording() is false, any deferred resume is
            // dropped and a pause is requested before the exit confirmation is shown.
            if (!activity.isRecording()) {
                resumePending = false;
                pauseRecording();
            }
            // 如果正在录音显示一个确认对话框防止点击退出时正在录音
            view.showConfirmExit();
            return true;
        }
        return false;
    }

    @Override
    public void onViewResumed() {
        // Only a resume flagged by onCallEnded is replayed here; a pending start is not.
        synchronized (this) {
            // 当Activity可见时需要处理的逻辑
            if (pendingResume) {
                // 恢复由于来电等原因导致的暂停
                pendingResume = false;
                resumeRecording();
            }
        }
    }

    /**
     * 录音回调接口
     */
    private class RecordServiceCallback implements RecordService.RecordCallback {
        @Override
        public void onIdle() {
        }

        @Override
        public void onStarted(boolean init) {
            // Each callback returns early once onComplete has cleared view.
            if (view == null) {
                return;
            }
            // A failed start resets the shown duration and elapsedSeconds, so the screen matches a
            // stopped recorder.
            if (!init) {
                // 初始化失败：重置UI状态
                view.showToast(activity.getString(R.string.record_init_failed_toast));
                view.showStopped();
                view.updateDuration(0);
                elapsedSeconds = 0;
            } else {
                view.showRecording();
            }
        }

        @Override
        public void onResumed(boolean resumed) {
            if (view == null) {
                return;
            }

            // Applies the same reset as a failed start, with its own toast.
            if (!resumed) {
                // 恢复失败：重置UI状态
                view.showToast(activity.getString(R.string.record_resume_failed_toast));
                view.showStopped();
                view.updateDuration(0);
                elapsedSeconds = 0;
            } else {
                view.showRecording();
            }
        }

        @Override
        public void onSaved(boolean recording, boolean success, String path, String filename,
                            AudioFormat audioFormat) {
            // The model's success flag becomes onRecordSaved's first parameter; the recording flag
            // is not passed on.
            this.onRecordSaved(success, path, filename, audioFormat);
        }

        public void onMuteChanged(boolean muted) {

        }

        @Override
        public void onDeleted(boolean paused, boolean deleted) {
            // Forwards to the empty onMuteChanged, so a delete result changes nothing on screen.
            this.onMuteChanged(deleted);
        }

        @Override
        public void onPaused() {
            if (view == null) {
                return;
            }
            // A pause shows the stopped state but keeps elapsedSeconds, unlike onStopped.
            view.showStopped();
        }

        @Override
        public void onStopped() {
            if (view == null) {
                return;
            }
            view.showStopped();
            elapsedSeconds = 0;
        }

        @Override
        public void onVolume(float v) {
            if (view == null) {
                return;
            }
            view.updateVolume(v);
        }

        @Override
        public void onDuration(long duration) {
            if (view == null) {
                return;
            }
            // Integer division truncates: 65999 gives 65.
            elapsedSeconds = (int) (duration / 1000);
            view.updateDuration(duration);
        }

        @Override
        public void onTimeLimit() {
            if (view == null) {
                return;
            }
            // Progress appears and the recording is paused before the file is saved on an io
            // thread. The result comes back through onSaved, as with a manual save.
            view.showProgress(R.string.record_save_record_file_prompt);
            pauseRecording();
            io.reactivex.Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                saveTimeLimitedRecord(emitter);
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                    .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.emptyConsumer());
        }

        @Override
        public void onError2(int err, String errMsg) {

        }

        @Override
        public void onCallEnded() {
            if (view == null) {
                return;
            }
            // Locks the callback instance, the same lock onPhoneStateChanged takes, so the two
            // flag transitions cannot interleave.
            synchronized (this) {
                // 通话结束后标记待恢复
                if (resumePending) {
                    // 记录通话结束事件
                    resumePending = false;
                    // The deferred resume moves to pendingResume, and the view shows paused until
                    // onViewResumed or the next phone-state change acts on it.
                    pendingResume = true;
                    view.showPaused();
                }
            }
        }

        public void onRecordSaved(boolean interrupted, String path, String filename, AudioFormat audioFormat) {
            if (view == null) {
                return;
            }
            // Progress is hidden for both outcomes; interrupted carries the model's success flag.
            view.hideProgress();
            if (interrupted) {
                MeetingRecord record = new MeetingRecord();
                // The title comes from the preference stored under "app_number". The start time
                // field receives the format name for WAV or MP3 and is not set for other formats.
                String app_number = prefs.getString("app_number");
                record.setRecordId(UUID.randomUUID().toString());
                record.setFilePath(filename);
                record.setTitle(app_number);
                if (audioFormat == AudioFormat.WAV) {
                    String wav = "wav";
                    record.setStartTime(wav);
                } else if (audioFormat == AudioFormat.MP3) {
                    String mp3 = "mp3";
                    record.setStartTime(mp3);
                }
                record.setImported(false);
                record.setHaveShow(false);
                // The row is inserted before the change event is posted, so listeners reacting to
                // the event can find the new record.
                daoSession.getMeetingRecordDao().insert(record);
                RxBus.getDefault().post(new RecordMeetingChangedEvent());
                // A save triggered by the time limit shows the limit toast, with 90 as its
                // argument, instead of the named success toast.
                if (timeLimitReached) {
                    view.showToast(activity.getString(R.string.record_time_limit_prompt_format, 90L));
                } else {
                    view.showToast(activity.getString(R.string.record_save_record_file_success_prompt_format, recordName));
                }
                // The activity finishes only after a successful save; a failure keeps the screen
                // open.
                activity.finish();
            } else {
                view.showToast(activity.getString(R.string.record_save_record_file_failure_prompt));
            }
        }

        /**
         * 达到录音时间限制时的保存录音文件处理
         */
        private void saveTimeLimitedRecord(ObservableEmitter<Object> emitter) throws Exception {
            // Set before saving so that onRecordSaved picks the time-limit toast; nothing clears
            // it afterwards.
            timeLimitReached = true;
            long duration = view.getModel().getDuration();
            // Unlike saveFile, the name comes from a string resource formatted with the duration,
            // not from user input.
            recordName = activity.getString(R.string.record_record_name_format,
                    DateUtils.formatDate(duration, "HH时mm分"));
            String fileName = duration + recordName + ".hbj";
            view.getModel().saveFile(fileName, true);
        }

        @Override
        public void onPhoneStateChanged(boolean telAvailable, boolean callInProgress,
                                        boolean callHolding, boolean recording) {
            if (view == null) {
                return;
            }
            synchronized (this) {
                // A resume flagged by onCallEnded is dropped, and the view restores its earlier
                // state instead.
                if (pendingResume) {
                    // 恢复原来的状态
                    resumePending = false;
                    pendingResume = false;
                    view.restoreState();
                }
                // Pauses and flags a resume only when telAvailable is true and both callInProgress
                // and recording are false. onCallEnded later turns that flag into pendingResume.
                if (telAvailable && callInProgress == false && recording == false) {
                    // 暂停录音，之后需要恢复
                    resumePending = true;
                    pauseRecording();
                }
            }
        }

        @Override
        public void onRecognitionStarted(boolean started) {

        }

        @Override
        public void onRecognitionResult(RecognitionResult result) {

        }

        @Override
        public void onFinishedWithError(boolean retry, int retryCount, String error) {
            if (view == null) {
                return;
            }
            // Only a retryable error is shown and resets the view; any other error is ignored.
            if (retry) {
                view.showToast(error);
                view.showStopped();
                view.updateDuration(0);
            }
        }
    }
}
