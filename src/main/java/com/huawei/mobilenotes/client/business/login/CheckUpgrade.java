/*
 * Requests upgrade information for a version name from the app server and reports back through the
 * caller's Handler. Success posts FLAG_SUCCESS with the AppUpgradeResult as obj, and failure posts
 * FLAG_FAIL with the error code as a string. The async client is created only in checkUpgrade, so
 * cancel and isLoading need that call to have run first.
 */
package com.huawei.mobilenotes.client.business.login;

import android.os.Handler;
import android.os.Message;

import com.huawei.mobilenotes.framework.core.appserverclient.api.AppUpgrade;
import com.huawei.mobilenotes.framework.core.appserverclient.api.AppUpgradeResult;
import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.jsonoer.AppUpgradeJsoner;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

public class CheckUpgrade implements AsyncAppServerClient.Callback<AppUpgradeResult> {
	private Handler mHandler;
	private AppUpgradeJsoner mUpgradeJsoner;
	private AppUpgrade mUpgradeRequest;
	public final static int FLAG_FAIL = 0;
	public final static int FLAG_SUCCESS = 1;
	private AsyncAppServerClient<AppUpgrade, AppUpgradeResult, AppUpgradeJsoner> app;

	/**
	 * To cancel this action, for use in Abandon
	 */
	public void cancel() {
		app.cancel(true);
	}

	/**
	 * Check whether the AppServer request is loading
	 * 
	 * @return true while the request is in progress
	 */
	public boolean isLoading() {
		return app.isLoading();
	}

	public CheckUpgrade(Handler handler) {
		this.mHandler = handler;
	}

	public void checkUpgrade(String versionname) {
		mUpgradeRequest = new AppUpgrade(versionname);
		mUpgradeJsoner = new AppUpgradeJsoner();
		app = new AsyncAppServerClient<AppUpgrade, AppUpgradeResult, AppUpgradeJsoner>(
				mUpgradeRequest, mUpgradeJsoner, this);
		app.request(new TokenObject());
	}

	@Override
	public void requestFailed(AppServerException e) {
		Message msg = mHandler.obtainMessage();
		// The numeric code is turned into a String, so a FLAG_FAIL message always carries a String
		// in obj, while FLAG_SUCCESS carries the result object.
		String errcode = String.valueOf(e.getErrorCode());
		msg.obj = errcode;
		msg.what = FLAG_FAIL;
		LogUtil.e("ChecUpgrade", "get upgrade error = " + errcode);
		msg.sendToTarget();
	}

	@Override
	public void requestReturned(AppUpgradeResult result) {
		Message msg = mHandler.obtainMessage();
		msg.what = FLAG_SUCCESS;
		msg.obj = result;
		LogUtil.i("CheckUpgrade", "get upgrade msg done");
		msg.sendToTarget();
	}

}
