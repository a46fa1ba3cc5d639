// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// its entry point. openScan opens the scan screen for a logged-in host app and keeps the host's
// callback for the login step.
package com.evledex.scanlib.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evledex.scanlib.core.ScanConfig;
import com.evledex.scanlib.interfaces.callback.GetScanParamCallback;
import com.evledex.scanlib.zxing.activity.CaptureActivity;

public class ScanManager {

    private static ScanManager instance;

    private final Context context;
    private boolean debugMode;
    private GetScanParamCallback scanParamCallback;

    private ScanManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScanManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScanManager(context);
        }
        return instance;
    }

    public void init() {
        ScanConfig.getInstance(context).initConfig();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Nothing opens when the host reports no logged-in user.
     */
    public void openScan(Activity activity, GetScanParamCallback callback) {
        scanParamCallback = callback;
        if (callback == null || !callback.getAppLoginState()) {
            return;
        }
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }
}
