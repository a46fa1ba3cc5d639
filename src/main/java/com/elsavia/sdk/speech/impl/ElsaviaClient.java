/*
 * Wraps one MscRecognizer in a process-wide singleton built from a weakly held context, a fixed
 * app id and a cloud address. Callers are expected to call initialize before beginRecognize, feed
 * audio through putRecordData, and end with stopRecognize or abortRecognize. destroy uninitializes
 * the recognizer and drops the singleton. The SpeechConfig handed to the recognizer is the same
 * object the speex grade and network timeout methods change.
 */
package com.elsavia.sdk.speech.impl;

import android.content.Context;
import android.os.Bundle;

import com.elsavia.msc.business.Config.DeviceConfig;
import com.elsavia.msc.business.Config.SpeechConfig;
import com.elsavia.msc.business.impl.MscRecognizer;
import com.elsavia.msc.business.log.MscLogging;
import com.elsavia.msc.business.utils.StringUtil;
import com.elsavia.sdk.speech.interfaces.IMscRecognitionListener;

import java.lang.ref.WeakReference;

public class ElsaviaClient {
    private final static String TAG = "Record_MSCRecognizer";
    /**
     * Read without a lock in getInstance, so volatile is needed for other threads to see a fully
     * built client.
     */
    private static volatile ElsaviaClient mSelf;

    private MscRecognizer mMsc = null;
    /**
     * 配置信息
     */
    private DeviceConfig mAppConfig;
    private SpeechConfig config;
    /**
     * 上下文引用，弱引用
     */
    private WeakReference<Context> mCtxWeakRef;
    /**
     * The same id goes into the SpeechConfig and into initialize.
     */
    private static String MSC_APPID = "YOUR_MSC_APPID";

    /**
     * 私有构造器<br>
     * 弱引用的context引用，防止持有context而被LEAK。
     *
     * @param ctxWeakRef context的弱引用
     */
    private ElsaviaClient(WeakReference<Context> ctxWeakRef, IMscRecognitionListener listener) throws Exception {

        this.mCtxWeakRef = ctxWeakRef;

        // Each step uses the previous one: DeviceConfig feeds SpeechConfig, which together with
        // the listener builds the recognizer.
        mAppConfig = new DeviceConfig(ctxWeakRef);

        String cloudUrl = "http://asr.example/msp.do";

        config = new SpeechConfig(mAppConfig, MSC_APPID, cloudUrl);

        mMsc = new MscRecognizer(listener, config);
    }

    /**
     * 获取单例实例
     *
     * @param ctxWeakRef
     *            do not hold the reference of context, or the context
     *            will be leak
     * @param listener 识别结果监听器
     * @return
     * @throws Exception 创建失败的时候抛出异常
     */
    public static ElsaviaClient getInstance(WeakReference<Context> ctxWeakRef, IMscRecognitionListener listener) throws Exception {
        // Double-checked locking: once an instance exists, later calls return it and ignore their
        // context and listener arguments.
        if (mSelf == null) {
            synchronized (ElsaviaClient.class) {
                if (mSelf == null) {
                    mSelf = new ElsaviaClient(ctxWeakRef, listener);
                }
            }
        }
        return mSelf;
    }

    /**
     * 设置打印msc日志是否启用，方便查看问题
     */
    public static void setMscLogEnable(boolean b) {
        MscLogging.setDebugType(b);
    }

    /**
     * 放弃识别
     */
    public void abortRecognize() {
        mMsc.abortRecognize();
    }

    /**
     * 开始识别，在
     * {@link #initialize()}后调用
     */
    public void beginRecognize(String appId, String accessKeyId, String accessKeySecret) {
        // A call made while a session has already begun does nothing.
        if (!mMsc.isSessionBegin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("sample_rate", 16000);
            bundle.putString("app_id",appId);
            bundle.putString("access_key_id",accessKeyId);
            bundle.putString("access_key_secret",accessKeySecret);
            // If the recognizer is still running, the previous result is flagged for cancellation
            // and the recognizer is cleared before the new session starts.
            if (mMsc.isRuning()) {
                mMsc.setIsCancelRecycleLastResult(true);
                mMsc.recognizerClear();
            }
            mMsc.beginRecognize(bundle);
        }
    }

    /**
     * 模块销毁
     */
    public void destroy() {
        this.mMsc.uninitialize();
        // Clearing the singleton lets the next getInstance build a new client with new arguments.
        mSelf = null;
    }

    /**
     * 获取speex音频压缩
     *
     * @return
     */
    public short getSpeexGrade() {
        if (config == null) {
            return -2;
        }
        String speexGrade = config.getSpeexGrade();
        // A missing config or an unrecognized string gives -2; for example "speex-wb;10" gives 10,
        // which mirrors setSpeexGrade.
        short grade = -2;
        if (speexGrade.equals("speex-wb")) {
            grade = 7;
        } else if (speexGrade.equals("speex-wb;10")) {
            grade = 10;
        } else if (speexGrade.equals("raw")) {
            grade = -1;
        }
        return grade;
    }

    /**
     * 模块初始化
     */
    public synchronized void initialize() {
        // Synchronized and guarded, so repeated or concurrent calls initialize the recognizer only
        // while it is uninitialized.
        if (mMsc.isUnInit()) {
            String sdCardPath = "lyb_msc";
            mMsc.initialize(sdCardPath, MSC_APPID);
        }
    }

    /**
     * 放语音数据
     * 这里的byte数组，强烈建议自行做copy处理，以免对后面的获取录音错误
     *
     * @param audioData
     */
    public void putRecordData(byte[] audioData) {
        // The recognizer receives a private copy, so the caller may reuse its buffer right after
        // the call.
        byte[] audiocontent = new byte[audioData.length];
        System.arraycopy(audioData, 0, audiocontent, 0, audioData.length);
        mMsc.putRecordData(audiocontent, audiocontent.length);
    }
    /**
     * 设置断网的超时时长
     *
     * @param duration
     */
    public void setOutNetworDuration(long duration) {
        if (config == null) {
            return ;
        }
        config.setOutNetworDuration(duration);
    }

    /**
     * 设置音频压缩
     *
     * @param speexGrade
     */
    public void setSpeexGrade(short speexGrade) {
        if (config == null) {
            return;
        }
        String grade = "";
        switch (speexGrade) {
            case 7:
                grade = "speex-wb";
                break;
            case 10:
                grade = "speex-wb;10";
                break;
            case -1:
                grade = "raw";
                break;
        }
        // Only 7, 10 and -1 map to a name; any other value, such as 5, leaves grade empty and the
        // config unchanged.
        if (!StringUtil.isEmpty(grade)) {
            config.setSpeexGrade(grade);
        }
    }

    /**
     * 停止识别
     */
    public void stopRecognize() {
        mMsc.stopRecognize();
    }
}
