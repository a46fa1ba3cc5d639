/*
 * Runs a speech recognition session on one message thread: the public methods set the shared
 * status and queue typed messages, and the thread handles them in order, calling the engine and
 * passing results and finish codes to the listener. initialize must run first because it starts
 * that thread; beginRecognize, putRecordData and then stopRecognize or abortRecognize follow.
 * While audio is written, a helper thread polls for results every 100 ms. After audio end, the
 * message thread polls every 200 ms until the result is over, an error occurs, a timeout passes or
 * the session is cancelled. Callers set the status before the message is handled, so later calls
 * see the new state at once.
 */
package com.elsavia.msc.business.impl;

import android.os.Bundle;
import android.os.SystemClock;

import com.elsavia.msc.business.Config.IMscConfig;
import com.elsavia.msc.business.Config.SpeechResultUtil;
import com.elsavia.msc.business.log.MscLogging;
import com.elsavia.msc.business.utils.BaseThread;
import com.elsavia.msc.business.utils.BundleUtil;
import com.elsavia.msc.business.utils.StringUtil;
import com.elsavia.sdk.speech.interfaces.IMscRecognitionListener;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 管理语音识别流程状态，结果通过IMscRecognitionListener直接回调
 */
public class MscRecognizer {
	public static final int MSC_SID_LEN = 64;
	private String TAG = "Record_MscRecognizer";
	private MscEngine mAsrEngine; // Engine reference.
	private String mSid = "";
	private IMscRecognitionListener mAsrListener = null;//直接接口回调
	private MessageProcessThread mMessageProcess = null;
	private AsrStatus mStatus = AsrStatus.UNINIT;
	/**
	 * Set when the engine reports resultOver and reset only by beginRecognize; it stops further
	 * audio writes and ends the end-of-audio polling loop.
	 */
	private boolean mResultDone = false;
	private String mThreadId = "";
	/**
	 * Set by every abortRecognize call and cleared by stopRecognize; while true, the end-of-audio
	 * loop exits and the message queue is not cleared afterwards.
	 */
	private boolean isCancelRecycleLastResult = false;

	// Asr states.
	public enum AsrStatus {
		UNINIT,    // Uninit status
		INITED,    // Initialized status
		SESSBEGIN, // Session begin status
		AUDIOEND,    // Audio end status
		ABORT      // Abort status
	}

	/**
	 * 主动放弃识别，多为用户主动放弃
	 */
	public static final int ABORT_TYPE_NONE = 0;
	public static final int ABORT_TYPE_USER = 1;
	public static final int ABORT_TYPE_APP = 2;

	/**
	 * Longest gap, in ms, allowed since the last result while draining results after audio end: 15
	 * * 1000 = 15 s.
	 */
	private static final int GET_RESULT_TIMEOUT_SHORT = 15 * 1000;
	private static final int GET_RESULT_TIMEOUT_LONG = 400;

	private enum MessageType {
		UNINIT,
		INIT,
		SESSBEGIN,
		AUDIOEND,
		ABORT,
		AUDIOWRITE
	}

	/**
	 * payload holds a Bundle for SESSBEGIN and a byte[] for AUDIOWRITE; length is a boxed int used
	 * only by AUDIOWRITE.
	 */
	private class AsrMessage {
		public MessageType eMessage;
		public Object payload;
		public Object length;
	}

	private class MessageProcessThread extends BaseThread {
		private static final int WAIT_DELAY = 200;
		private int mAbortType;
		private int currentTimeout = GET_RESULT_TIMEOUT_SHORT;
		private MscResultStatus status;
		private long lastResultTime;
		private final Object mResultLock = new Object();
		/**
		 * Volatile because getResultError may set it from the helper read thread; it tells
		 * onAsrAbort that an error code was already reported, so code 0 is not sent as well.
		 */
		private volatile boolean mAbortForError = false;
		LinkedBlockingQueue<AsrMessage> queueMessage = new LinkedBlockingQueue<>();

		void onMessage(AsrMessage msg) { // This process runs in asr thread.
			switch (msg.eMessage) {
			case INIT:
				onAsrInit();
				break;
			case SESSBEGIN:
				onAsrBegin((Bundle) msg.payload);
				break;
			case AUDIOWRITE:
				//重置超时时间
				currentTimeout = GET_RESULT_TIMEOUT_SHORT;
				onAsrPutData((byte[]) msg.payload, (int) msg.length);
				break;
			case AUDIOEND:
				onAsrEnd();
				break;
			case ABORT:
				onAsrAbort();
				break;
			case UNINIT:
				onAsrUninit();
				break;
			}
		}

		public boolean AddMessage(AsrMessage msg) {
			return queueMessage.add(msg);
		}

		public void setAbortType(int type) {
			mAbortType = type;
		}


		/**
		 * Keeps a queued SESSBEGIN at the head while the old session is ending (AUDIOEND or
		 * ABORT), so a new session queued behind it is not lost. For example, with status ABORT
		 * and queue [SESSBEGIN, AUDIOWRITE], nothing is removed.
		 */
		public void clear() {
			cancelRecyReadMsc();
			if (queueMessage != null && queueMessage.size() > 0) {
				AsrMessage peekMsg = queueMessage.peek();
				if (peekMsg != null && MessageType.SESSBEGIN == peekMsg.eMessage) {
					if (mStatus == AsrStatus.AUDIOEND || mStatus == AsrStatus.ABORT) {
						return;
					}
				}
				queueMessage.clear();
			}
		}

		@Override
		protected void threadProc() {
			setPriority(Thread.MAX_PRIORITY);
			// take() blocks until a message arrives; an interrupt only logs and retries, so the
			// loop ends only when running turns false.
			while (running) {
				AsrMessage msg = null;
				try {
					msg = queueMessage.take();
				} catch (InterruptedException e) {
					MscLogging.w(TAG, "MessageProcessThread queueMessage.take() error", e);
					continue;
				}
				if (msg != null) {
					onMessage(msg);
				}
			} // while
			mAsrEngine.sessionEnd("");
		}

		private Thread mscDataThread = null;


		/**
		 * 立即取消Msc读数据
		 */
		private void cancelRecyReadMsc() {
			// The helper loop checks this flag at the top of each pass and again under
			// mResultLock, so a getResult already in progress finishes before the loop exits.
			isMscReadCancel = true;
			if (mscDataThread != null) {
				mscDataThread.interrupt();
				mscDataThread = null;
			}
		}

		private boolean isMscReadCancel = false;

		void onAsrInit() {
			AsrStatus uninit = AsrStatus.UNINIT;
			AsrStatus inited = AsrStatus.INITED;
			//如果当前状态是UNINIT
			if (getStatus() == uninit) {
				setStatus(inited);
				boolean ret = mAsrEngine.initialize(mThreadId);
				setSid(null);
				MscLogging.d(TAG, "onInitFinish ret=" + ret + " thread:" + mThreadId);
			}
		}

		void onAsrBegin(Bundle param) {
			setStatus(AsrStatus.SESSBEGIN);
			mAbortForError = false;
			// On failure the status goes back to INITED and the engine's error code is reported as
			// the finish code.
			if (mAsrEngine.sessionBegin(param)) {
				MscLogging.i("onSessionBegin sessionID:", (new String(getSessionParams("sid"))).toString());
			} else {
				int errorCode = mAsrEngine.getErrorCode();
				setStatus(AsrStatus.INITED);
				setSid(null);
				onFinishCode(errorCode, param);
			}
		}

		/**
		 * 音频结束后循环获取剩余结果，直到结果完成、出错、超时或被取消
		 */
		void onAsrEnd() {
			cancelRecyReadMsc();
			boolean isAudioEnd = false;
			// If endPutData fails, polling is skipped and the engine error code is reported below.
			if (mAsrEngine.endPutData()) {
				isAudioEnd = true;
				lastResultTime = SystemClock.elapsedRealtime();
				while (true) {
					if (mResultDone || !running || mStatus == AsrStatus.ABORT || isCancelRecycleLastResult) {
						break;
					}
					boolean getResultSuccess = getResult();
					if (!getResultSuccess) {
						//失败
						onFinishCode(mAsrEngine.getErrorCode(), mAsrEngine.getRunParam());
						break;
					}
					// The gap is measured from lastResultTime, which each hasResult refreshes. For
					// example, with no new result for more than 15000 ms, finish code 36001 is
					// sent and the loop stops.
					if (SystemClock.elapsedRealtime() - lastResultTime > currentTimeout) {
						MscLogging.i(TAG, "get result timeout," + currentTimeout + "ms");
						//超时了
						onFinishCode(36001, mAsrEngine.getRunParam());
						break;
					}
					// The sleep is skipped once cancelled, so the next pass exits without a 200 ms
					// delay.
					if (!isCancelRecycleLastResult) {
						sleep(WAIT_DELAY);
					}
				}
			}
			if (!isAudioEnd) {
				//如果音频数据没有写完
				int finishCode = mAsrEngine.getErrorCode();
				onFinishCode(finishCode, mAsrEngine.getRunParam());
			}
			// The session-end reason follows the abort type and is NUL-terminated.
			if (mAbortType == ABORT_TYPE_USER) {
				mAsrEngine.sessionEnd("user abort" + '\0');
			} else if (mAbortType == ABORT_TYPE_APP) {
				mAsrEngine.sessionEnd("app abort" + '\0');
			} else {
				mAsrEngine.sessionEnd("" + '\0');
			}
			try {
				if (!isCancelRecycleLastResult) {
					clear();
				}
			} catch (Exception e) {
				MscLogging.i(TAG, "clear Exception!");
			}
			MscLogging.i(TAG, "clear done");
			setStatus(AsrStatus.INITED);
			setSid(null);
			// Code 0 is sent only when the final result arrived; the error and timeout exits have
			// already reported their own codes.
			if (mResultDone) {
				onFinishCode(0, null);
			}
		}

		void onAsrAbort() {
			clear();
			if (mAbortType == ABORT_TYPE_APP) {
				mAsrEngine.sessionEnd("app abort" + '\0');
			} else {
				mAsrEngine.sessionEnd("user abort" + '\0');
			}
			setStatus(AsrStatus.INITED);
			setSid(null);
			// When getResultError started this abort, its error code has already been sent, so
			// success is not reported as well.
			if (!mAbortForError) {
				onFinishCode(0, null);
			}
			mAbortForError = false;
		}

		void onAsrPutData(byte[] buffer, int length) {
			// Audio is dropped when no session is active or after the final result.
			if (mStatus == AsrStatus.INITED || mStatus == AsrStatus.ABORT) {
				return;
			}
			if (mResultDone) {
				return;
			}
			if (mAsrEngine.putAudioData(buffer, length)) {
				// On the first chunk, before a session id is known, one poll runs at once; a
				// failed poll aborts the session through getResultError.
				if (StringUtil.isEmpty(mSid) && !getResult()) {
					getResultError();
					return;
				}
				// One helper thread is started per session; cancelRecyReadMsc clears this field so
				// the next session can start a new one.
				if (mscDataThread == null) {
					isMscReadCancel = false;
					mscDataThread = new Thread() {
						@Override
						public void run() {
							while (!isMscReadCancel && isAlive() && !isInterrupted()) {
								synchronized (mResultLock) {
									if (isMscReadCancel) {
										break;
									}
									if (!getResult()) {
										getResultError();
										cancelRecyReadMsc();
										break;
									}
								}
								SystemClock.sleep(100);
							}
						}
					};
					mscDataThread.start();
				}
			} else {

				getResultError();
			}
		}

		/**
		 * 获取结果，如果有结果回调到外部，最终返回是否有结果
		 *
		 * @return 失败返回false
		 */
		private boolean getResult() {
			// Runs under mResultLock because both the helper thread and the message thread poll
			// the engine. It also picks up the session id once and passes it to onSessionId. It
			// returns false only on an engine error.
			synchronized (mResultLock) {
				status = mAsrEngine.getResultStatus();
				if (StringUtil.isEmpty(mSid)) {
					String sessionId = mAsrEngine.getSessionParams("sid");
					if (!StringUtil.isEmpty(sessionId)) {
						mSid = sessionId;
						if (mAsrListener != null) {
							mAsrListener.onSessionId(mSid);
						}
					}
				}
				switch (status) {
				case hasResult:
					onResults(mAsrEngine.getResult(), mAsrEngine.getRunParam(), false);
					lastResultTime = SystemClock.elapsedRealtime();
					break;
				case error:
					return false;
				case resultOver:
					onResults(mAsrEngine.getResult(), mAsrEngine.getRunParam(), true);
					mResultDone = true;
					break;
				default:
					break;
				}
				return true;
			}
		}

		/**
		 * MSC内部获取结果错误
		 */
		private void getResultError() {
			// mAbortForError must be set before abortRecognize queues ABORT, or onAsrAbort would
			// report code 0 after this error code.
			int errorCode = mAsrEngine.getErrorCode();
			Bundle runParam = mAsrEngine.getRunParam();
			mAbortForError = true;
			abortRecognize();//放弃当前识别
			onFinishCode(errorCode, runParam);
		}

		void onAsrUninit() {
			cancelRecyReadMsc();
			mAsrEngine.unInitialize();
			setSid(null);
		}

	}

	/**
	 * Each recognizer builds its own engine from the config; the listener receives the session id,
	 * results and finish codes.
	 */
	public MscRecognizer(IMscRecognitionListener asrListener, IMscConfig config) {
		mAsrEngine = new MscEngine(config);
		mAsrListener = asrListener;
	}


	/**
	 * The token is read only for the log line; exceptions thrown by the listener are caught and
	 * logged so the message thread keeps running.
	 */
	private void onFinishCode(int code, Bundle param) {
		int token = BundleUtil.getInt(param, "token");
		IMscRecognitionListener listener = mAsrListener;
		if (listener == null) {
			return;
		}
		try {
			MscLogging.d(TAG, "onFinishCode code=" + code);
			listener.onFinishCode(code);
		} catch (Exception e) {
			MscLogging.d(TAG, "onFinishCode token=" + token, e);
		}
	}

	/**
	 * isLast is not passed to the listener; the final result is delivered through the same
	 * onResults call.
	 */
	private void onResults(byte[] buffer, Bundle param, boolean isLast) {
		String results = SpeechResultUtil.getMscResults(buffer);
		int token = BundleUtil.getInt(param, "token");
		IMscRecognitionListener listener = mAsrListener;
		if (listener == null) {
			MscLogging.d(TAG, "onResult listener null");
			return;
		}
		try {
			listener.onResults(results);
		} catch (Exception e) {
			MscLogging.d(TAG, "onResult token=" + token, e);
		}
	}

	private synchronized AsrStatus getStatus() {
		return mStatus;
	}

	private void setSid(String sid) {
		mSid = sid;
	}

	private synchronized void setStatus(AsrStatus status) {
		mStatus = status;
	}

	/**
	 * 初始化，如果重复调用以为没有完成反初始化
	 *
	 * @param threadId 线程id，类似0，1
	 * @param mscId    引擎使用的id
	 */
	public synchronized void initialize(String threadId, String mscId) {
		mThreadId = threadId;
		mAsrEngine.setMscId(mscId);
		// One message thread runs until uninitialize. Calls before that just queue another INIT.
		if (mMessageProcess == null) {
			mMessageProcess = new MessageProcessThread();
			mMessageProcess.start(); // only start once
			mMessageProcess.setName("MscThread_" + mThreadId);
		}
		TAG = TAG+mThreadId;
		AsrMessage msg = new AsrMessage();
		msg.eMessage = MessageType.INIT;
		mMessageProcess.AddMessage(msg);
	}

	/**
	 * 反初始化
	 */
	public synchronized void uninitialize() {
		//通过消息线程处理onAsrUninit方法
		if (mMessageProcess == null || AsrStatus.UNINIT == getStatus()) {
			return;
		}
		// Aborting first puts an ABORT message in the queue ahead of UNINIT, so the session ends
		// before the engine is released.
		abortRecognize();
		setStatus(AsrStatus.UNINIT);
		AsrMessage msg = new AsrMessage();
		msg.eMessage = MessageType.UNINIT;
		mMessageProcess.AddMessage(msg);
		mMessageProcess.stop(0);
		// The stopped thread takes no more messages, so the next initialize starts a new one.
		mMessageProcess = null;
	}

	/**
	 * 识别过程中，异常情况irecorder停止或者识别主动取消都会调用。
	 * 一般在异常情况onFinish错误码需要做处理
	 */
	public synchronized void abortRecognize() {
		abortRecognize(ABORT_TYPE_USER);
	}

	/**
	 * 识别过程中，异常情况irecorder停止或者识别主动取消都会调用。
	 * 一般在异常情况onFinish错误码需要做处理
	 */
	public synchronized void abortRecognize(int abortType) {
		// The flag is set even when the early return follows, which stops any end-of-audio loop
		// still draining results.
		this.isCancelRecycleLastResult = true;
		if (getStatus() == AsrStatus.INITED || getStatus() == AsrStatus.ABORT ) {
			MscLogging.d(TAG, "abortRecognize statue " + getStatus() + " return.");
			return;
		}
		// Pending audio and end messages are dropped before ABORT is queued, so the abort is
		// handled next unless a SESSBEGIN was kept.
		mMessageProcess.clear();
		mMessageProcess.setAbortType(abortType);
		setStatus(AsrStatus.ABORT);
		AsrMessage msg = new AsrMessage();
		msg.eMessage = MessageType.ABORT;
		mMessageProcess.AddMessage(msg);
	}


	public String getSessionParams(String mString) {
		return mAsrEngine.getSessionParams(mString);
	}

	/**
	 * 开始识别会话，param为空时使用空Bundle
	 */
	public synchronized void beginRecognize(Bundle param) {
		// initialize must come first because the message is queued on the message thread.
		if (param == null) {
			param = new Bundle();
		}
		mResultDone = false;
		setStatus(AsrStatus.SESSBEGIN);
		AsrMessage msg = new AsrMessage();
		msg.eMessage = MessageType.SESSBEGIN;
		msg.payload = param;
		mMessageProcess.AddMessage(msg);
		// Resetting the abort type to NONE makes a normal stop end the session with an empty
		// reason.
		mMessageProcess.setAbortType(ABORT_TYPE_NONE);
	}

	/**
	 * 当前线程是否空闲，空闲返回true
	 */
	public synchronized boolean isIdle() {
		return getStatus() == AsrStatus.INITED;
	}

	public synchronized boolean isUnInit() {
		return getStatus() == AsrStatus.UNINIT;
	}

	public boolean isRuning() {
		return getStatus() == AsrStatus.SESSBEGIN || getStatus() == AsrStatus.AUDIOEND;
	}

	public synchronized boolean isSessionBegin() {
		return getStatus() == AsrStatus.SESSBEGIN;
	}

	public synchronized boolean isInited() {
		return mMessageProcess != null;
	}

	public synchronized void putRecordData(byte[] buffer, int length) {
		// Audio is queued only while the session is in SESSBEGIN; in every other state the chunk
		// is logged and dropped.
		if (getStatus() != AsrStatus.SESSBEGIN) {
			MscLogging.i(TAG, "putRecordData not SESSBEGIN");
			if (getStatus() != AsrStatus.ABORT && getStatus() != AsrStatus.AUDIOEND) {
				return;
			}
			return;
		}
		AsrMessage msg = new AsrMessage();
		msg.eMessage = MessageType.AUDIOWRITE;
		msg.payload = buffer;
		msg.length = length;
		mMessageProcess.AddMessage(msg);
	}

	public synchronized int getErrCode() {
		return mAsrEngine.getErrorCode();
	}

	/*
	 * 停止听写
	 */
	public synchronized void stopRecognize() {
		// Clearing the flag lets onAsrEnd keep polling for the remaining results after audio end.
		isCancelRecycleLastResult = false;
		MscLogging.d(TAG, "stopRecognize-mStatus=" + mStatus);
		if (getStatus() != AsrStatus.SESSBEGIN) {
			MscLogging.d(TAG, "stopRecognize-mStatus != AsrStatus.SESSBEGIN .return");
			return;
		}
		setStatus(AsrStatus.AUDIOEND);
		AsrMessage msg = new AsrMessage();
		msg.eMessage = MessageType.AUDIOEND;
		mMessageProcess.AddMessage(msg);
	}

	public void setIsCancelRecycleLastResult(boolean isCancelRecycleLastResult) {
		this.isCancelRecycleLastResult = isCancelRecycleLastResult;
	}

	public synchronized void recognizerClear() {
		// Cancels the helper read thread and empties the queue, with the same SESSBEGIN exception
		// as clear.
		if (mMessageProcess != null) {
			mMessageProcess.clear();
		}
	}
}
