/*
 * Sends one server request parsed by a NoteCountDownJsoner, which receives the request type fixed
 * at construction. The reply goes to the caller's callback, and each doRequest replaces the stored
 * client.
 */
package com.huawei.mobilenotes.client.business.setting;

import com.huawei.mobilenotes.framework.core.appserverclient.api.INetParams;
import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.jsonoer.NoteCountDownJsoner;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;

public class EnoteCountDownSetAction {
	private AsyncAppServerClient.Callback<Object> mCallback;
	private INetParams noteSetParams;
	private AsyncAppServerClient<INetParams, Object, NoteCountDownJsoner> noteSetClient;
	private NoteCountDownJsoner mNoteJson;
	private int requestType;

	public EnoteCountDownSetAction(AsyncAppServerClient.Callback<Object> callBack, int requestType) {
		mCallback = callBack;
		this.requestType = requestType;
	}

	public void cancel() {
		// Both cancel and isLoading dereference noteSetClient directly, so doRequest must have
		// been called first.
		noteSetClient.cancel(true);
	}

	public boolean isLoading() {
		return noteSetClient.isLoading();
	}

	public void doRequest(INetParams params, TokenObject tokenObject) {
		noteSetParams = params;
		mNoteJson = new NoteCountDownJsoner();
		// The type is set on every new jsoner, so each request parses its reply the same way.
		mNoteJson.setRequestType(requestType);
		noteSetClient = new AsyncAppServerClient<INetParams, Object, NoteCountDownJsoner>(noteSetParams,
				mNoteJson, mCallback);
		noteSetClient.request(tokenObject);
	}
}
