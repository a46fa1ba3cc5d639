/*
 * Stand-in for the operator sign-in SDK (com.cmcc.sso.sdk.auth.AuthnHelper). The real SDK talks to
 * the operator's sign-in service; no such service is rebuilt here. This stand-in keeps a small
 * account book on the device (a private preferences file), "sends" SMS codes by writing them to
 * the log (tag "AuthnHelper"), and answers each call the way the app's callers read the SDK's
 * answers: a JSONObject with "resultCode" ("103000" success), "resultString", and for sign-in
 * "passid" (here: the account's phone number) and "token". Answers are delivered on the calling
 * thread. Only the members the app calls are here.
 */
package com.cmcc.sso.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthnHelper {
    private static final String TAG = "AuthnHelper";
    private static final String SUCCESS = "103000";
    private static final String ACCESS_TOKEN_SUCCESS = "102000";
    private static final String ACCOUNT_NOT_EXIST = "103103";
    private static final String PASSWORD_WRONG = "103105";
    private static final String SMS_CODE_WRONG = "103108";
    private static final String ACCOUNT_EXISTS = "103265";
    private static final String NO_PHONE_NUMBER = "102203";

    /** SMS purposes as the callers pass them. */
    private static final String SMS_REGISTER = "1";

    /** Sign-in conditions as the callers pass them. */
    private static final int CONDITION_PASSWORD = 2;
    private static final int CONDITION_SMS = 3;

    /** Codes "sent" and not yet used, per phone number (one process, like an SMS inbox). */
    private static final Map<String, String> sentCodes = new HashMap<>();

    private final Context context;
    private final SecureRandom random = new SecureRandom();

    public AuthnHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences accounts() {
        return context.getSharedPreferences("authn_accounts", Context.MODE_PRIVATE);
    }

    /** Sends a 6-digit code to the phone; the "SMS" is the log line. */
    public void getSmsCode(String appId, String appKey, String phone, String purpose, TokenListener listener) {
        boolean exists = accounts().contains(phone);
        if (SMS_REGISTER.equals(purpose) && exists) {
            listener.onGetTokenComplete(answer(ACCOUNT_EXISTS, "账号已存在"));
            return;
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        synchronized (sentCodes) {
            sentCodes.put(phone, code);
        }
        Log.i(TAG, "SMS to " + phone + ": verification code " + code);
        listener.onGetTokenComplete(answer(SUCCESS, "验证码已发送"));
    }

    public void registerUser(String appId, String appKey, String phone, String password, String smsCode,
                             TokenListener listener) {
        if (accounts().contains(phone)) {
            listener.onGetTokenComplete(answer(ACCOUNT_EXISTS, "账号已存在"));
        } else if (!useCode(phone, smsCode)) {
            listener.onGetTokenComplete(answer(SMS_CODE_WRONG, "验证码错误"));
        } else {
            accounts().edit().putString(phone, password).apply();
            listener.onGetTokenComplete(answer(SUCCESS, "注册成功"));
        }
    }

    public void resetPassword(String appId, String appKey, String phone, String password, String smsCode,
                              TokenListener listener) {
        if (!accounts().contains(phone)) {
            listener.onGetTokenComplete(answer(ACCOUNT_NOT_EXIST, "账号不存在"));
        } else if (!useCode(phone, smsCode)) {
            listener.onGetTokenComplete(answer(SMS_CODE_WRONG, "验证码错误"));
        } else {
            accounts().edit().putString(phone, password).apply();
            listener.onGetTokenComplete(answer(SUCCESS, "密码已重置"));
        }
    }

    /** Sign-in with a password (condition 2) or an SMS code (condition 3). */
    public void getAppPasswordByCondition(String appId, String appKey, int condition, String phone,
                                          String credential, TokenListener listener) {
        if (condition == CONDITION_PASSWORD) {
            String password = accounts().getString(phone, null);
            if (password == null) {
                listener.onGetTokenComplete(answer(ACCOUNT_NOT_EXIST, "账号不存在"));
            } else if (!password.equals(credential)) {
                listener.onGetTokenComplete(answer(PASSWORD_WRONG, "密码错误"));
            } else {
                listener.onGetTokenComplete(signedIn(phone));
            }
        } else if (condition == CONDITION_SMS) {
            if (useCode(phone, credential)) {
                listener.onGetTokenComplete(signedIn(phone));
            } else {
                listener.onGetTokenComplete(answer(SMS_CODE_WRONG, "验证码错误"));
            }
        } else {
            listener.onGetTokenComplete(answer(NO_PHONE_NUMBER, "不支持的登录方式"));
        }
    }

    /** One-key sign-in: the number of the device's own line. */
    public void getAppPassword(String appId, String appKey, String account, String authType, TokenListener listener) {
        String phone = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phone = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to read the line number", e);
        }
        if (TextUtils.isEmpty(phone)) {
            listener.onGetTokenComplete(answer(NO_PHONE_NUMBER, "无法获取本机号码"));
        } else {
            listener.onGetTokenComplete(signedIn(phone));
        }
    }

    /** An access token for the account. */
    public void getAccessToken(String appId, String appSecret, String phone, String scope, TokenListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", Integer.parseInt(ACCESS_TOKEN_SUCCESS));
            result.put("token", newToken());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(result);
    }

    private boolean useCode(String phone, String code) {
        synchronized (sentCodes) {
            String sent = sentCodes.get(phone);
            if (sent != null && sent.equals(code)) {
                sentCodes.remove(phone);
                return true;
            }
            return false;
        }
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private JSONObject signedIn(String phone) {
        JSONObject result = answer(SUCCESS, "登录成功");
        try {
            result.put("passid", phone);
            result.put("token", newToken());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static JSONObject answer(String code, String text) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", code);
            result.put("resultString", text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
