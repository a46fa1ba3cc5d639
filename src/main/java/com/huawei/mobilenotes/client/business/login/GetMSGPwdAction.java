/*
 * Requests an SMS password for a username and reports the outcome to the caller's Handler as one
 * Message. doRequest builds a new AsyncAppServerClient whose anonymous callback posts SUCCEED with
 * a null obj on success, or ERROR_CODE with the server error code as a string in obj on failure.
 */
package com.huawei.mobilenotes.client.business.login;

import android.os.Handler;
import android.os.Message;

import com.huawei.mobilenotes.framework.core.appserverclient.api.GetMSGPwd;
import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.jsonoer.GetMSGPwdJsoner;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;

public final class GetMSGPwdAction {

    /**
     * These are the what values of the posted message, and the receiving Handler switches on them.
     */
    public static final int SUCCEED = 0;
    public static final int ERROR_CODE = -1;

    private Handler mHandler;

    public GetMSGPwdAction(Handler handler) {
        mHandler = handler;
    }

    /**
     * Each call creates a fresh client. The reply string is ignored, so only the fact of success
     * reaches the Handler. TokenObject wraps the same username.
     */
    public void doRequest(String username) {
        GetMSGPwd confirm = new GetMSGPwd(username);
        AsyncAppServerClient<GetMSGPwd, String, GetMSGPwdJsoner> app = new AsyncAppServerClient<GetMSGPwd, String, GetMSGPwdJsoner>(
                confirm, new GetMSGPwdJsoner(),
                new AsyncAppServerClient.Callback<String>() {

                    @Override
                    public void requestFailed(AppServerException e) {
                        Message msg = mHandler.obtainMessage();
                        sendMsg(msg, ERROR_CODE, String.valueOf(e
                                .getErrorCode()));
                    }

                    @Override
                    public void requestReturned(String result) {
                        Message msg = mHandler.obtainMessage();
                        sendMsg(msg, SUCCEED, null);
                    }
                });

        app.request(new TokenObject(username));
    }

    public void cancel() {

    }

    /**
     * The message comes from mHandler.obtainMessage, so sendToTarget delivers it on that Handler's
     * thread.
     */
    private void sendMsg(Message msg, int what, String obj) {
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }
}
