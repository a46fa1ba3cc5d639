// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// a queued request task.
package com.evledex.scanlib.net.http.task;

import android.content.Context;

import com.evledex.scanlib.net.callback.ScanCallback;
import com.evledex.scanlib.net.http.ScanTask;

public class SecurityCheckTask extends ScanTask {

    public SecurityCheckTask(Context context, Object response, ScanCallback callback) {
        super(context, response, callback);
    }
}
