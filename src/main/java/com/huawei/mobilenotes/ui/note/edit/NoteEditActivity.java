/*
 * Hosts the note-editing screen: it places a NoteEditFragment in the frame layout, keeps the
 * screen on, and binds to RecordService, which does the recording and speech recognition. Public
 * methods such as startRecording or isRecognizing forward to the bound service. While
 * recordService is null they instead log, request a new bind and drop the call, and the queries
 * return false. The inner connection sets recordService once bound, registers itself as the
 * service's callback and result listener, and relays each service event to the presenter on the UI
 * thread. Sync progress and results inherited from SyncActivity go to the same presenter.
 */
package com.huawei.mobilenotes.ui.note.edit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.service.record.AudioFormat;
import com.huawei.mobilenotes.service.record.RecognitionResult;
import com.huawei.mobilenotes.service.record.RecordService;
import com.huawei.mobilenotes.service.sync.SyncActivity;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncResult;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncTaskInfo;
import com.huawei.mobilenotes.util.LogUtil;

public class NoteEditActivity extends SyncActivity {

    /**
     * Receives sync events, activity results, restored state and every record-service event. Most
     * paths check it for null, but onActivityResult and onRestoreInstanceState call it directly,
     * so it must be set before those run.
     */
    NoteEditContract.NoteEditPresenter presenter;

    @BindView(R.id.framelayout)
    FrameLayout mFrameLayout;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; every forwarding method
     * tests it to choose between calling the service and rebinding.
     */
    private RecordService recordService;

    /**
     * Created in initViews and reused for every later bindService and for unbindService in
     * onDestroy, so the same connection object receives the binder each time.
     */
    private RecordServiceConnection serviceConnection;

    /**
     * Lazy supplier that initViews reads only when the FragmentManager holds no fragment in the
     * frame.
     */
    dagger.Lazy<NoteEditFragment> noteEditFragmentProvider;

    /**
     * Depends on view binding having already set mFrameLayout.
     */
    public void setFrameBackground(int resId) {
        mFrameLayout.setBackgroundResource(resId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.note_edit_act;
    }

    /**
     * Sync start is ignored here; only sub-task progress and task completion reach the presenter.
     */
    @Override
    public void onTaskStarted(SyncTaskInfo task) {

    }

    @Override
    public void onSubTaskDone(SyncTaskInfo task, SyncTaskInfo subTask, int progress) {
        if (presenter != null) {
            presenter.showSyncProgress(task, subTask, progress);
        }
    }

    @Override
    public void onTaskDone(SyncTaskInfo task, SyncResult result) {
        if (presenter != null) {
            presenter.showSyncResult(task, result);
        }
    }

    /**
     * Forwards to the service when bound. Otherwise the request is not queued; only a new bind
     * starts, so the caller must repeat it once isServiceBound returns true. The other command
     * methods below follow the same pattern.
     */
    public void startRecognition(String name, AudioFormat format, boolean processSilence) {
        if (recordService != null) {
            recordService.startRecognition(name, format, processSilence);
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法开始识别");
            // BIND_AUTO_CREATE creates the service if it is not running, but recordService is
            // filled later in onServiceConnected, not by the time this returns.
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void saveRecording(String suffix, boolean pcmResult) {
        if (recordService != null) {
            recordService.saveRecording(suffix, pcmResult);
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法保存录音文件");
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void startRecording(String name, boolean pcmSource, AudioFormat format, boolean processSilence) {
        if (recordService != null) {
            recordService.startRecording(name, pcmSource, format, processSilence);
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法开始录音");
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void initViews() {
        // Looks up the fragment first because after recreation the FragmentManager restores the
        // old one into the frame; adding a new one regardless would stack two fragments.
        FragmentManager fm = getSupportFragmentManager();
        NoteEditFragment fragment =
                (NoteEditFragment) fm.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            fragment = noteEditFragmentProvider.get();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.framelayout, fragment);
            transaction.commit();
        }
        // Keeps the display from turning off while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        serviceConnection = new RecordServiceConnection();
        // First bind; Android delivers the connection callbacks later on the main thread, so
        // recordService stays null until then.
        bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Lets callers wait for the bind before issuing commands, since commands are dropped while
     * this is false.
     */
    public boolean isServiceBound() {
        return recordService != null;
    }

    public void pauseOtherMusic() {
        if (recordService != null) {
            recordService.requestAudioFocus();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法暂停其它应用音乐播放");
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void resumeOtherMusic() {
        if (recordService != null) {
            recordService.abandonAudioFocus();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法恢复其它应用音乐播放");
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Returns false both when not recording and when unbound, so false alone does not prove the
     * service is idle; the unbound case also starts a rebind.
     */
    public boolean isRecording() {
        if (recordService != null) {
            return recordService.isRecording();
        }
        LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法判断是否正在录音");
        bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return false;
    }

    public boolean isRecordingPaused() {
        if (recordService != null) {
            return recordService.isPaused();
        }
        LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法判断是否暂停录音");
        bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return false;
    }

    public void pauseRecording() {
        if (recordService != null) {
            recordService.pauseRecording();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法暂停录音");
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void resumeRecording() {
        if (recordService != null) {
            recordService.resumeRecording();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法继续录音");
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result first, with true as its first argument, before the base
        // class handles it.
        presenter.onActivityResult(true, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // serviceConnection is null only if initViews never ran; unbinding happens before the
        // presenter is told it is complete.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (presenter != null) {
            presenter.onComplete();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The base restore runs first, so view state is back before the presenter applies its
        // saved state.
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    public void stopRecording() {
        if (recordService != null) {
            recordService.stopRecording();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法停止录音");
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void deleteRecordingFile() {
        if (recordService != null) {
            recordService.deleteRecording();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法删除录音文件");
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public boolean isRecognizing() {
        if (recordService != null) {
            return recordService.isRecognizing();
        }
        LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法判断是否正在识别");
        bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return false;
    }

    /**
     * Ends recognition by passing code 0 and a null message to the service's notifyError.
     */
    public void stopRecognition() {
        if (recordService != null) {
            recordService.notifyError(0, null);
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法停止识别");
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void saveRecognitionFile() {
        if (recordService != null) {
            recordService.saveRecognition();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法保存识别文件");
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void deleteRecognitionFile() {
        if (recordService != null) {
            recordService.deleteRecognition();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法删除识别文件");
            bindService(new Intent(this, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Binds the record service and forwards its callbacks to the presenter on the UI thread.
     */
    private class RecordServiceConnection implements
            ServiceConnection, RecordService.RecordCallback, RecordService.ResultListener {

        /**
         * The cast requires the binder to be RecordService's RecordBinder. Registering this object
         * as both callback and result listener routes every later service event through the
         * methods below.
         */
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getService();
            recordService.setCallback(this);
            recordService.setResultListener(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Android calls this when the service connection is lost, not on unbindService.
            // Clearing the field makes later commands rebind instead of using the lost service.
            recordService = null;
        }

        /**
         * Each callback hands its work to runOnUiThread, which runs it at once on the UI thread or
         * posts it there from any other thread, so presenter methods run only on the UI thread.
         * The volume level reaches the presenter as showProgress.
         */
        @Override
        public void onVolume(float value) {
            if (presenter != null) {
                runOnUiThread(() -> onAmplitudeChanged(value));
            }
        }

        @Override
        public void onRecognitionResult(RecognitionResult result) {
            if (presenter != null) {
                runOnUiThread(() -> onRecordInfo(result));
            }
        }

        @Override
        public void onDuration(long duration) {
            if (presenter != null) {
                runOnUiThread(() -> onRecordDuration(duration));
            }
        }

        /**
         * A start result reaches the presenter as onSilenceChanged with the same flag.
         */
        @Override
        public void onStarted(boolean success) {
            if (presenter != null) {
                runOnUiThread(() -> onSilenceChanged(success));
            }
        }

        /**
         * Forwarded unchanged to the presenter's onRecognitionState.
         */
        @Override
        public void onFinishedWithError(boolean success, int errorCode, String message) {
            if (presenter != null) {
                runOnUiThread(() -> onRecognitionState(success, errorCode, message));
            }
        }

        /**
         * The success flag becomes fromUser in onRecordFlagChanged, which drops the event when it
         * is false; pcm becomes userPaused.
         */
        @Override
        public void onDeleted(boolean success, boolean pcm) {
            if (presenter != null) {
                runOnUiThread(() -> onRecordFlagChanged(success, pcm));
            }
        }

        /**
         * The format argument is not forwarded; notifyRecordFileState picks the success or failure
         * presenter method.
         */
        @Override
        public void onSaved(boolean success, boolean pcm, String absolutePath, String url, AudioFormat format) {
            if (presenter != null) {
                runOnUiThread(() -> notifyRecordFileState(success, pcm, absolutePath, url));
            }
        }

        @Override
        public void onPhoneStateChanged(boolean isAutoRecover, boolean isAutoPause, boolean isAutoStop, boolean outgoing) {
            if (presenter != null) {
                runOnUiThread(() -> onRecordFlagsUpdated(isAutoRecover, isAutoPause, isAutoStop, outgoing));
            }
        }

        /**
         * Stopped maps to onRecognitionStopped. Below, onResumed maps to onPausedChanged,
         * onTimeLimit to onRecognitionPaused, onError2 to onRecognitionResult,
         * onRecognitionStarted to onMuteChanged, onCallEnded to onRecognitionStarted, onIdle to
         * onRecordingFinished and onPaused to onRecognitionResumed.
         */
        @Override
        public void onStopped() {
            if (presenter != null) {
                runOnUiThread(() -> onRecognitionStopped());
            }
        }

        @Override
        public void onResumed(boolean success) {
            if (presenter != null) {
                runOnUiThread(() -> onPausedChanged(success));
            }
        }

        @Override
        public void onTimeLimit() {
            if (presenter != null) {
                runOnUiThread(() -> onRecognitionPaused());
            }
        }

        @Override
        public void onError2(int errorCode, String message) {
            if (presenter != null) {
                runOnUiThread(() -> onRecognitionResult(errorCode, message));
            }
        }

        @Override
        public void onRecognitionStarted(boolean paused) {
            if (presenter != null) {
                runOnUiThread(() -> onMuteChanged(paused));
            }
        }

        @Override
        public void onCallEnded() {
            if (presenter != null) {
                runOnUiThread(() -> onRecognitionStarted());
            }
        }

        @Override
        public void onIdle() {
            if (presenter != null) {
                runOnUiThread(() -> onRecordingFinished());
            }
        }

        @Override
        public void onPaused() {
            if (presenter != null) {
                runOnUiThread(() -> onRecognitionResumed());
            }
        }

        /**
         * Recognised text arrives here through the result listener registered in
         * onServiceConnected and is shown with showText.
         */
        @Override
        public void onResult2(String result) {
            if (presenter != null) {
                runOnUiThread(() -> onTextResult(result));
            }
        }

        /**
         * These helpers run inside the posted lambdas and call presenter without a second null
         * check.
         */
        private void onRecognitionResult(int errorCode, String message) {
            presenter.onRecognitionResult(errorCode, message);
        }

        private void onRecordDuration(long duration) {
            presenter.showTime(duration);
        }

        private void onRecordInfo(RecognitionResult result) {
            presenter.showRecord(result);
        }

        private void onTextResult(String result) {
            presenter.showText(result);
        }

        private void onRecognitionState(boolean success, int errorCode, String message) {
            presenter.onRecognitionState(success, errorCode, message);
        }

        /**
         * Example: onDeleted(false, true) gives fromUser false, so nothing reaches the presenter;
         * onDeleted(true, false) calls presenter.onRecordFlagChanged(false).
         */
        private void onRecordFlagChanged(boolean fromUser, boolean userPaused) {
            if (fromUser) {
                presenter.onRecordFlagChanged(userPaused);
            }
        }

        private void onRecordFlagsUpdated(boolean isAutoRecover, boolean isAutoPause, boolean isAutoStop, boolean outgoing) {
            presenter.onRecordFlagsUpdated(isAutoRecover, isAutoPause, isAutoStop, outgoing);
        }

        private void onMuteChanged(boolean muted) {
            presenter.onMuteChanged(muted);
        }

        private void onAmplitudeChanged(float value) {
            presenter.showProgress(value);
        }

        private void onPausedChanged(boolean paused) {
            presenter.onPausedChanged(paused);
        }

        private void onRecordingFinished() {
            presenter.onRecordingFinished();
        }

        private void onSilenceChanged(boolean silence) {
            presenter.onSilenceChanged(silence);
        }

        private void onRecognitionStarted() {
            presenter.onRecognitionStarted();
        }

        private void onRecognitionPaused() {
            presenter.onRecognitionPaused();
        }

        private void onRecognitionStopped() {
            presenter.onRecognitionStopped();
        }

        private void onRecognitionResumed() {
            presenter.onRecognitionResumed();
        }

        /**
         * Example: onSaved(true, true, path, url, format) calls
         * presenter.notifyRecordFileState(true, path, url); with success false the same three
         * values go to notifyRecordFileStateFailed.
         */
        private void notifyRecordFileState(boolean success, boolean pcm, String absoluteFile, String url) {
            if (success) {
                presenter.notifyRecordFileState(pcm, absoluteFile, url);
            } else {
                presenter.notifyRecordFileStateFailed(pcm, absoluteFile, url);
            }
        }
    }

}
