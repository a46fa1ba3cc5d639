// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// a queued request: its context, request body, response holder and callback.
package com.evledex.scanlib.net.http;

import android.content.Context;

import com.evledex.scanlib.net.callback.ScanCallback;

public class ScanTask {

    protected final Context context;
    protected final Object response;
    protected final ScanCallback callback;
    protected Object request;

    public ScanTask(Context context, Object response, ScanCallback callback) {
        this.context = context;
        this.response = response;
        this.callback = callback;
    }

    public void setRequest(Object request) {
        this.request = request;
    }
}
