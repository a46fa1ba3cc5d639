package com.huawei.mobilenotes.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Query string and request signature for the conversion server. Parameters are taken in the
 * map's iteration order (callers pass a TreeMap, so keys are sorted).
 */
public class SignUtil {

    /**
     * "k1=v1&k2=v2..." with keys and values URL-encoded as UTF-8.
     */
    public static String buildQuery(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            builder.append('=');
            builder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * Base64 (no line wraps) of the HMAC-SHA1 of buildQuery(params), keyed with the secret.
     */
    public static String sign(Map<String, Object> params, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
        byte[] signature = mac.doFinal(buildQuery(params).getBytes("UTF-8"));
        return Base64.encodeToString(signature, Base64.NO_WRAP);
    }
}
