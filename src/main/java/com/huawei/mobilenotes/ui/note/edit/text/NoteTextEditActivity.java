/*
 * Hosts the text note editor. initData reads the launch extras, adds a NoteTextEditFragment when
 * none is returned for the frame, injects the presenter through a component built around that same
 * fragment, and binds RecordService. The sync conflict and result callbacks from the base activity
 * go to the presenter, while sync start and progress are ignored. The public recording and
 * recognition methods delegate to the bound service; while it is not yet bound they log, ask for a
 * bind again and do nothing, or return false. Service events reach the presenter through an inner
 * connection class that posts each one to the UI thread.
 */
package com.huawei.mobilenotes.ui.note.edit.text;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.a.s;
import android.view.WindowManager;
import android.widget.Toast;

import javax.inject.Inject;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.util.AppUtils;
import com.huawei.mobilenotes.util.Logger;
import com.huawei.mobilenotes.service.record.RecordCallback;
import com.huawei.mobilenotes.service.record.RecordInfo;
import com.huawei.mobilenotes.service.record.RecordService;
import com.huawei.mobilenotes.service.sync.BaseSyncActivity;
import com.huawei.mobilenotes.service.sync.SyncCallback;
import com.huawei.mobilenotes.ui.app.NoteApplication;

/**
 * 文本笔记编辑界面
 */
public class NoteTextEditActivity extends BaseSyncActivity {

    /**
     * Filled in by the inject call in initData; it is null before that, so sync or record
     * callbacks must not arrive earlier.
     */
    @Inject
    NoteTextEditPresenter mPresenter;

    /**
     * Set when the service connects and cleared when it disconnects; every recording method checks
     * it before delegating.
     */
    private RecordService mService;
    /**
     * Created once in initData and reused for every later bind request, so there is one
     * registration for onDestroy to unbind.
     */
    private RecordServiceConnection mConnection;

    /**
     * Sync start needs no action in this screen.
     */
    @Override
    public void onSyncStarted(SyncCallback.SyncItem item) {

    }

    @Override
    public void onSyncConflict(SyncCallback.SyncItem item1, SyncCallback.SyncItem item2) {
        mPresenter.onSyncConflict(item1, item2);
    }

    @Override
    public void onSyncResult(SyncCallback.SyncItem item, SyncCallback.SyncResult result) {
        mPresenter.onSyncResult(item, result);
    }

    @Override
    public void onSyncProgress(SyncCallback.SyncItem item, Float progress) {

    }

    /**
     * One object acts as both the service connection and the service's state listener, so the
     * listener is registered as soon as the binder arrives.
     */
    private class RecordServiceConnection implements ServiceConnection, RecordService.RecordStateListener {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes RecordService hands out a RecordBinder from onBind; any other
            // binder would throw a ClassCastException here.
            RecordService.RecordBinder binder = (RecordService.RecordBinder) iBinder;
            mService = binder.getService();
            mService.setRecordStateListener(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mService = null;
        }

        @Override
        public void onRecordStart() {
            // Each event is posted through runOnUiThread so the presenter always handles it on the
            // main thread, whichever thread the service reports from.
            runOnUiThread(() -> mPresenter.onRecordStart());
        }

        @Override
        public void onRecordStop() {
            runOnUiThread(() -> mPresenter.onRecordStop());
        }

        @Override
        public void onRecordTimeChanged(long time) {
            runOnUiThread(() -> mPresenter.onRecordTimeChanged(time));
        }

        @Override
        public void onRecordStatusChanged(RecordInfo info) {
            runOnUiThread(() -> mPresenter.onRecordStatusChanged(info));
        }

        @Override
        public void onVolumeChanged(int value) {
            runOnUiThread(() -> mPresenter.onVolumeChanged(value));
        }

        @Override
        public void onRecordingStateChanged(boolean isRecording) {
            runOnUiThread(() -> mPresenter.onRecordingStateChanged(isRecording));
        }

        @Override
        public void onRecordFileSaved(boolean isSuccess, String absPath, String filename) {
            runOnUiThread(() -> mPresenter.onRecordFileSaved(isSuccess, absPath, filename));
        }

        @Override
        public void onRecordFinish() {
            runOnUiThread(() -> mPresenter.onRecordFinish());
        }

        @Override
        public void onRecognizeStateChanged(boolean isRecognizing) {
            runOnUiThread(() -> mPresenter.onRecognizeStateChanged(isRecognizing));
        }

        @Override
        public void onRecognizeStop() {
            runOnUiThread(() -> mPresenter.onRecognizeStop());
        }

        @Override
        public void onRecognizeResult(int operation, String text) {
            runOnUiThread(() -> mPresenter.onRecognizeResult(operation, text));
        }

        @Override
        public void onRecordResume() {
            runOnUiThread(() -> mPresenter.onRecordResume());
        }

        @Override
        public void onPlaybackStateChanged(boolean isPlaying) {
            runOnUiThread(() -> mPresenter.onPlaybackStateChanged(isPlaying));
        }

        @Override
        public void onSpeechDetected(boolean detected) {
            runOnUiThread(() -> mPresenter.onSpeechDetected(detected));
        }
    }

    /**
     * While unbound the save request is dropped rather than queued; binding only starts the
     * connection, so the caller has to ask again once mService is set.
     */
    public void saveRecordFile(String filename, boolean isEncrypt) {
        if (mService != null) {
            mService.saveRecordFile(filename, isEncrypt);
        } else {
            Logger.log("SyncActivity", getLogTag() + "=>服务未绑定，无法保存录音文件");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void startRecording(String filename, boolean isEncrypt, RecordCallback callback) {
        if (mService != null) {
            mService.startRecording(filename, isEncrypt, callback);
        } else {
            Logger.log("SyncActivity", getLogTag() + "=>服务未绑定，无法开始录音");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.note_text_edit_act;
    }

    @Override
    protected void initData() {
        // Missing boolean extras default to false and missing string extras come back as null,
        // which the fragment receives unchanged.
        boolean isFromLockFastNote = getIntent().getBooleanExtra("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", false);
        String noteId = getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID");
        String keyword = getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_KEYWORD");
        String noteBookId = getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID");
        boolean isStartCube = getIntent().getBooleanExtra("com.huawei.mobilenotes.extra.IS_OPEN_RECOGNIZE", false);
        String shareText = getIntent().getStringExtra("com.huawei.mobilenotes.extra.SHARE_TEXT");
        // Starting recognition is kept only when both the extra and the network allow it, e.g.
        // extra true but offline shows the toast and passes false, while extra false passes false
        // with no toast.
        if (isStartCube && AppUtils.isNetworkAvailable(this)) {
            isStartCube = true;
        } else {
            if (isStartCube) {
                Toast.makeText(this, R.string.note_text_edit_recognition_network_error_prompt, Toast.LENGTH_SHORT).show();
            }
            isStartCube = false;
        }

        android.support.v4.a.m fragmentManager = getSupportFragmentManager();
        // A new fragment is built from the extras only when this result is null; otherwise the
        // returned instance is used and the extras are not passed to it again.
        NoteTextEditFragment noteTextEditFragment = (NoteTextEditFragment) fragmentManager.a(R.id.framelayout);
        if (noteTextEditFragment == null) {
            noteTextEditFragment = NoteTextEditFragment.newInstance(isFromLockFastNote, noteId, noteBookId, keyword, isStartCube, shareText);
            s transaction = fragmentManager.a();
            transaction.a(R.id.framelayout, noteTextEditFragment);
            transaction.c();
        }

        // The component is built after the fragment is settled because the module wraps that
        // fragment, so the injected presenter works with the same instance shown on screen.
        NoteTextEditComponent.builder()
                .appComponent(NoteApplication.getInstance().getAppComponent())
                .noteTextEditModule(new NoteTextEditModule(noteTextEditFragment))
                .build()
                .inject(this);

        // Swipe-back is turned off and the screen kept awake, so a recording or a long edit is not
        // cut short by a gesture or the display timing out.
        setSwipeBackEnabled(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 绑定服务
        mConnection = new RecordServiceConnection();
        // mConnection is assigned just above, so the rebind calls in the recording methods reuse
        // this same connection object.
        Intent intent = new Intent(this, RecordService.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * While unbound this returns false even though the service's real state is unknown, and starts
     * a bind as a side effect.
     */
    public boolean isRecording() {
        if (mService != null) {
            return mService.isRecording();
        } else {
            Logger.log("SyncActivity", getLogTag() + "=>服务未绑定，无法判断是否正在录音");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            return false;
        }
    }

    public void pauseRecording() {
        if (mService != null) {
            mService.pauseRecording();
        } else {
            Logger.log("SyncActivity", getLogTag() + "=>服务未绑定，无法暂停录音");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void resumeRecording() {
        if (mService != null) {
            mService.resumeRecording();
        } else {
            Logger.log("SyncActivity", getLogTag() + "=>服务未绑定，无法继续录音");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void stopRecording() {
        if (mService != null) {
            mService.stopRecording();
        } else {
            Logger.log("SyncActivity", getLogTag() + "=>服务未绑定，无法停止录音");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void deleteRecordFile() {
        if (mService != null) {
            mService.deleteRecordFile();
        } else {
            Logger.log("SyncActivity", getLogTag() + "=>服务未绑定，无法删除录音文件");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Like isRecording, false here can mean either not recognizing or not yet connected.
     */
    public boolean isRecognizing() {
        if (mService != null) {
            return mService.isRecognizing();
        } else {
            Logger.log("SyncActivity", getLogTag() + "=>服务未绑定，无法判断是否正在识别");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            return false;
        }
    }

    public void startRecognition() {
        if (mService != null) {
            mService.startRecognition();
        } else {
            Logger.log("SyncActivity", getLogTag() + "=>服务未绑定，无法开始识别");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void stopRecognition() {
        if (mService != null) {
            // The explicit cast fixes the argument type as String for overload resolution; null is
            // passed as the value.
            mService.stopRecognition((String) null);
        } else {
            Logger.log("SyncActivity", getLogTag() + "=>服务未绑定，无法停止识别");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers onDestroy running before initData created the connection.
        if (mConnection != null) {
            unbindService(mConnection);
        }
        super.onDestroy();
    }
}
