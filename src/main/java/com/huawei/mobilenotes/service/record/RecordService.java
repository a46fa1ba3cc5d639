package com.huawei.mobilenotes.service.record;

import dagger.android.DaggerService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.RecognitionChangedEvent;
import com.huawei.mobilenotes.jni.MP3Encoder;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.note.speech.SpeechRecognizerConfig;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.StringUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service to manage recording and speech recognition for notes.
 * The service accommodates only one type of operation at a time. Recording and recognition operations do not run concurrently.
 * The service handles recording from the microphone, storing audio to file in WAV or MP3 format, and streaming the recorded audio to speech recognition.
 * The service also handles the scenario when there is a phone call during recording or recognition by notifying the client via callbacks.
 */

/**
 * 管理笔记录音和语音识别的服务。
 * 该服务同一时间只能进行一种操作，录音和识别操作不能同时进行。
 * 该服务处理从麦克风录音功能，并且能够将录音保存为WAV或者MP3格式，以及对录音内容进行识别转文字。
 * 当录音或转写过程中存在来电访问，该服务可以处理此场景，并通过回调通知客户端。
 */
public class RecordService extends DaggerService {

    /**
     * Listen for result asynchronously from speech recognition.
     * Passed to SpeechRecognizer.startListening.
     */
    /**
     * 监听语音识别的异步结果。
     * 传给SpeechRecognizer.startListening。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        /**
         * Called when the user speaks the first word.
         */
        /**
         * 该方法在用户说的第一句话时调用。
         */
        @Override
        public void onBeginOfSpeech() {
            Log.e("111","onBeginOfSpeech");
            if (callback != null) {
                callback.onIdle();
            }
        }

        /**
         * Called when the user stops speaking.
         * When speech recognition engine finish recording and is recognizing, onEndOfSpeech is called.
         */
        /**
         * 该方法在当用户停止说话时会被调用。
         * 当语音识别引擎完成同时正在进行识别时，onEndOfSpeech会被调用。
         */
        @Override
        public void onEndOfSpeech() {
            Log.e("111","onEndOfSpeech");
            // Before the 90-second mark, end of speech finishes the session at once with code 102;
            // from that mark on, the 103 limit message handles it.
            if (duration < 90000L) {
                sendMessage(ONE_MINUTE, 0L);
            }
        }

        /**
         * Called when there is audio error during speech recognition.
         *
         * @param speechError error info
         */
        /**
         * 该方法在语音识别过程中发生音频错误时会被调用。
         *
         * @param speechError 错误信息
         */
        @Override
        public void onError(SpeechError speechError) {
            int code;
            if (speechError == null) {
                code = 20999;
            } else {
                code = speechError.getErrorCode();
            }
            // A null error is reported as code 20999.
            notifyError(code, ErrorMessages.getErrorMessage(code) + "(" + code + ")");
        }

        /**
         * Called as an event of speech recognition.
         *
         * @param eventType event ID from the service
         * @param i1 reserved
         * @param i2 reserved
         * @param bundle transmitted data
         */
        /**
         * 该方法作为语音识别的回调事件被调用。
         *
         * @param eventType 服务事件ID
         * @param i1 预留参数
         * @param i2 预留参数
         * @param bundle 传输的数据
         */
        @Override
        public void onEvent(int eventType, int i1, int i2, Bundle bundle) {
            if (20001 == eventType) {
                bundle.getString("audio_url");
            }
        }

        /**
         * Called when result is arrived.
         *
         * @param result the recognition result.
         * @param lastResult whether this is the last result.
         */
        /**
         * 当结果返回时调用此方法。
         *
         * @param result 该方法中会返回一个语音识别结果。
         * @param lastResult 当该参数为true是表示这是一次会话中的最后一次回调。
         */
        @Override
        public void onResult(RecognizerResult result, boolean lastResult) {
            handleResult(result);
        }

        /**
         * When voice input is received, the volume information is delivered to the user.
         *
         * @param i volume value
         * @param bytes raw audio data
         */
        /**
         * 当有声音输入时，该回调会将音量信息传递给用户。
         *
         * @param i 音量值
         * @param bytes 原始的音频数据
         */
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            if (callback != null) {
                // Volume is computed from the raw audio rather than taken from the recognizer's
                // value.
                float boundVolume = calcVolume(bytes);
                callback.onVolume(boundVolume);
            }
        }
    };

    /**
     * Timer handler methods' constants that represent actions.
     */
    /**
     * 计时处理程序中代表操作的常量。
     */
    private static final int ONE_MINUTE = 0;
    private static final int NINETY_SECONDS = 1;
    private static final int ONE_AND_A_HALF_HOURS = 2;
    private static final int ONE_SECOND = 3;
    private static final String TAG = "RecordService";
    NoteApplication app;
    NotificationHelper scheduler;
    /**
     * Object to synchronize audio record and encoder methods.
     */
    private Object lock = new Object();
    /**
     * State flags of the recording and recognition operations.
     */
    /**
     * 表明录制和识别操作的状态。
     */
    private boolean recording;
    private boolean paused;
    private boolean recognizing;
    private boolean stopped;
    /**
     * starting is set while a start or resume is in progress.
     * retrying is set while a retry of the recognition is in progress.
     */
    /**
     * starting表示开始或继续操作正在进行中。
     * retrying表示正在重新识别。
     */
    private boolean starting;
    private boolean retrying;
    /**
     * Stores the result of startListening method as a code. 0 if no error.
     */
    /**
     * 将startListening方法的结果存储为错误代码。如果没有错误，则为0。
     */
    private int startCode;
    private String dirPath;
    private String tempFileName;
    private String fileName;
    private HashMap<String, String> cache = new LinkedHashMap<>();
    private boolean lastEncode;
    private int channelConfig;
    private int audioFormat;
    private int sampleRate;
    private int bufferSize;
    private AudioFormat mode;
    private AudioRecord audioRecord;
    private byte[] byteBuffer;
    private short[] shortBuffer;
    private boolean meeting;

    private RecordBinder binder;
    private RecordCallback callback;
    private RecordThread recordThread;
    private TimerHandler handler;
    /**
     * The boolean variable is true if there is any music active, false otherwise.
     * Use it to determine if the volume of system music should be lowered down when recording.
     */
    private boolean musicActive;
    /**
     * The boolean variables represent the status of audio focus.
     */
    private boolean focusGranted;
    private AudioFocusRequest focusRequest;
    private AudioManager audioManager;
    private FileOutputStream outputStream;
    /**
     * Keeps the CPU running while recording.
     */
    private PowerManager.WakeLock wakeLock;
    private PhoneStateReceiver phoneStateReceiver;
    /**
     * Used to store the duration of note recording.
     */
    private long duration;
    /**
     * Record the start time of a recording operation.
     */
    private long startTime;
    private String noteId;
    private String tag;
    /**
     * Used to control the speech recognition service.
     * A recognizer represents the interface from the app to the speech recognition service.
     */
    private SpeechRecognizer recognizer;
    private ResultListener resultListener;

    public void initRecognizer() {
        recognizer = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code == 0) {
                    Log.e("111", "SpeechRecognizer init OK");
                } else {
                    notifyError(code, "语音识别初始化失败");
                    /* Destroy the recognizer when its initialization failed. */
                    /* 初始化失败时销毁识别器。 */
                    if (recognizer != null) {
                        recognizer.destroy();
                        recognizer = null;
                    }
                }
            }
        });
    }

    public void stopRecognizer(int reason) {
        if (recognizer != null) {
            recognizer.stopListening();
        }
        // Reason 105 also destroys the recognizer.
        if (reason == 105 && recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        Log.e("111", "Recognize stopListening");
    }

    /**
     * Starts listening with the recognizer, creating it first when needed.
     */
    /**
     * 开始听写，必要时先创建识别器。
     */
    public void startListening() {
        if (recognizer == null) {
            initRecognizer();
        }
        // The recognizer is checked again because creation may return null, or the failed-init
        // handling may already have cleared it.
        if (recognizer == null) {
            notifyError(21003, ErrorMessages.getErrorMessage(21003));
            return;
        }
        SpeechRecognizerConfig.setParams(recognizer);
        startCode = recognizer.startListening(recognizerListener);
        // A non-zero start code goes through notifyError, which tears down the session begun in
        // startRecognition.
        if (startCode != 0) {
            notifyError(startCode, ErrorMessages.getErrorMessage(startCode, true));
        } else {
            Log.e("111", "Recognize startListening");
        }
    }

    /**
     * Used to release the resources and notify the client via callback when an error happened.
     *
     * @param code error code from the requester
     * @param msg error message from the requester
     */
    public void notifyError(int code, String msg) {
        LogUtil.debug(RecordService.TAG, getTag() + "=>停止识别，错误编码=" + code + "，错误信息=" + msg);
        // Only an active, not yet stopped recognition is torn down; any other call only logs.
        // Because stopped is set first, nested calls, such as an onError raised while the
        // recognizer stops, return here.
        if (!recognizing || audioRecord == null || stopped) {
            return;
        }

        stopped = true;
        abandonAudioFocus();
        // The recognizer is stopped before the record thread so it is fed no more audio; code 105
        // also destroys it.
        stopRecognizer(code);
        stopTimerHandler();
        stopRecordThread();
        // Pending encoder output must reach the temp file before the encoder and the stream are
        // closed.
        flushEncoder();
        closeEncoder();
        releaseAudioRecord();
        // The temp file stays on disk until saveRecognition or deleteRecognition handles it and
        // resets the state.
        closeOutputStream();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (callback != null) {
            callback.onError2(code, msg);
        }
    }

    public interface ResultListener {
        void onResult2(String result);
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * Register the callback to the named client.
     */
    /**
     * 将回调注册到指定的客户端。
     */
    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public interface RecordCallback {
        void onStarted(boolean success);          // 出错时也会调用onStarted

        void onTimeLimit();

        void onVolume(float volume);

        void onCallEnded();

        void onStopped();

        void onSaved(
                boolean recording,
                boolean success,
                String saveFilePath,
                String saveFileName,
                AudioFormat format);

        void onIdle();

        void onDeleted(boolean recording, boolean success);

        void onFinishedWithError(boolean recording, int code, String message);

        void onResumed(boolean success);

        void onPaused();

        void onPhoneStateChanged(boolean recording, boolean paused, boolean recognizing, boolean stopped);

        void onDuration(long duration);

        void onRecognitionStarted(boolean success);     // 出错时也会调用onRecognitionStarted

        void onRecognitionResult(RecognitionResult recognitionResult);

        void onError2(int code, String message);
    }

    /**
     * Used to process the results of speech recognition received in a recognizer.
     *
     * @param text the speech recognition result
     */
    /**
     * 处理在识别器中通过语音识别运行结果。
     *
     * @param text 语音识别运行结果
     */
    public void onRecognizedText(String text) {
        LogUtil.debug(RecordService.TAG, getTag() + "=>处理识别结果，识别结果=" + text);
        // Results arriving after a stop, or while a retry is in progress, are dropped.
        if (!recognizing || stopped || retrying) {
            return;
        }

        // Each accepted result replaces the pending ONE_MINUTE message, so the session ends with
        // code 102 only after 10 seconds pass without a new result.
        handler.removeMessages(ONE_MINUTE);
        sendMessage(ONE_MINUTE, 10000L);

        RecognitionResult recognitionResult = parseRecognitionResult(text);
        if (callback != null) {
            callback.onRecognitionResult(recognitionResult);
        }
    }

    private void handleResult(RecognizerResult result) {
        String resultStr = me.iwf.photopicker.utils.ResultTextUtils.parseResult(result.getResultString());
        Log.e("111", "打印转录结果：" + resultStr);
        resultListener.onResult2(resultStr);
    }

    /**
     * Initializes audio record and starts a speech recognition session.
     * Converts data from audio record to a recognition result.
     *
     * @param noteId ID of the note, received from the requester
     * @param mode mode as MP3 or WAV, received from the requester
     * @param lastEncode supports last encoding or not, received from the requester
     */
    /**
     * 初始化音频数据，并开始语音识别会话。
     * 将音频数据转换为识别结果。
     *
     * @param noteId 笔记ID，请求服务器接收
     * @param mode MP3还是WAV格式，请求服务器接收
     * @param lastEncode 是否支持最终编码，请求服务器接收
     */
    public void startRecognition(String noteId, AudioFormat mode, boolean lastEncode) {
        LogUtil.debug(RecordService.TAG,
                getTag() + "=>开始识别，笔记ID=" + noteId + "，录音格式=" + mode + "，是否最后编码=" + lastEncode);
        if (recognizing ||
                audioRecord != null ||
                starting) {
            return;
        }

        // starting blocks a second start while this one is still setting up.
        starting = true;
        this.noteId = noteId;
        this.mode = mode;
        this.lastEncode = lastEncode;

        requestAudioFocus();  // 请求音频焦点

        // Each failure path releases only what was acquired so far, in reverse order. resetState
        // then clears the flags so a new start is possible.
        if (!prepareOutputFile()) {
            abandonAudioFocus();
            resetState();
            if (callback != null) {
                callback.onRecognitionStarted(false);
            }
            return;
        }
        if (!openOutputStream()) {
            abandonAudioFocus();
            deleteTempFile();
            resetState();
            if (callback != null) {
                callback.onRecognitionStarted(false);
            }
            return;
        }
        if (!initAudioRecord()) {
            abandonAudioFocus();
            deleteTempFile();
            closeOutputStream();
            resetState();
            if (callback != null) {
                callback.onRecognitionStarted(false);
            }
            return;
        }

        // recognizing is set before startListening so that a failure reported through notifyError
        // passes its guard and releases what was opened.
        recognizing = true;
        startListening();     // 开始听写
        if (stopped) {
            starting = false;
            if (callback != null) {
                callback.onRecognitionStarted(false);
            }
            return;
        }
        startRecordThread();
        startTimerHandler();
        // Duration starts one second below zero because the ONE_SECOND message sent right after
        // adds 1000 at once. The first onDuration therefore reports 0, then 1000, 2000 and so on.
        duration = -1000L;
        sendMessage(ONE_SECOND, 0L);
        // A recognition session ends with code 103 once 90 seconds (90000 ms) have passed.
        sendMessage(NINETY_SECONDS, 90000L);
        starting = false;
        // The wake lock is held until stopRecording or notifyError releases it.
        wakeLock.acquire();
        if (callback != null) {
            callback.onRecognitionStarted(true);   // 调用onRecognitionStarted
        }
    }

    /**
     * Saves the recognition audio file.
     */
    /**
     * 保存识别的音频文件。
     */
    public void saveRecognition() {
        LogUtil.debug(RecordService.TAG, getTag() + "=>保存识别文件");
        finishRecording(false, null, false);
    }

    public void deleteRecognition() {
        LogUtil.debug(RecordService.TAG, getTag() + "=>删除识别文件");
        boolean deleted = deleteTempFile();
        resetState();
        if (callback != null) {
            callback.onDeleted(false, deleted);
        }
    }

    public void startRecording(String noteId, boolean meeting, AudioFormat mode, boolean lastEncode) {
        LogUtil.debug(RecordService.TAG,
                getTag() + "=>开始录音，笔记ID=" + noteId
                        + "，是否会议录音=" + meeting + "，录音格式=" + mode
                        + "，是否最后编码=" + lastEncode);
        if (recording || audioRecord != null || starting) {
            return;
        }

        starting = true;
        this.noteId = noteId;
        this.meeting = meeting;
        this.mode = mode;
        this.lastEncode = lastEncode;

        requestAudioFocus();

        // The foreground notification is started before the file is prepared, so every failure
        // path below must stop it again.
        scheduler.startRecordForeground(this, duration);

        // For meeting recordings prepareOutputFile leaves fileName null, so saving them needs a
        // non-empty recName.
        if (!prepareOutputFile()) {
            abandonAudioFocus();
            scheduler.stopRecordForeground(this);
            resetState();
            if (callback != null) {
                callback.onStarted(false);
            }
            return;
        }
        if (!openOutputStream()) {
            abandonAudioFocus();
            scheduler.stopRecordForeground(this);
            deleteTempFile();
            resetState();
            if (callback != null) {
                callback.onStarted(false);
            }
            return;
        }
        if (!initAudioRecord()) {
            abandonAudioFocus();
            scheduler.stopRecordForeground(this);
            deleteTempFile();
            closeOutputStream();
            resetState();
            if (callback != null) {
                callback.onStarted(false);
            }
            return;
        }

        recording = true;
        startRecordThread();
        startTimerHandler();
        // Duration starts at -1000 so the immediate first tick reports 0.
        duration = -1000L;
        sendMessage(ONE_SECOND, 0L);
        // Recording is limited to 90 minutes; the client is told when the limit is reached.
        sendMessage(ONE_AND_A_HALF_HOURS, 5400000L);
        starting = false;
        wakeLock.acquire();
        if (callback != null) {
            callback.onStarted(true);
        }
    }

    public void pauseRecording() {
        LogUtil.debug(RecordService.TAG, getTag() + "=>暂停录音");
        // Pausing releases only the AudioRecord; the temp stream and the encoder stay open, so
        // resume appends to the same temp file. The wake lock stays held and the timer stops, so
        // the duration freezes.
        if (!recording || audioRecord == null || paused) {
            return;
        }

        scheduler.updateRecordNotification(this, false, duration);

        paused = true;
        stopTimerHandler();
        stopRecordThread();
        releaseAudioRecord();

        if (callback != null) {
            callback.onPaused();
        }
    }

    public void resumeRecording() {
        LogUtil.debug(RecordService.TAG, getTag() + "=>继续录音");
        // A null audioRecord is what marks a paused recording as ready to resume.
        if (!recording || audioRecord != null || starting || !paused) {
            return;
        }

        scheduler.updateRecordNotification(this, true, duration);

        starting = true;
        // A failed resume discards the whole recording, temp file included, and reports
        // onResumed(false).
        if (!initAudioRecord()) {
            abandonAudioFocus();
            scheduler.stopRecordForeground(this);
            closeEncoder();
            releaseAudioRecord();
            closeOutputStream();
            deleteTempFile();
            resetState();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (callback != null) {
                callback.onResumed(false);
            }
            return;
        }

        startRecordThread();
        startTimerHandler();
        // The first tick after a resume comes a second later, so the duration continues from the
        // paused value instead of jumping by a second.
        sendMessage(ONE_SECOND, 1000L);
        // Recording is limited to 90 minutes; the client is told when the limit is reached.
        sendMessage(ONE_AND_A_HALF_HOURS, 5400000L - duration);
        paused = false;
        starting = false;
        if (callback != null) {
            callback.onResumed(true);
        }
    }

    public void stopRecording() {
        LogUtil.debug(RecordService.TAG, getTag() + "=>停止录音");
        if (!recording || stopped) {
            return;
        }

        // stopped is set first so the record thread loop and repeated calls stop.
        stopped = true;
        abandonAudioFocus();
        scheduler.stopRecordForeground(this);
        stopTimerHandler();
        stopRecordThread();
        flushEncoder();
        closeEncoder();
        releaseAudioRecord();
        closeOutputStream();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The file state is kept so saveRecording or deleteRecording can still reach the temp
        // file; only those reset it.
        recording = false;

        if (callback != null) {
            callback.onStopped();
        }
    }

    /**
     * Saves the recording audio file.
     *
     * @param recName file name of the recording, the generated one is kept when empty
     * @param addDuration whether the duration is put in front of the file name
     */
    public void saveRecording(String recName, boolean addDuration) {
        LogUtil.debug(RecordService.TAG, getTag() + "=>保存录音文件");
        finishRecording(true, recName, addDuration);
    }

    public void deleteRecording() {
        LogUtil.debug(RecordService.TAG, getTag() + "=>删除录音文件");
        boolean deleted = deleteTempFile();
        resetState();
        if (callback != null) {
            callback.onDeleted(true, deleted);
        }
    }

    /**
     * Writes the final audio file from the temporary file, notifies the client and clears the state.
     *
     * @param forRecording whether the file belongs to a recording rather than a recognition
     * @param recName file name to use, the generated one is kept when empty
     * @param addDuration whether the duration is put in front of the file name
     */
    /**
     * 由临时文件生成最终的音频文件，通知客户端并清除状态。
     *
     * @param forRecording 是否为录音文件
     * @param recName 文件名称，为空时保留生成的名称
     * @param addDuration 是否在文件名前添加时长
     */
    private void finishRecording(boolean forRecording, String recName, boolean addDuration) {
        LogUtil.debug(RecordService.TAG,
                getTag() + "=>保存临时文件，是否录音=" + forRecording
                        + "，文件名称=" + recName + "，是否添加时长=" + addDuration);
        // An empty recName keeps the generated name. For meeting recordings that name is null, so
        // nothing is saved or reported and only the temp file is deleted.
        if (!StringUtils.isEmpty(recName)) {
            fileName = recName;
        }
        if (fileName != null) {
            boolean success = finalizeOutputFile();
            if (success) {
                long fileDuration = FileUtils2.getMediaDuration(dirPath + fileName);
                if (addDuration) {
                    String newName;
                    if (fileDuration > 0L) {
                        // The duration in milliseconds is put in front; for example, a 65-second
                        // file rec.mp3 becomes 65000~rec.mp3.
                        newName = fileDuration + "~" + fileName;
                        success = FileUtils2.renameFile(dirPath + fileName, dirPath + newName);
                    } else {
                        // A duration of zero or less, or a failed rename, counts as a failed save,
                        // and the written file is removed.
                        newName = null;
                        success = false;
                    }
                    if (success) {
                        fileName = newName;
                    } else {
                        FileUtils2.deleteFile(dirPath + fileName);
                    }
                }
            }
            if (success) {
                if (callback != null) {
                    callback.onSaved(forRecording, true, dirPath + fileName, fileName, mode);
                }
            } else if (callback != null) {
                callback.onSaved(forRecording, false, null, null, AudioFormat.NONE);
            }
        }
        // This runs on every path, so the temp file never outlives a save attempt and the service
        // is ready for the next start.
        deleteTempFile();
        resetState();
    }

    /**
     * PhoneStateReceiver receives phone state change and then see if there is a call during using the microphone service.
     * It informs the user if there is a call and takes action on the status of recording or recognition.
     */
    /**
     * PhoneStateReceiver接收电话状态更改，然后查看使用麦克风服务期间是否有呼叫。
     * 它告知用户是否有呼叫，并根据录制或识别的状态采取行动。
     */
    private class PhoneStateReceiver extends BroadcastReceiver {
        // Used to send a call notification only once per call.
        /**
         * 用于每次呼叫只发送一次呼叫通知。
         */
        private boolean handled;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.equals(intent.getAction(), TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Ringing and off-hook share the handled flag, so a call that rings and is then
                // answered is reported only once.
                if (StringUtils.equals(phoneState, TelephonyManager.EXTRA_STATE_RINGING)) {
                    if (handled) {
                        return;
                    }
                    handled = true;
                    // handled is set even without a callback, so that call is not reported later;
                    // the idle state still clears it.
                    if (callback == null) {
                        return;
                    }
                } else if (StringUtils.equals(phoneState, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    if (handled) {
                        return;
                    }
                    handled = true;
                    if (callback == null) {
                        return;
                    }
                } else if (StringUtils.equals(phoneState, TelephonyManager.EXTRA_STATE_IDLE)) {
                    // onCallEnded is sent only for a call that was reported; an idle state with
                    // nothing handled does nothing.
                    if (handled) {
                        handled = false;
                        if (callback != null) {
                            callback.onCallEnded();
                        }
                    }
                    return;
                } else {
                    return;
                }

                callback.onPhoneStateChanged(recording, paused, recognizing, stopped);
            }
        }
    }

    /**
     * TimerHandler handles recording messages from the main thread.
     * It sends and triggers some "actions" to the current thread on required time.
     */
    /*
     * TimerHandler处理来自主线程的录音消息。
     * 它在所需的时间向当前线程发送和触发一些“操作”。
     */
    private static class TimerHandler extends Handler {
        /**
         * The weak reference lets the service be collected while delayed messages, up to 90
         * minutes ahead, are still queued; they are then ignored.
         */
        private WeakReference<RecordService> serviceRef;

        public TimerHandler(RecordService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            RecordService service = serviceRef.get();
            if (service == null) {
                return;
            }

            switch (msg.what) {
                case 0:    // no speech heard in time
                    service.handleFinishCode(102);
                    break;
                case 1:    // 90 seconds limit of a recognition reached
                    service.handleFinishCode(103);
                    break;
                case 2:    // 90 minutes limit of a recording reached, notify the client
                    // The 90-minute limit only notifies the client; it does not stop the
                    // recording.
                    if (service.recording && !service.stopped) {
                        if (service.callback != null) {
                            service.callback.onTimeLimit();
                        }
                    }
                    break;
                case 3:    // notify event every 1 second
                    // Each tick schedules the next one only while active, so ticks end by
                    // themselves after a stop; stopTimerHandler also removes queued messages.
                    if (service.recording && !service.stopped) {
                        service.duration += 1000L;
                        service.scheduler.updateRecordNotification(service, !service.paused, service.duration);
                        if (service.callback != null) {
                            service.callback.onDuration(service.duration);
                        }

                        Message newMsg = obtainMessage();
                        newMsg.what = ONE_SECOND;
                        sendMessageDelayed(newMsg, 1000L);
                    }

                    if (service.isRecognizing()) {
                        service.duration += 1000L;
                        if (service.callback != null) {
                            service.callback.onDuration(service.duration);
                        }

                        Message newMsg = obtainMessage();
                        newMsg.what = ONE_SECOND;
                        sendMessageDelayed(newMsg, 1000L);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * RecordThread reads the data from microphone in the background.
     * It starts the loop of reading and recording data, and handles a full storage.
     */
    /**
     * RecordThread在后台读取麦克风的数据。
     * 它开始读取和录制数据的循环，并处理存储已满。
     */
    private class RecordThread extends Thread {
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // interrupt only sets the flag. The loop also ends once recording and recognizing are
            // both false, or once stopped is set.
            while (!isInterrupted() && (recording || recognizing) && !stopped) {
                if (recording &&
                        !paused &&
                        audioRecord != null &&
                        outputStream != null) {
                    try {
                        // WAV, and MP3 with lastEncode, store raw PCM read into byteBuffer. MP3
                        // without lastEncode encodes each chunk at once from shortBuffer.
                        if (byteBuffer != null && (mode == AudioFormat.WAV || lastEncode)) {
                            readWavChunk();
                        } else if (shortBuffer != null && mode == AudioFormat.MP3) {
                            readMp3Chunk();
                        }
                    } catch (IOException e) {
                        // A write failure discards the recording. "No space left on device" in the
                        // message is reported as code 104, anything else as 105.
                        stopRecording();
                        deleteRecording();
                        if (callback != null) {
                            String errMsg = e.getMessage();
                            if (errMsg != null && errMsg.contains("No space left on device")) {
                                callback.onFinishedWithError(true, 104, getErrorMessage(104));
                            } else {
                                callback.onFinishedWithError(true, 105, getErrorMessage(105));
                            }
                        }
                    } catch (Exception e) {      // catches NPE
                        e.printStackTrace();
                    } catch (UnsatisfiedLinkError e) {    // catches JNI error on MP3Encoder
                        e.printStackTrace();
                    }
                } else if (recognizing &&
                        audioRecord != null &&
                        outputStream != null) {
                    try {
                        // The network is checked before every chunk; without it the session ends
                        // with code 101 and the thread returns.
                        if (!DeviceUtils.isNetworkAvailable(RecordService.this)) {
                            handleFinishCode(101);
                            return;
                        }

                        if (byteBuffer != null && (mode == AudioFormat.WAV || lastEncode)) {
                            readRecognizerWavChunk();
                        } else if (shortBuffer != null && mode == AudioFormat.MP3) {
                            readRecognizerMp3Chunk();
                        }
                    } catch (IOException e) {
                        String errMsg = e.getMessage();
                        if (errMsg != null && errMsg.contains("No space left on device")) {
                            handleFinishCode(104);
                        } else {
                            handleFinishCode(105);
                        }
                    } catch (Exception e) {      // catches NPE
                        e.printStackTrace();
                    } catch (UnsatisfiedLinkError e) {    // catches JNI error on MP3Encoder
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reads chunk data from microphone and saves the data in WAV format.
        private void readWavChunk() throws Exception {
            int returnCode;
            // Reads and writes take lock so that closeOutputStream, flushEncoder and
            // stopRecordThread wait until the current read or write is done.
            synchronized (lock) {
                returnCode = audioRecord.read(byteBuffer, 0, byteBuffer.length);
            }
            if (returnCode > 0) {
                synchronized (lock) {
                    outputStream.write(byteBuffer, 0, returnCode);
                }
                if (callback != null) {
                    float boundVolume = calcVolume(byteBuffer);
                    callback.onVolume(boundVolume);
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                stopRecording();
                deleteRecording();
                if (callback != null) {
                    callback.onFinishedWithError(true, 999999911, getErrorMessage(999999911));
                }
            }
        }

        // Reads chunk data from microphone and saves the data in MP3 format.
        private void readMp3Chunk() throws Exception, UnsatisfiedLinkError {
            int returnCode;
            synchronized (lock) {
                returnCode = audioRecord.read(shortBuffer, 0, shortBuffer.length);
            }
            if (returnCode > 0) {
                synchronized (lock) {
                    byte[] mp3Buffer = MP3Encoder.encode(shortBuffer, returnCode);
                    if ((mp3Buffer != null) && (mp3Buffer.length > 0)) {
                        outputStream.write(mp3Buffer);
                    }
                }
                // In this mode volume is reported only for meeting recordings.
                if (meeting) {
                    if (callback != null) {
                        float boundVolume = calcVolume(shortBuffer);
                        callback.onVolume(boundVolume);
                    }
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                stopRecording();
                deleteRecording();
                if (callback != null) {
                    callback.onFinishedWithError(true, 999999911, getErrorMessage(999999911));
                }
            }
        }

        // Reads chunk data from microphone and saves, sends the data in WAV format.
        private void readRecognizerWavChunk() throws IOException {
            int returnCode;
            synchronized (lock) {
                returnCode = audioRecord.read(byteBuffer, 0, byteBuffer.length);
            }
            if (returnCode > 0) {
                synchronized (lock) {
                    // A copy of exactly returnCode bytes is passed, so the recognizer receives
                    // only the bytes just read.
                    byte[] tempBuffer = new byte[returnCode];
                    System.arraycopy(byteBuffer, 0, tempBuffer, 0, returnCode);
                    recognizer.writeAudio(tempBuffer, 0, tempBuffer.length);
                    outputStream.write(byteBuffer, 0, returnCode);
                }
                if (callback != null) {
                    float boundVolume = calcVolume(byteBuffer);
                    callback.onVolume(boundVolume);
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                handleFinishCode(999999911);
            }
        }

        // Reads chunk data from microphone and saves, sends the data in MP3 format.
        private void readRecognizerMp3Chunk() throws UnsatisfiedLinkError, IOException {
            int returnCode;
            synchronized (lock) {
                returnCode = audioRecord.read(shortBuffer, 0, shortBuffer.length);
            }
            if (returnCode > 0) {
                synchronized (lock) {
                    byte[] mp3Buffer = MP3Encoder.encode(shortBuffer, returnCode);
                    if ((mp3Buffer != null) && (mp3Buffer.length > 0)) {
                        // The recognizer receives the encoded MP3 bytes, the same bytes written to
                        // the temp file.
                        recognizer.writeAudio(mp3Buffer, 0, mp3Buffer.length);
                        outputStream.write(mp3Buffer);
                    }
                }

                if (callback != null) {
                    float boundVolume = calcVolume(shortBuffer);
                    callback.onVolume(boundVolume);
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                handleFinishCode(999999911);
            }
        }
    }

    /**
     * Handles the finish code of the recognition and reports the error to the client.
     *
     * @param errorCode error code when recognize stops
     */
    /**
     * 处理识别的完成编码并向客户端报告错误。
     *
     * @param errorCode 识别停止时的错误代码
     */
    public void handleFinishCode(int errorCode) {
        LogUtil.debug(RecordService.TAG, getTag() + "=>处理完成编码，编码=" + errorCode + "，是否正在识别=" + recognizing);

        // Finish codes are ignored when no recognition runs, after a stop, or during a retry, so
        // each session reports at most one finish.
        if (!recognizing || stopped || retrying) {
            return;
        }

        if (errorCode == 0) { // ignores this error code
            return;
        }

        // These codes are reported without a retry.
        if (errorCode == 101 ||
                errorCode == 102 ||
                errorCode == 999999911 ||
                errorCode == 103 ||
                (errorCode >= 35000 && errorCode < 40000)) {
            notifyError(errorCode, getErrorMessage(errorCode));
            if (callback != null) {
                callback.onFinishedWithError(false, errorCode, getErrorMessage(errorCode));
            }
            return;
        }

        try {
            LogUtil.debug(RecordService.TAG, getTag() + "=>处理完成编码，尝试重新识别");
            retrying = true;
            retrying = false;
            LogUtil.debug(RecordService.TAG, getTag() + "=>处理完成编码，重新识别成功");
            return;
        } catch (Exception e) {
            e.printStackTrace();
            retrying = false;
            LogUtil.debug(RecordService.TAG, getTag() + "=>处理完成编码，重新识别失败");
        }
        notifyError(errorCode, getErrorMessage(errorCode));
        if (callback != null) {
            callback.onFinishedWithError(false, errorCode, getErrorMessage(errorCode));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Used to request audio focus and pause music playing when recording or speech recognizing operations run.
        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        binder = new RecordBinder();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the CPU running.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.huawei.mobilenotes:RecordService");

        // resetState runs before the receiver and event registration, so their first callbacks see
        // an idle service.
        resetState();

        registerPhoneStateReceiver();

        // This registration routes RecognitionChangedEvent to handleRecognitionChanged.
        RxBus.getDefault().register(this);

        initRecognizer();
    }

    @Override
    public void onDestroy() {
        unregisterPhoneStateReceiver();

        // An active session is ended before the service goes away; code 0 with a null message
        // reaches the client through onError2.
        if (recording && audioRecord != null && !stopped) {
            stopRecording();
        } else if (recognizing && audioRecord != null && !stopped) {
            notifyError(0, null);
        }
        binder = null;
        wakeLock = null;

        RxBus.getDefault().unregister(this);

        // The recognizer is destroyed here because notifyError only stops it unless the code is
        // 105.
        if (recognizer != null) {
            recognizer.stopListening();
            recognizer.destroy();
            recognizer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        unregisterPhoneStateReceiver();

        // Unlike onDestroy, this leaves the recognizer in place.
        if (recording && audioRecord != null) {
            stopRecording();
        } else if (recognizing && audioRecord != null) {
            notifyError(0, null);
        }
        binder = null;
        wakeLock = null;

        RxBus.getDefault().unregister(this);

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Designed in single client mode.
     */
    /*
     * 以单客户端模式设计。
     */
    public class RecordBinder extends Binder {
        public RecordService getService() {
            return RecordService.this;
        }
    }

    /**
     * @param buffer the recorded audio buffer
     * @return volume in decibels
     */
    /**
     * @param buffer 录制的音频缓冲区
     * @return 以分贝表示的音量
     */
    private float calcVolume(byte[] buffer) {
        double sum = 0;
        short val;
        for (int i = 0; i < buffer.length; i += 2) {
            // Each pair of bytes is one 16-bit little-endian sample, low byte first, so the buffer
            // length is expected to be even.
            val = (short) ((buffer[i + 1] << 8) & 0xff00 | buffer[i] & 0xff);
            sum += Math.abs(val);
        }
        double loudness = sum / (buffer.length / 2.0);
        // Volume is 20 * log10(level + 1); the +1 keeps silence at 0 instead of negative infinity.
        // An average level of 99 gives 20 * log10(100) = 40.
        float num = (float) Math.log10(loudness + 1.0) * 20.0F;
        return num;
    }

    private float calcVolume(short[] buffer) {
        double sum = 0;
        for (short s : buffer) {
            sum += Math.abs(s);
        }
        double loudness = sum / buffer.length;
        float num = (float) Math.log10(loudness + 1.0) * 20.0F;
        return num;
    }

    /**
     * Used to send a message to the timer handler.
     *
     * @param what user-defined event ID
     * @param delay delayed event time when the message is to be delivered
     */
    /**
     * 用于将消息发送到计时处理程序。
     *
     * @param what 用户定义的事件ID
     * @param delay 延迟事件时间到达消息交付
     */
    private void sendMessage(int what, long delay) {
        // Without a running timer the message is dropped, so messages sent after a stop have no
        // effect.
        if (handler == null) {
            return;
        }

        Message msg = handler.obtainMessage();
        msg.what = what;
        if (delay <= 0) {
            handler.sendMessage(msg);
        } else {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Writes WAV header to file before copying.
     * The information included in the header file: rate, data length, bit wide, and channel count.
     */
    /**
     * 在复制之前将WAV标头写入文件。
     * 头文件中包含的信息包括：采样率，数据长度，比特宽度和通道数。
     */
    private void writeWavHeader(FileOutputStream stream, long size, long dataSize) throws Exception {
        LogUtil.debug(RecordService.TAG,
                getTag() + "=>添加WAV文件头，文件数据长度=" + size + "，声音数据长度=" + dataSize);
        byte[] header = new byte[44];

        // RIFF/WAVE header
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // The RIFF size is written little-endian, low byte first; only its low 32 bits are kept.
        header[4] = (byte) (size & 0xff);
        header[5] = (byte) ((size >> 8) & 0xff);
        header[6] = (byte) ((size >> 16) & 0xff);
        header[7] = (byte) ((size >> 24) & 0xff);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // 'fmt ' chunk
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // The length of format data is 16
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // Code value = 1 for PCM
        header[20] = 1;
        header[21] = 0;
        // Number of channels
        header[22] = (byte) (channelConfig == android.media.AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
        header[23] = 0;
        // Sample rate
        header[24] = (byte) (sampleRate & 0xff);
        header[25] = (byte) ((sampleRate >> 8) & 0xff);
        header[26] = (byte) ((sampleRate >> 16) & 0xff);
        header[27] = (byte) ((sampleRate >> 24) & 0xff);
        // Byte rate
        long bitSize;
        if (audioFormat == android.media.AudioFormat.ENCODING_PCM_8BIT) {
            bitSize = 8;
        } else {
            bitSize = 16;
        }
        // Byte rate is samples per second times channels times bytes per sample. At 16000 Hz mono
        // 16-bit that is 16000 * 1 * 16 / 8 = 32000.
        long pcmSize = sampleRate * header[22] * bitSize / 8;
        header[28] = (byte) (pcmSize & 0xff);
        header[29] = (byte) ((pcmSize >> 8) & 0xff);
        header[30] = (byte) ((pcmSize >> 16) & 0xff);
        header[31] = (byte) ((pcmSize >> 24) & 0xff);
        // Block align
        header[32] = (byte) (header[22] * (bitSize / 8));
        header[33] = 0;
        // Bit wide
        header[34] = (byte) bitSize;
        header[35] = 0;
        // 'data' chunk
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // The data length in bytes is written little-endian; only its low 32 bits are kept.
        header[40] = (byte) (dataSize & 0xff);
        header[41] = (byte) ((dataSize >> 8) & 0xff);
        header[42] = (byte) ((dataSize >> 16) & 0xff);
        header[43] = (byte) ((dataSize >> 24) & 0xff);

        stream.write(header);
    }

    /**
     * Writes an ID3v2 header with a title frame and an artist frame.
     */
    /**
     * 写入包含标题帧和作者帧的ID3v2头。
     */
    private void writeMp3Header(FileOutputStream stream, String recName, String appName) throws Exception {
        LogUtil.debug(RecordService.TAG, getTag() + "=>添加MP3文件头，标题=" + recName + "，作者=" + appName);
        List<Byte> header = new ArrayList<>();
        header.add((byte) 'I');
        header.add((byte) 'D');
        header.add((byte) '3');
        // Major and minor versions of ID3v2
        header.add((byte) 3);
        header.add((byte) 0);
        // Flags
        header.add((byte) 0);
        int recNameLen = recName.getBytes("UTF-16").length + 1;
        int appNameLen = appName.getBytes("UTF-16").length + 1;
        // The tag size counts both frames, each with a 10-byte frame header (4 id, 4 size, 2
        // flags), hence the 20 extra bytes. The 10-byte tag header itself is not counted.
        int totalTagLen = recNameLen + 20 + appNameLen;
        // The tag size is stored synchsafe, 7 bits per byte; for example, a size of 200 is written
        // as 0, 0, 1, 72.
        header.add((byte) ((totalTagLen >> 21) & 0x7F));
        header.add((byte) ((totalTagLen >> 14) & 0x7F));
        header.add((byte) ((totalTagLen >> 7) & 0x7F));
        header.add((byte) (totalTagLen & 0x7F));
        // Title frame
        header.add((byte) 'T');
        header.add((byte) 'I');
        header.add((byte) 'T');
        header.add((byte) '2');
        // Length of frames
        header.add((byte) ((recNameLen >> 24) & 0xFF));
        header.add((byte) ((recNameLen >> 16) & 0xFF));
        header.add((byte) ((recNameLen >> 8) & 0xFF));
        header.add((byte) (recNameLen & 0xFF));
        header.add((byte) 0);
        header.add((byte) 0);
        header.add((byte) 1);
        for (byte b : recName.getBytes("UTF-16")) {
            header.add(b);
        }
        header.add((byte) 'T');
        header.add((byte) 'P');
        header.add((byte) 'E');
        header.add((byte) '1');
        // Length of frames
        header.add((byte) ((appNameLen >> 24) & 0xFF));
        header.add((byte) ((appNameLen >> 16) & 0xFF));
        header.add((byte) ((appNameLen >> 8) & 0xFF));
        header.add((byte) (appNameLen & 0xFF));
        header.add((byte) 0);
        header.add((byte) 0);
        header.add((byte) 1);
        for (byte b : appName.getBytes("UTF-16")) {
            header.add(b);
        }

        byte[] bytes = new byte[header.size()];
        for (int i = 0; i < header.size(); i++) {
            bytes[i] = header.get(i);
        }

        stream.write(bytes);
    }

    private void writeId3v1Tag(FileOutputStream stream, String recName, String appName) throws Exception {
        LogUtil.debug(RecordService.TAG, getTag() + "=>添加MP3文件尾，标题=" + recName + "，作者=" + appName);
        // An ID3v1 tag is a fixed 128-byte block written after the audio data.
        byte[] tagBuffer = new byte[128];

        // ID3v1 - Identifier
        tagBuffer[0] = 'T';
        tagBuffer[1] = 'A';
        tagBuffer[2] = 'G';

        // Title
        byte[] recNameBuffer = recName.getBytes("UTF-8");
        int recNameLen = recNameBuffer.length;
        // The title field is 30 bytes at offset 3. A longer UTF-8 name keeps only its first 30
        // bytes, and a shorter one is zero padded.
        for (int i = 0; i < 30; i++) {
            if (i <= recNameLen - 1) {
                tagBuffer[3 + i] = recNameBuffer[i];
            } else {
                tagBuffer[3 + i] = 0;
            }
        }

        // Artist
        byte[] appNameBuffer = appName.getBytes("UTF-8");
        int appNameLen = appNameBuffer.length;
        // The artist field is 30 bytes at offset 33, filled the same way as the title.
        for (int i = 0; i < 30; i++) {
            if (i <= appNameLen - 1) {
                tagBuffer[33 + i] = appNameBuffer[i];
            } else {
                tagBuffer[33 + i] = 0;
            }
        }

        // Album
        for (int i = 0; i < 30; i++) {
            tagBuffer[63 + i] = 0;
        }

        // Year
        for (int i = 0; i < 4; i++) {
            tagBuffer[93 + i] = 0;
        }

        // Comment
        for (int i = 0; i < 28; i++) {
            tagBuffer[97 + i] = 0;
        }
        // Reserved
        tagBuffer[125] = 0;
        // Track
        tagBuffer[126] = 0;
        // Genre
        tagBuffer[127] = 0;

        stream.write(tagBuffer);
    }

    /**
     * Initializes the native MP3 encoder.
     */
    /**
     * 初始化原生MP3编码器。
     */
    private boolean initEncoder(int inSampleRate, int outSampleRate, int channel) {
        // Only stereo input counts as 2 channels; any other configuration counts as 1.
        int channelNum = channel == android.media.AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int encodeBitRate = 32;
        int vbrQuality = 3;
        boolean rc = false;
        try {
            int result = MP3Encoder.init(
                    inSampleRate,
                    channelNum,
                    outSampleRate,
                    encodeBitRate,
                    vbrQuality);
            // -1 is the only failure value checked from MP3Encoder.init; an exception or a missing
            // native library also counts as failure.
            if (result != -1) {
                rc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return rc;
    }

    private String getErrorMessage(int errorCode) {
        String userMessage;
        switch (errorCode) {
            case 999999911: {    // microphone unavailable
                userMessage = "获取录音权限失败，请前往手机设置或第三方软件开启权限";
                break;
            }
            case 103: {    // 90 seconds limit of a recognition
                userMessage = "每次仅支持使用90秒语音速记";
                break;
            }
            case 102: {    // no speech heard
                userMessage = "未听到您的声音，请重新开始";
                break;
            }
            case 104: {    // storage full
                userMessage = "内存已满，请及时清理手机内存";
                break;
            }
            default: {
                userMessage = ErrorMessages.getErrorMessage(errorCode);
                // When ErrorMessages has no text, a generic network hint is shown instead.
                userMessage = userMessage.isEmpty() ? "操作失败，请检测网络设置" : userMessage;
                break;
            }
        }

        return userMessage;
    }

    /**
     * Clears all current service states related to recording and recognizing.
     */
    /**
     * 清除与记录和识别有关的所有当前服务状态。
     */
    private void resetState() {
        // The recognizer, audio focus and wake lock are left alone here; callers release those
        // first.
        audioRecord = null;
        dirPath = null;
        tempFileName = null;
        fileName = null;
        outputStream = null;
        noteId = null;
        sampleRate = 0;
        channelConfig = 0;
        audioFormat = 0;
        bufferSize = 0;
        byteBuffer = null;
        shortBuffer = null;

        recordThread = null;
        handler = null;
        meeting = false;
        mode = null;
        duration = 0;

        recording = false;
        starting = false;
        paused = false;
        stopped = false;

        recognizing = false;
        retrying = false;
    }

    /**
     * Creates a receiver to receive phone state changes whenever there is a call.
     */
    /*
     * 创建一个接收器，以在有呼叫时接收电话状态更改。
     */
    private void registerPhoneStateReceiver() {
        phoneStateReceiver = new PhoneStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(phoneStateReceiver, filter);
    }

    /**
     * Unregister the receiver when destroying the service.
     */
    /**
     * 销毁服务时注销接收器。
     */
    private void unregisterPhoneStateReceiver() {
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
            phoneStateReceiver = null;
        }
    }

    /**
     * Prepares the output file.
     * Sets up the directory, temporary file name and file name.
     *
     * @return operation status
     */
    /**
     * 准备输出文件。
     * 设置目录，临时文件名和文件名。
     *
     * @return 操作状态
     */
    private boolean prepareOutputFile() {
        startTime = System.currentTimeMillis();
        // File names come from the start time to the millisecond. Note attachments get a fixed
        // prefix and a folder per note.
        String recName = DateUtils.formatDate(startTime, "yyyyMMddHHmmssSSS");

        if (meeting) {
            dirPath = FileUtils2.getRecordStoreDirPath(this);
        } else {
            dirPath = FileUtils2.getNoteDirPath(this) + noteId + "/";
            recName = "和笔记附件_" + recName;
        }

        tempFileName = recName + ".tmp";
        if (mode == AudioFormat.WAV) {
            // Meeting recordings get no final name here; the caller supplies one when saving.
            fileName = meeting ? null : recName + ".wav";
        } else if (mode == AudioFormat.MP3) {
            fileName = meeting ? null : recName + ".mp3";
        }

        return FileUtils2.createFileOverwrite(dirPath, tempFileName);
    }

    /**
     * Deletes the temporary file.
     *
     * @return operation status
     */
    /**
     * 删除临时文件。
     *
     * @return 操作状态
     */
    private boolean deleteTempFile() {
        boolean result = false;
        // This acts only once per prepared file; it clears the names, so a second call returns
        // false.
        if (dirPath != null) {
            result = FileUtils2.deleteFileIn(dirPath, tempFileName);
            dirPath = null;
            tempFileName = null;
            fileName = null;
        }
        return result;
    }

    private boolean finalizeOutputFile() {
        LogUtil.debug(RecordService.TAG, getTag() + "=>重命名临时文件");
        boolean success = false;
        FileInputStream tempStream = null;
        FileOutputStream dataStream = null;
        try {
            if (!FileUtils2.createFileOverwrite(dirPath, fileName)) {
                return false;
            }

            if (mode == AudioFormat.WAV) {
                tempStream = new FileInputStream(dirPath + tempFileName);
                dataStream = new FileOutputStream(dirPath + fileName);
                long size = tempStream.getChannel().size();                 // 44 bytes WAV header before the data
                // The RIFF size excludes its first 8 bytes, so it is the data length plus the
                // other 36 header bytes. For example, 32000 data bytes give a RIFF size of 32036
                // and a 32044-byte file.
                writeWavHeader(dataStream, size + 36, size);
                // bufferSize sets the copy buffer, so finalizeOutputFile must run before
                // resetState sets it to 0.
                byte[] buffer = new byte[bufferSize];

                int writeSize;
                while ((writeSize = tempStream.read(buffer)) != -1) {
                    dataStream.write(buffer, 0, writeSize);
                }
                success = true;
            } else if (mode == AudioFormat.MP3) {
                if (!lastEncode) {
                    // The temp file already holds MP3 data, copy it between the ID3 tags.
                    tempStream = new FileInputStream(dirPath + tempFileName);
                    dataStream = new FileOutputStream(dirPath + fileName);

                    // The ID3 title is the file name without its extension; for example, rec.mp3
                    // gives rec.
                    String recName = FileUtils2.getFileExtension(fileName);
                    if (StringUtils.isEmpty(recName)) {
                        recName = fileName;
                    } else {
                        int sepIndex = fileName.lastIndexOf("." + recName);
                        recName = StringUtils.substringRange(fileName, 0, sepIndex);
                    }
                    String appName = getString(R.string.app_name);
                    writeMp3Header(dataStream, recName, appName);

                    byte[] buffer = new byte[bufferSize];
                    int writeSize;
                    while ((writeSize = tempStream.read(buffer)) != -1) {
                        dataStream.write(buffer, 0, writeSize);
                    }
                    writeId3v1Tag(dataStream, recName, appName);
                    success = true;
                } else {
                    // The temp file holds PCM data, the native encoder converts it to MP3.
                    String recName = FileUtils2.getFileExtension(fileName);
                    if (StringUtils.isEmpty(recName)) {
                        recName = fileName;
                    } else {
                        int sepIndex = fileName.lastIndexOf("." + recName);
                        recName = StringUtils.substringRange(fileName, 0, sepIndex);
                    }
                    String appName = getString(R.string.app_name);
                    // Writes MP3 header before converting.
                    dataStream = new FileOutputStream(dirPath + fileName);
                    writeMp3Header(dataStream, recName, appName);
                    // The stream is closed before convertWav writes the same path, then reopened
                    // in append mode for the ID3v1 tag.
                    FileUtils2.closeQuietly(dataStream);

                    // Converts from WAV format to MP3.
                    int ret = MP3Encoder.convertWav(
                            dirPath + tempFileName,
                            dirPath + fileName,
                            sampleRate,
                            channelConfig == android.media.AudioFormat.CHANNEL_IN_STEREO ? 2 : 1,
                            16000,    // speaking voice sampling rate
                            32,
                            3);
                    if (ret == -1) {
                        return false;
                    }

                    // Writes ID3 tags into the MP3 file.
                    dataStream = new FileOutputStream(dirPath + fileName, true);
                    writeId3v1Tag(dataStream, recName, appName);
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            FileUtils2.closeAll(tempStream, dataStream);
        }
        return success;
    }

    /**
     * Opens audio temp file.
     *
     * @return operation status
     */
    /**
     * 打开音频临时文件。
     *
     * @return 操作状态
     */
    private boolean openOutputStream() {
        try {
            outputStream = new FileOutputStream(dirPath + tempFileName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes audio temp file.
     */
    /**
     * 关闭音频临时文件。
     */
    private void closeOutputStream() {
        synchronized (lock) {
            if (outputStream != null) {
                FileUtils2.closeQuietly(outputStream);
                outputStream = null;
            }
        }
    }

    private boolean initAudioRecord() {
        try {
            channelConfig = android.media.AudioFormat.CHANNEL_IN_MONO;
            audioFormat = android.media.AudioFormat.ENCODING_PCM_16BIT;
            // WAV, and MP3 with lastEncode, record 16 kHz mono 16-bit PCM with the minimum buffer;
            // the MP3 is produced only when saving.
            if (mode == AudioFormat.WAV) {
                sampleRate = 16000;
                bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                byteBuffer = new byte[bufferSize];
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);
                audioRecord.startRecording();
                // A recorder that is not in the recording state after startRecording counts as a
                // failure.
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    return false;
                }
            } else if (mode == AudioFormat.MP3) {
                if (lastEncode) {
                    sampleRate = 16000;
                    bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                    byteBuffer = new byte[bufferSize];
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);
                    audioRecord.startRecording();
                    if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        return false;
                    }
                } else {
                    // Live MP3 records at 44100 Hz, and the encoder must be ready before the first
                    // read.
                    sampleRate = 44100;
                    if (!initEncoder(sampleRate, 16000, channelConfig)) {
                        return false;
                    }
                    bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat) * 2;
                    shortBuffer = new short[bufferSize];
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);
                    audioRecord.startRecording();
                    if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        return false;
                    }
                }
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void releaseAudioRecord() {
        synchronized (lock) {
        if (audioRecord != null) {
            try {
                // stop is called only on a recording instance, while release always runs. Errors
                // are swallowed so the teardown continues.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioRecord = null;

            if (mode == AudioFormat.WAV) {
                byteBuffer = null;
            } else if (mode == AudioFormat.MP3) {
                shortBuffer = null;
            }
        }
        }
    }

    private void startRecordThread() {
        recordThread = new RecordThread();
        recordThread.start();
    }

    private void stopRecordThread() {
        // Taking lock waits for any read or write in progress before the thread reference is
        // dropped.
        synchronized (lock) {
            if (recordThread != null) {
                try {
                    recordThread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recordThread = null;
            }
        }
    }

    private void startTimerHandler() {
        handler = new TimerHandler(this);
    }

    private void stopTimerHandler() {
        synchronized (lock) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    /**
     * Flushes the remaining encoded data of the native MP3 encoder into the temp file.
     */
    /*
     * 将原生MP3编码器中剩余的已编码数据写入临时文件。
     */
    private void flushEncoder() {
        try {
            synchronized (lock) {
                // Only live MP3 encoding keeps data inside the encoder; WAV and lastEncode temp
                // files are already complete.
                if (mode == AudioFormat.MP3 &&
                        !lastEncode &&
                        outputStream != null) {
                    byte[] mp3Buffer = MP3Encoder.flush();
                    if ((mp3Buffer != null) && (mp3Buffer.length > 0)) {
                        outputStream.write(mp3Buffer);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private void closeEncoder() {
        try {
            if (mode == AudioFormat.MP3 && !lastEncode) {
                MP3Encoder.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to parse the JSON text with speech recognition result as a result object.
     *
     * @param text JSON text to parse
     * @return RecognitionResult represents the speech recognition result
     */
    /**
     * 用于将带有语音识别结果的JSON文本解析为结果对象。
     *
     * @param text 要解析的JSON文本
     * @return RecognitionResult代表语音识别结果
     */
    private RecognitionResult parseRecognitionResult(String text) {
        String recognizedText = "";
        StringBuilder stringBuilder = new StringBuilder();
        String type = null;
        try {
            JSONObject jsonObject = new JSONObject(text);
            // The expected shape is cn.st.rt[].ws[].cw[].w, and all w values are joined in order;
            // for example, two cw entries "a" and "b" give "ab".
            JSONObject cnObject = jsonObject.optJSONObject("cn");
            if (cnObject != null) {
                JSONObject stObject = cnObject.optJSONObject("st");
                if (stObject != null) {
                    if (stObject.has("type")) {
                        type = stObject.getString("type");
                    }
                    if (StringUtils.equals(type, "0") || StringUtils.equals(type, "1")) {  // only result types "0" and "1" are parsed
                        JSONArray rtArray = stObject.optJSONArray("rt");
                        if (rtArray != null) {
                            for (int i = 0; i < rtArray.length(); i++) {
                                JSONObject rtObject = (JSONObject) rtArray.opt(i);
                                JSONArray wsArray = rtObject.optJSONArray("ws");
                                if (wsArray != null) {
                                    for (int j = 0; j < wsArray.length(); j++) {
                                        JSONObject wsObject = (JSONObject) wsArray.opt(j);
                                        JSONArray cwArray = wsObject.optJSONArray("cw");
                                        if (cwArray != null) {
                                            for (int k = 0; k < cwArray.length(); k++) {
                                                JSONObject cwObject = (JSONObject) cwArray.opt(k);
                                                stringBuilder.append(cwObject.optString("w"));
                                            }
                                        }
                                    }
                                }
                            }
                            recognizedText = stringBuilder.toString();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Malformed JSON yields empty text, with type as far as it was read, or null if it was
        // not.
        RecognitionResult recognitionResult = new RecognitionResult(type, recognizedText);

        LogUtil.debug(RecordService.TAG,
                getTag() + "=>解析识别结果，类型=" + recognitionResult.getType() + "，文本=" + recognitionResult.getText());

        return recognitionResult;
    }

    /**
     * Internal method for generating and returning a readable tag which identifies the current service object
     *
     * @return the tag associated with the service
     */
    /**
     * 生成和返回标识当前服务对象的可读标记的内部方法
     *
     * @return 与服务关联的标签
     */
    public String getTag() {
        // The tag is built once from the object's hash, so log lines from different instances can
        // be told apart.
        if (StringUtils.isEmpty(tag)) {
            tag = TAG + "@" + Integer.toHexString(hashCode());
        }
        return tag;
    }

    public void requestAudioFocus() {
        // Focus is requested only when music is playing; otherwise abandonAudioFocus does nothing.
        musicActive = audioManager.isMusicActive();
        if (!musicActive) {
            return;
        }

        int requestStatus;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            // Transient focus is held only for the length of the session.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(attributes)
                    .build();
            requestStatus = audioManager.requestAudioFocus(focusRequest);
        } else {
            requestStatus = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT); // Request audio focus for playback
        }
        // Check the result of audioManager.requestAudioFocus returns AUDIOFOCUS_REQUEST_GRANTED
        focusGranted = (requestStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        if (!focusGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = null;
        }
    }

    public void abandonAudioFocus() {
        // musicActive is cleared on the first call, so later calls from the stop and error paths
        // do nothing.
        if (!musicActive) {
            return;
        }
        musicActive = false;

        if (focusGranted) {
            focusGranted = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(focusRequest);
                focusRequest = null;
            } else {
                audioManager.abandonAudioFocus(null);
            }
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isRecognizing() {
        return recognizing;
    }

    @Subscribe
    public void handleRecognitionChanged(RecognitionChangedEvent event) {
        // A finish code of -1 means none. A session ID alone is only logged, and anything else is
        // recognition text.
        if (event.getFinishCode() != -1) {
            handleFinishCode(event.getFinishCode());
        } else if (!StringUtils.isEmpty(event.getSessionId())) {
            LogUtil.debug(RecordService.TAG, getTag() + "=>会话ID回调，会话ID=" + event.getSessionId());
        } else {
            onRecognizedText(event.getResult());
        }
    }
}
