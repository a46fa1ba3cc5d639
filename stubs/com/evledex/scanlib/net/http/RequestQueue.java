// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// its request queue. The scan server is not reachable from here, so every queued task is answered
// with a failure on its callback.
package com.evledex.scanlib.net.http;

import android.content.Context;

public class RequestQueue {

    private static RequestQueue instance;

    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    public void add(ScanTask task) {
        if (task.callback != null) {
            task.callback.onFailure(-1, "scan service not available");
        }
    }
}
