/*
 * Asks the app server to send a confirmation code for a login name and reports through the
 * caller's Handler. Both outcomes post with what left at 0, so the receiver tells them apart by
 * obj: "0" on success, or the error code as a string on failure.
 */
package com.huawei.mobilenotes.client.business.login;

import android.os.Handler;
import android.os.Message;

import com.huawei.mobilenotes.framework.core.appserverclient.api.GetConfirmation;
import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.jsonoer.GetConfirmationJsoner;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;

public final class GetConfirmationCodeAction {
	private Handler mHandler;

	public GetConfirmationCodeAction(Handler handler) {
		mHandler = handler;
	}

	/**
	 * To do GetConfirmationCode request.
	 * 
	 * @param loginName
	 *            User name
	 */
	public void doRequest(String loginName) {
		GetConfirmation conf = new GetConfirmation(loginName);
		// The login name also goes into the TokenObject sent with the request, and the client is
		// used once without being stored.
		new AsyncAppServerClient<GetConfirmation, String, GetConfirmationJsoner>(
				conf, new GetConfirmationJsoner(),
				new AsyncAppServerClient.Callback<String>() {
					@Override
					public void requestFailed(AppServerException e) {
						Message msg = mHandler.obtainMessage();
						msg.obj = String.valueOf(e.getErrorCode());
						msg.sendToTarget();
					}

					@Override
					public void requestReturned(String temp) {
						Message msg = mHandler.obtainMessage();
						msg.obj = SUCCEED;
						msg.sendToTarget();
					}
				}).request(new TokenObject(loginName));
	}

	/**
	 * To cancel the GetConfirmationCode action, for use in Abandon
	 */
	public void cancel() {
	}

	/**
	 * The value posted as obj when the request succeeds.
	 */
	private static final String SUCCEED = "0";
}
