/*
 * Holds fixed settings for the SDK as static fields; most are final constants, while IS_SHOW_HEAD
 * and PAGE_VERSION are not final and can be reassigned at runtime.
 */
package com.elsavia.sdk.constant;

public class BliUrlConstant {
    public static final String BASE_URL = "https://api.example/SDKService/";
    public static String IS_SHOW_HEAD = "1";
    public static String PAGE_VERSION = "1.1";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String CHANNEL_ID = "46010030";
    public static final String WEBVIEW_UA = "ifly_recinbox_sdk";
    public static final boolean IS_REGULAR = true;
    public static final String SDK_VER = "1.0.1011";
}
