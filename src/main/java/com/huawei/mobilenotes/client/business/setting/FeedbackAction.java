/*
 * Uploads a feedback file to the server on a new thread and reports the outcome to the caller's
 * Handler through message codes. doFeedback sets the shared running flag. The flag is cleared
 * again by cancel, by a missing file, or by either server callback. This object is its own client
 * callback: requestFailed sends ERROR_CODE with the error code, and requestReturned sends SUCCESS.
 */
package com.huawei.mobilenotes.client.business.setting;

import android.os.Handler;
import android.os.Message;

import com.huawei.mobilenotes.framework.core.appserverclient.api.Feedback;
import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.jsonoer.FeedbackJsoner;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.File;

public class FeedbackAction implements AsyncAppServerClient.Callback<String> {

	private static final String LOG_TAG = "FeedBackAction";

	public static final int SUCCESS = 1;
	public static final int ERROR_CODE = 0;
	public static final int CANCLE = 2;
	public static final int ZIP_ERROR = 3;

	private Feedback mFeedbackTask;
	private FeedbackJsoner mFeedbackJson;
	private volatile AsyncAppServerClient<Feedback, String, FeedbackJsoner> app;
	private volatile boolean mCancelled = false;
	/**
	 * Static, so every instance shares it. It reports whether any feedback upload is under way,
	 * not only this one's.
	 */
	private static boolean isRunning = false;
	private String desFile = null;
	private Handler mHandler;

	/*
	 * 是否有反馈正在进行
	 */
	public static boolean isRunning() {
		return isRunning;
	}

	/*
	 * 指定是否有反馈正在进行的状态
	 */
	public static void setRunning(boolean isRunning) {
		FeedbackAction.isRunning = isRunning;
	}

	public FeedbackAction(Handler handler) {
		mHandler = handler;
		mFeedbackTask = new Feedback();
		mFeedbackJson = new FeedbackJsoner();
	}

	public void cancel() {
		mCancelled = true;
		AsyncAppServerClient<Feedback, String, FeedbackJsoner> client = app;
		if (client != null) {
			client.cancel(true);
		}
		// Cleared right away, so isRunning turns false without waiting for a callback.
		FeedbackAction.setRunning(false);
	}

	public void doFeedback(final TokenObject tokenObject, final String file) {
		mCancelled = false;
		FeedbackAction.setRunning(true);
		new Thread(new Runnable() {
			public void run() {
				// app is assigned on the background thread. A cancel() made before the thread
				// reaches that point finds null, so the cancelled flag is checked before uploading.
				desFile = file;
				File logFile = new File(desFile);
				// A missing file is sent as ZIP_ERROR with no obj, and the flag is reset here
				// because no client was created to report back.
				if (logFile.exists()) {
					AsyncAppServerClient<Feedback, String, FeedbackJsoner> client = new AsyncAppServerClient<Feedback, String, FeedbackJsoner>(
							mFeedbackTask, mFeedbackJson, FeedbackAction.this);
					app = client;
					if (mCancelled) {
						return;
					}
					client.upLoad(tokenObject, logFile);
				} else {
					LogUtil.e(LOG_TAG, "zip File error");
					FeedbackAction.setRunning(false);
					Message msg = mHandler.obtainMessage();
					msg.what = ZIP_ERROR;
					msg.sendToTarget();
				}
			}
		}).start();
	}

	private void sendMsg(Message msg, int type, String info) {
		msg.what = type;
		msg.obj = info;
		msg.sendToTarget();
	}

	@Override
	public void requestFailed(AppServerException e) {
		LogUtil.e(LOG_TAG, "error");
		Message msg = mHandler.obtainMessage();
		String errCode = String.valueOf(e.getErrorCode());
		// The handler receives what ERROR_CODE, with the server error code as a string in obj.
		sendMsg(msg, ERROR_CODE, errCode);
		FeedbackAction.setRunning(false);

	}

	@Override
	public void requestReturned(String result) {
		LogUtil.e(LOG_TAG, "success");
		Message msg = mHandler.obtainMessage();
		msg.what = SUCCESS;
		// SUCCESS is sent with no obj, since the result string is not passed on.
		msg.sendToTarget();
		FeedbackAction.setRunning(false);
	}

	public String getZipLogName() {
		// Returns null until the background thread has stored the path.
		return desFile;
	}

}
