/*
 * Stand-in for the operator sign-in SDK's result callback (com.cmcc.sso.sdk.auth): the SDK hands
 * every answer to its caller as one JSONObject. Only what the app calls is here.
 */
package com.cmcc.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
