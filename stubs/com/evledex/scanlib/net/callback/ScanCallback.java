// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// the callback a scan request reports to.
package com.evledex.scanlib.net.callback;

public interface ScanCallback {

    void onSuccess(Object response);

    void onFailure(int code, String message);
}
