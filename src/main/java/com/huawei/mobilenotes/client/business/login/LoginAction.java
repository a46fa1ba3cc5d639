/*
 * Runs a login request for a caller-chosen INetParams and reports the result to a Handler. doLogin
 * builds an AsyncAppServerClient with this object as its callback, and requestReturned or
 * requestFailed then posts one Message. Success uses what TOKEN and puts token, noteToken and
 * userInfo in the message's data Bundle. Failure uses ERROR_CODE with the error code string in
 * obj. cancel and isLoading act on the client made by the latest doLogin, so doLogin must run
 * first.
 */
package com.huawei.mobilenotes.client.business.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.mobilenotes.framework.core.appserverclient.api.INetParams;
import com.huawei.mobilenotes.framework.core.appserverclient.api.LoginResult;
import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.jsonoer.LoginJsoner;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

public final class LoginAction
        implements AsyncAppServerClient.Callback<LoginResult> {

    /**
     * ERROR_CODE is 0 here, while in GetMSGPwdAction 0 means success, so handlers must compare
     * against this class's constants.
     */
    public static final int ERROR_CODE = 0;
    public static final int TOKEN = 2;

    private static final String LOG_TAG = "LoginAction";
    private Handler mHandler;

    private INetParams mLoginTask;
    private LoginJsoner mLoginJson;
    /**
     * Replaced on every doLogin and null before the first one.
     */
    private AsyncAppServerClient<INetParams, LoginResult, LoginJsoner> app;

    public LoginAction(Handler handler) {
        mHandler = handler;
    }

    /**
     * Needs a prior doLogin, since app is only assigned there.
     */
    public void cancel() {
        app.cancel(true);
    }

    public boolean isLoading() {
        return app.isLoading();
    }

    /**
     * loginTask picks which API is called, and requestParam is the token object sent with it. The
     * mode is logged by its simple class name.
     */
    public void doLogin(INetParams loginTask, TokenObject requestParam) {
        mLoginTask = loginTask;
        mLoginJson = new LoginJsoner();
        app = new AsyncAppServerClient<INetParams, LoginResult, LoginJsoner>(
                mLoginTask, mLoginJson, this);
        LogUtil.i(LOG_TAG, "Login mode:"
                + loginTask.getClass().getSimpleName());
        app.request(requestParam);
    }

    private void sendMsg(Message msg, int what, String obj) {
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }

    @Override
    public void requestFailed(AppServerException e) {
        Message msg = mHandler.obtainMessage();

        // For example, error code 302 is sent as the string "302" in msg.obj.
        String errCode = String.valueOf(e.getErrorCode());
        sendMsg(msg, ERROR_CODE, errCode);

        LogUtil.e(LOG_TAG, "Get token and noteToken error = " + errCode);
    }

    @Override
    public void requestReturned(LoginResult result) {
        Message msg = mHandler.obtainMessage();
        String token = result.getToken();
        String noteToken = result.getNoteToken();
        msg.what = TOKEN;
        // The receiver reads the keys "token", "noteToken" and "userInfo" from this Bundle.
        // userInfo is stored as a Serializable.
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("noteToken", noteToken);
        bundle.putSerializable("userInfo", result.getUserInfo());
        msg.setData(bundle);
        LogUtil.i(LOG_TAG,
                "Get token successfully and noteToken successfully");
        msg.sendToTarget();
    }
}
