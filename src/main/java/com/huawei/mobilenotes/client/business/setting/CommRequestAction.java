/*
 * Sends one server request whose reply is parsed by a UserFeedbackJsoner and delivered to the
 * callback given at construction. Each doRequest builds a new client, and cancel and isLoading act
 * on the latest one.
 */
package com.huawei.mobilenotes.client.business.setting;

import com.huawei.mobilenotes.framework.core.appserverclient.api.INetParams;
import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.jsonoer.UserFeedbackJsoner;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;

public class CommRequestAction {
	private AsyncAppServerClient.Callback<Object> mCallback;
	private INetParams noteSetParams;
	private AsyncAppServerClient<INetParams, Object, UserFeedbackJsoner> noteSetClient;
	private UserFeedbackJsoner feedbackJson;

	public CommRequestAction(AsyncAppServerClient.Callback<Object> callBack) {
		mCallback = callBack;
	}

	public void cancel() {
		if (noteSetClient != null) {
			noteSetClient.cancel(true);
		}
	}
	
	public boolean isLoading(){
		// Returns false before the first doRequest, when no client exists yet.
		return noteSetClient==null?false:noteSetClient.isLoading();
	}

	public void doRequest(INetParams params, TokenObject tokenObject) {
		noteSetParams = params;
		feedbackJson = new UserFeedbackJsoner();
		// A new client is built per call, so an earlier client that is still running is no longer
		// reachable through this object.
		noteSetClient = new AsyncAppServerClient<INetParams, Object, UserFeedbackJsoner>(
				noteSetParams, feedbackJson, mCallback);
		noteSetClient.request(tokenObject);
	}

}
