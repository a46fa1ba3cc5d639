/*
 * Builds a JSON request from the context, sends it through the inherited execute, and reports the
 * outcome to the Handler given at construction. doRequest starts the call, and the base class then
 * calls onError or onStop. A failure posts a message whose what is ERROR_CODE and whose obj is the
 * error text. A success posts what 1 with a bundle holding token, noteToken and the user info
 * parsed from the response.
 */
package com.huawei.mobilenotes.framework.core.appserverclient.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.mobilenotes.framework.core.appserverclient.api.LoginResult;
import com.huawei.mobilenotes.framework.core.appserverclient.api.UpdateNoteToken;
import com.huawei.mobilenotes.framework.core.jsonoer.UpdateNoteTokenJsoner;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

public final class UpdateNoteTokenAction extends BaseAction<LoginResult> {
    private static final String LOG_TAG = "LoginAction";
    
    /**
     * The message code for failure; onStop uses 1 for success, so the handler tells the two
     * outcomes apart by what.
     */
    public final static int ERROR_CODE = 0;
    
    private UpdateNoteTokenJsoner mLoginJson;
    
    private Handler mHandler;

    public UpdateNoteTokenAction(Context context, Handler handler) {
        super(context, new UpdateNoteToken());
        this.mHandler = handler;
        this.mLoginJson = new UpdateNoteTokenJsoner();
    }

    /**
     * Sends a message to its target handler.
     * 
     * @param msg the message to send
     * @param msgWhat the message code
     * @param msgObj the message payload
     */
    private void sendMsg(Message msg, int msgWhat, String msgObj) {
        
        msg.what = msgWhat;
        msg.obj = msgObj;
        msg.sendToTarget();
    }

    @Override
    public void doRequest() {
        
        // execute takes an array of strings, and the JSON request body is its only element.
        String jsonData = mLoginJson.createJsonFormat(mContext);

        String[] param = new String[1];
        param[0] = jsonData;
        
        this.execute(param);
    }
    
    @Override
    public void onError(final String errorCode) {
        // Sends error message
        Message message = mHandler.obtainMessage();
        
        sendMsg(message, ERROR_CODE, errorCode);

        // Writes error log
        LogUtil.e(LOG_TAG, "Get token and noteToken error = " + errorCode);
    }

    @Override
    public void onStop(String response) {
        Message message = mHandler.obtainMessage();

        // Both tokens come from the base action's getters, not from the response body; only the
        // user info is parsed from the response.
        String token = this.getToken();

        String noteToken = this.getNoteToken();

        message.what = 1;
        LoginResult loginResult = mLoginJson.parseJsonResult(mContext, response);
        
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("noteToken", noteToken);
        bundle.putSerializable("userInfo", loginResult.getUserInfo());

        // Sets the parameter
        message.setData(bundle);
        
        LogUtil.i(LOG_TAG, "Get token successfully"
                + " and noteToken successfully");
        message.sendToTarget();
    }
}
