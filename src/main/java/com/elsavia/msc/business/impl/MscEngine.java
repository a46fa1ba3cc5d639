/*
 * Wraps the native MSC recognition calls for one recognition thread. Init and login state is
 * static and guarded by mInitLock, so only the first initialize runs QISRInit and login, and later
 * engines share that state. Each engine follows the order initialize, sessionBegin, putAudioData
 * repeatedly, endPutData, then polls getResultStatus and getResult before sessionEnd. One
 * MSCSessionInfo receives the error codes and statuses of every native call, and mErrorCode
 * mirrors the latest. MscLogger records each session event.
 */
package com.elsavia.msc.business.impl;

import android.os.Bundle;
import android.os.SystemClock;

import com.elsavia.msc.MSC;
import com.elsavia.msc.business.Config.IMscConfig;
import com.elsavia.msc.business.Config.SpeechConfig;
import com.elsavia.msc.business.MSCSessionInfo;
import com.elsavia.msc.business.log.MscLogger;
import com.elsavia.msc.business.log.MscLogging;

public class MscEngine {

	// msc init state is shared by all engine instances, sync it
	private final static Object mInitLock = new Object();
	/**
	 * These flags are shared by every instance; initialize and unInitialize change them only while
	 * holding mInitLock.
	 */
	private static boolean mInitOK = false;
	private static boolean mIsLoginOk = false;

	/**
	 * Audio states for QISRAudioWrite: CONTINUE marks intermediate chunks, and LAST marks the
	 * final empty write made by endPutData.
	 */
	private final static int ISR_AUDIO_SAMPLE_CONTINUE = 2;
	private final static int ISR_AUDIO_SAMPLE_LAST = 4;

	private final static int GETRES_STATUS_PART = 0;
	private final static int GETRES_STATUS_NO = 2;
	private final static int GETRES_STATUS_OVER = 5;

	private String TAG = "Record_MscEngine_";

	/**
	 * A single out-parameter object is reused by all native calls, so its codes describe only the
	 * most recent call.
	 */
	private MSCSessionInfo mOutParams = new MSCSessionInfo();
	private String mThreadId = "";

	private char[] mSessionID = null;
	private int mErrorCode = 0;
	private boolean mIsPutDataDone = false;

	private byte[] mResult= null;

	/**
	 * Timestamp that limits the status log to at most one line every 2 s.
	 */
	private long mLastLog;

	private Bundle mRunParam;
	private MscLogger mLogger;
	private IMscConfig mConfig = null;

	public MscEngine(IMscConfig configImpl) {
		mConfig = configImpl;
	}

	/**
	 * get result is over or not, wheather need or need not update ui
	 * */
	private MscResultStatus getResultAndStatus() {
		// Each poll overwrites mResult, and the logger sees every fetch, including null ones.
		mResult = MSC.QISRGetResult(mSessionID, mOutParams);
		mLogger.onResult(mResult);
		mErrorCode = mOutParams.getQisrErrCode();
		if (mErrorCode != 0) {
			MscLogging.i(TAG, "getResultAndStatus: error errorcode is " + mErrorCode);
			mLogger.onError(mErrorCode);
			return MscResultStatus.error;
		} else {
			int status = mOutParams.getQisrRsltStatus();

			MscResultStatus mscStatus = MscResultStatus.noResult;

			// If the last log was at 10000 ms, a poll at 11500 skips logging, while one at 12001
			// logs and resets the timestamp.
			if (SystemClock.elapsedRealtime() - mLastLog  > 2000) {
				MscLogging.i(TAG, "getResult status=" + status);
				mLastLog = SystemClock.elapsedRealtime();
			}

			// Status 5 means resultOver even when no bytes came back. Status 0 means hasResult
			// only when bytes arrived. Status 2 and any unknown status mean noResult.
			switch (status) {
				case GETRES_STATUS_OVER:
					mscStatus = MscResultStatus.resultOver;
					break;
				case GETRES_STATUS_PART:
					if (mResult != null) {
						mscStatus = MscResultStatus.hasResult;
					} else {
						mscStatus = MscResultStatus.noResult;
					}
					break;
				case GETRES_STATUS_NO:
				default:
					mscStatus = MscResultStatus.noResult;
			}

			return mscStatus;
		}
	}

	/**
	 * 登陆（此为阻塞调用）
	 *
	 * @return true：msp登陆成功， false msp登陆失败
	 */
	private boolean mspLogin() {

		// Logs out first and clears the flag before trying, so a failed login leaves mIsLoginOk
		// false.
		MSC.QMSPLogOut();

		mIsLoginOk = false;

		String initParam = mConfig.getLoginParam();

		mErrorCode = MSC.QMSPLogin(mConfig.getUserId(), mConfig.getUserPass(),
				initParam.getBytes());

		// Overwrites mErrorCode, so after initialize it holds the login result, not the QISRInit
		// result.
		mIsLoginOk = (mErrorCode == 0);
		MscLogging.d(
				TAG,
				(new StringBuilder()).append("mspLogin status=")
						.append(mIsLoginOk).append(" ret=")
						.append(mErrorCode).append(" param=")
						.append(initParam).toString());

		return mIsLoginOk;
	}

	/**
	 * Append audio data to MSC
	 *
	 * @param audioData
	 * @param offset
	 * @param audioState
	 *            ISR_AUDIO_SAMPLE_CONTINUE,ISR_AUDIO_SAMPLE_LAST等状态
	 */
	private boolean putData(byte[] audioData, int offset, int audioState){
		// Without a session it returns false and leaves mErrorCode unchanged.
		if (mSessionID == null) {
			return false;
		}

		int ret = MSC.QISRAudioWrite(mSessionID, audioData, offset, audioState,
				mOutParams);
		mErrorCode = mOutParams.getQisrErrCode();

		mLogger.appendData(audioData);

		// Success depends on the native return value; mErrorCode is taken separately from the
		// out-params.
		return ret == 0;
	}

	public boolean endPutData() {
		byte[] audioData = new byte[0];
		// The flag is set before the final write, so later polls query results directly even if
		// that write fails.
		mIsPutDataDone = true;
		return putData(audioData, 0, ISR_AUDIO_SAMPLE_LAST);
	}

	/**
	 * getErrorCode
	 */
	public int getErrorCode() {
		// Holds the code from whichever native call set it last.
		return mErrorCode;
	}

	/**
	 * query msc paramter of msc instance and log it
	 *
	 * @param key
	 */
	public void getMspParams(String key) {
		if (key == null) {
			return;
		}
		if (!mIsLoginOk) {
			MscLogging.e(TAG, "getMspParams not login return");
			return;
		}
		int ret = MSC.QMSPGetParam(key.getBytes(), mOutParams);
		MscLogging.i(
				TAG,
				(new StringBuilder()).append("QMSPGetParam ret=").append(ret)
						.append(" key=").append(key).append(" ret=")
						.append(mOutParams).toString());
	}

	/**
	 * getResult
	 */
	public byte[] getResult() {
		// The bytes from the latest poll; null before the first poll or when that poll returned
		// nothing.
		return mResult;
	}

	public MscResultStatus getResultStatus() {
		// Once input has ended, every poll queries the engine. Before that, it queries only while
		// the last write reported recognition status 0.
		if (mIsPutDataDone) {
			return getResultAndStatus();
		} else {

			if (mOutParams.getQisrRecogStatus() != 0) {
				return MscResultStatus.noResult;

			} else {
				MscLogging.i(TAG, "putData getResult");
				return getResultAndStatus();
			}
		}
	}

	public Bundle getRunParam() {
		return mRunParam;
	}

	/**
	 * getSessionId
	 */
	public char[] getSessionId() {
		return mSessionID;
	}

	/**
	 * getSessionParams
	 *
	 * @param key
	 */
	public String getSessionParams(String key) {
		// Returns "" when there is no session, the key is null, the native call fails or the
		// buffer is null.
		if (mSessionID == null || key == null) {
			MscLogging.d(TAG, "getSessionId null ");
			return "";
		}

		String result = "";
		if (MSC.QISRGetParam(mSessionID, key.getBytes(), mOutParams) == 0
				&& mOutParams.buffer != null) {
			result = new String(mOutParams.buffer);
		}
		return result;
	}

	/**
	 * 初始化语音听写（此为阻塞调用）
	 *
	 * @return true：初始化成功， false 初始化失败
	 */
	public boolean initialize(String thredId) {

		mThreadId = thredId;

		// The thread id is appended on every call, so re-initializing from sessionBegin turns
		// "Record_MscEngine_7" into "Record_MscEngine_77".
		TAG = TAG+mThreadId;

		mLogger = new MscLogger(mThreadId);

		String initParam = mConfig.getInitParam();

		MscLogging.i(TAG, "initParams = " + initParam);

		synchronized (mInitLock) {
			// Only the first caller runs QISRInit. Login is tried even when init failed, and later
			// callers leave mErrorCode untouched.
			if (mInitOK == false) {
				mErrorCode = MSC.QISRInit(initParam.getBytes());
				MscLogging.i(TAG, "init msc result : " + mErrorCode);
				if (mErrorCode != 0) {
					mInitOK = false;
				} else {
					mInitOK = true;
				}
				mspLogin();
			} else {
				MscLogging.i(TAG, "msc is init OK");
			}
		}
		// Reports the shared init state, not the login result.
		return mInitOK;
	}

	public boolean putAudioData(byte[] audioData, int offset) {
		return putData(audioData, offset, ISR_AUDIO_SAMPLE_CONTINUE);
	}

	/**
	 * Start a QISR session. This Function start a session for speech recognize
	 *
	 * @param runParam
	 *            the run parameters the session parameters are built from
	 * @return true if the session began without error, otherwise false
	 */
	public boolean sessionBegin(Bundle runParam) {

		// The shared state may have been cleared by any instance's unInitialize; this tears it
		// down and initializes again with the stored thread id.
		if(!mInitOK) {
			MscLogging.d(TAG, "unInitialze");
			unInitialize();
			MscLogging.d(TAG, "initialize again");
			if (!initialize(mThreadId)) {
				return false;
			}
		}

		mRunParam = runParam;

		String mGrammarId = "";
		String mParamsStr = mConfig.getSessionParam(runParam);
		// Reset so that getResultStatus gates its polls on recognition status until endPutData is
		// called.
		mIsPutDataDone = false;

		MscLogging.d(TAG, (new StringBuilder()).append("sessionBegin enter ").append("grammar= ")
				.append(mGrammarId).append(", params= ").append(mParamsStr).toString());

		mSessionID = MSC.QISRSessionBegin(mGrammarId.getBytes(),
				mParamsStr.getBytes(), mOutParams);

		String sid = (mSessionID != null) ? new String(mSessionID) : "none";

		MscLogging.d(TAG, (new StringBuilder()).append("sessionBegin end: ret =")
				.append(mOutParams.getQisrErrCode()).append(" sessionid=")
				.append(sid).toString());

		// Success is judged by the out-param error code, not by whether a session id was returned.
		mErrorCode = mOutParams.getQisrErrCode();

		mLogger.onSessionBegin(mSessionID, mParamsStr);

		return mErrorCode == 0 ? true : false;
	}

	/**
	 * End QISR session
	 */
	public void sessionEnd(String errInfo) {
		// The session id is cleared after ending, so repeated calls do nothing; errInfo must be
		// non-null for getBytes.
		if (mSessionID == null) {
			return;
		}

		// The sid is read before QISRSessionEnd because getSessionParams needs a live session.
		mLogger.onSessionEnd(getSessionParams("sid"));

		MSC.QISRSessionEnd(mSessionID, errInfo.getBytes());
		mSessionID = null;
	}

	/**
	 * appid
	 *
	 * @param str
	 */
	public void setMscId(String str) {
		((SpeechConfig) mConfig).setAppId(str);
	}

	/**
	 * 设置msc参数
	 *
	 * @param key
	 * @param value
	 */
	public int setMspParams(String key, String value) {
		// Returns -1 for a null key or value, or when not logged in; otherwise it returns the
		// native result.
		int ret = -1;
		if (key == null || value == null) {
			return ret;
		}
		if (!mIsLoginOk) {
			MscLogging.e(TAG, "setMspParams not login return");
			return ret;
		}
		ret = MSC.QMSPSetParam(key.getBytes(), value.getBytes());
		MscLogging.i(
				TAG,
				(new StringBuilder()).append("QMSPSetParam ret=").append(ret)
						.append(" key=").append(key).append(" value=")
						.append(value).toString());

		return ret;
	}

	public void unInitialize() {
		synchronized (mInitLock) {
			// Affects every instance. Logout runs only if login succeeded, but QISRFini always
			// runs.
			mInitOK = false;
			if (mIsLoginOk) {
				MSC.QMSPLogOut();
				mIsLoginOk = false;
			}
			MSC.QISRFini();
		}
		// Logs under the base tag without the thread id.
		MscLogging.d("Record_MscEngine_", "unInitialize is ok");
	}

}
