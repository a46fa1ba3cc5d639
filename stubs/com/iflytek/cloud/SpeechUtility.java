/*
 * Stand-in for the speech SDK (com.iflytek.cloud): the app-wide entry that the Application creates
 * once with its parameters. It only keeps them; no engine is loaded.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility(params);
        }
        return utility;
    }
}
