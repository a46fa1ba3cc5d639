/*
 * Sends one request with the parameters given at construction, parsed by a SimpleJsoner, on a new
 * thread each time doRequest runs. The outcome reaches the caller's Handler as SUCCESS, or as
 * ERROR_CODE with the server code in obj. A static running flag is set by doRequest and cleared by
 * cancel or by either callback.
 */
package com.huawei.mobilenotes.client.business.setting;

import android.os.Handler;
import android.os.Message;

import com.huawei.mobilenotes.framework.core.appserverclient.api.INetParams;
import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.jsonoer.SimpleJsoner;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

/**
 * 封装简单的网络请求
 *
 */
public class SimpleAction implements AsyncAppServerClient.Callback<String> {

	private static final String LOG_TAG = "SimpleAction";

	public static final int SUCCESS = 1;
	public static final int ERROR_CODE = 0;
	public static final int CANCLE = 2;
	public static final int ZIP_ERROR = 3;

	private INetParams mNetParams;
	private SimpleJsoner simpleJson;
	/**
	 * Static, so it is shared by all SimpleAction instances. A request on any of them sets it.
	 */
	private static boolean isRunning = false;
	private Handler mHandler;
	private volatile AsyncAppServerClient<INetParams, String, SimpleJsoner> app;
	private volatile boolean mCancelled = false;

	public static boolean isRunning() {
		return isRunning;
	}

	public static void setRunning(boolean isRunning) {
		SimpleAction.isRunning = isRunning;
	}

	public SimpleAction(Handler handler, INetParams params) {
		mHandler = handler;
		mNetParams = params;
		simpleJson = new SimpleJsoner();
	}

	public void cancel() {
		mCancelled = true;
		AsyncAppServerClient<INetParams, String, SimpleJsoner> client = app;
		if (client != null) {
			client.cancel(true);
		}
		// Cleared immediately instead of waiting for a callback after the cancellation.
		setRunning(false);
	}

	public void doRequest(final TokenObject tokenObject) {
		mCancelled = false;
		setRunning(true);
		new Thread(new Runnable() {
			public void run() {
				// The client is created inside the thread. A cancel() right after doRequest can
				// find app still null, so the cancelled flag is checked before requesting.
				AsyncAppServerClient<INetParams, String, SimpleJsoner> client = new AsyncAppServerClient<INetParams, String, SimpleJsoner>(
						mNetParams, simpleJson, SimpleAction.this);
				app = client;
				if (mCancelled) {
					return;
				}
				client.request(tokenObject);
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
		// The error code is sent as a string in obj, so the handler can map it to a message.
		sendMsg(msg, ERROR_CODE, errCode);

		setRunning(false);
	}

	@Override
	public void requestReturned(String result) {
		// The params' toString is logged to tell apart which request succeeded.
		LogUtil.e(LOG_TAG, mNetParams.toString() + "success");
		Message msg = mHandler.obtainMessage();
		msg.what = SUCCESS;
		msg.sendToTarget();
		setRunning(false);
	}

}
