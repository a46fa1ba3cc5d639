/*
 * Runs one server request off the main thread and delivers its outcome on the main thread. The
 * caller builds it with a parameter object, a JSON handler and a callback, then calls request or
 * upLoad once. doInBackground builds an AppServerClient from the stored token, parameters and
 * handler, attaches a file if one was given, and runs doRequest. A thrown AppServerException is
 * kept in a field, and onPostExecute then passes either the result or that exception to the
 * callback unless the task was cancelled.
 */
package com.huawei.mobilenotes.framework.core.appserverclient.async;

import android.os.AsyncTask;

import com.huawei.mobilenotes.framework.core.appserverclient.AppServerClient;
import com.huawei.mobilenotes.framework.core.appserverclient.api.INetParams;
import com.huawei.mobilenotes.framework.core.jsonoer.IJson;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.File;

/**
 * 同步服务请求处理类
 * 
 * <pre>
 * 此类为一次性请求，但请求与结果处理相互独立（由于使用异步Task，全过程不会阻塞主线程）。
 * 特别注意：此类务必在主线程中new，并且调用{@link #request(TokenObject)}方法。
 * </pre>
 * 
 * @param <I>
 *            请求参数类型
 * @param <O>
 *            返回结果类型
 * @param <J>
 *            json处理类型
 */
public final class AsyncAppServerClient<I extends INetParams, O, J extends IJson<I, O>>
extends AsyncTask<I, Void, O> {

	/** Log标签 **/
	private static final String LOG_TAG = "AsyncAppServerClient";
	/** 请求参数对象 **/
	private I mApi;
	/** 结果回调对象 **/
	private Callback<O> mCallback;
	/** json处理的对象 **/
	private J mJsoner;
	/** 异常 **/
	private AppServerException mException;
	/** 异步请求处理的对象 **/
	private AppServerClient<I, O, J> client;
	/** 请求正在等待 **/
	private boolean isLoding = false;
	/** 请求被取消 **/
	private boolean isCanceled = false;

	/**
	 * Set only by upLoad; when it is non-null it is handed to the client before the request runs.
	 */
	private File mFile;
	private TokenObject tokenObject;

	/**
	 * 异步服务请求，同步服务器的请求， 并拥有{@link AppServerClient} 的所有属性
	 * 
	 * @param api
	 *            请求参数对象
	 * @param jsoner
	 *            json处理对象
	 * @param callback
	 *            结果回调对象
	 */
	public AsyncAppServerClient(final I api, final J jsoner, Callback<O> callback) {
		super();
		this.mApi = api;
		this.mJsoner = jsoner;
		this.mCallback = callback;
	}

	/**
	 * 请求是否仍在等待中
	 * 
	 * @return 是否正在等待
	 */
	public boolean isLoading() {
		return isLoding;
	}

	/**
	 * 发起异步请求
	 * 
	 * @param tokenObject
	 *            请求使用的令牌对象
	 */
	public void request(TokenObject tokenObject) {
		// The token is dereferenced for logging a few lines below, so this path requires a
		// non-null tokenObject, while upLoad checks for null first.
		isLoding = true;
		LogUtil.i(LOG_TAG, "AsyncAppServerClient start do request");
		this.tokenObject = tokenObject;
		LogUtil.i(LOG_TAG, "AsyncAppServerClient" + tokenObject.toString());
		// AsyncTask allows one execute per instance, so each request needs a new object; the null
		// argument is ignored because doInBackground reads mApi instead.
		execute(null);
	}

	/**
	 * 发起带文件的异步上传请求
	 * 
	 * @param tokenObject
	 *            请求使用的令牌对象
	 * @param file
	 *            要上传的文件
	 */
	public void upLoad(TokenObject tokenObject, File file) {
		isLoding = true;
		LogUtil.i(LOG_TAG, "AsyncAppServerClient start do request");
		if (tokenObject != null) {
			LogUtil.i(LOG_TAG, "AsyncAppServerClient" + tokenObject.toString());
		}
		mFile = file;
		this.tokenObject = tokenObject;
		execute(null);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		isCanceled = true;
		// The client is created only inside doInBackground, so a cancel that comes before that has
		// no request to stop.
		if (client != null) {
			client.cancleRequest();
		}
	}

	@Override
	protected O doInBackground(I... params) {
		// 创建同步网络请求客户端
		client = new AppServerClient<I, O, J>(tokenObject, mApi, mJsoner);
		LogUtil.i(LOG_TAG, "AsyncAppServerClient param = " + mApi);
		O result = null;
		try {
			if (mFile != null) {
				client.setmFile(mFile);
			}
			result = client.doRequest();
		} catch (AppServerException e) {
			mException = e;
			// On failure the result stays null, and mException is what tells onPostExecute that
			// the request failed.
			result = null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(O result) {
		isLoding = false;
		LogUtil.i(LOG_TAG, "AsyncAppServerClient request done");
		if (!isCanceled) {
			// A null exception selects the success path even if doRequest returned null, so
			// requestReturned may receive a null result.
			if (mException == null && mCallback != null) {
				mCallback.requestReturned(result);
				LogUtil.i(LOG_TAG, "AsyncAppServerClient result = " + result);
			} else if (mCallback != null) {
				mCallback.requestFailed(mException);
				LogUtil.i(LOG_TAG, "AsyncAppServerClient exception thrown = " + mException);
			} else {
				LogUtil.i(LOG_TAG,
						"AsyncAppServerClient ignore result (result)" + result
						+ " (exception)" + mException);
			}
		}
	}

	/**
	 * 异步服务请求结果的回调接口
	 * 
	 * @param <T>
	 *            返回结果的类型
	 */
	public interface Callback<T> {
		/**
		 * 成功获取到请求结果时回调
		 * 
		 * @param result
		 *            请求结果
		 */
		void requestReturned(T result);

		/**
		 * 失败获取请求结果时回调
		 * 
		 * @param exception
		 *            请求失败原因
		 */
		void requestFailed(AppServerException exception);

	}

}
