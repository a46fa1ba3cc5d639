// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// its logger.
package com.evledex.scanlib.util;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void printException(Exception e) {
        Log.w("scanlib", e);
    }
}
