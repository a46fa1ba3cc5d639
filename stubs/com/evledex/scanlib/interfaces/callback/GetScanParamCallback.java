// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// how the SDK asks the host app for its login state and login parameters.
package com.evledex.scanlib.interfaces.callback;

import com.evledex.scanlib.data.bean.ScanLoginParam;

public interface GetScanParamCallback {

    boolean getAppLoginState();

    ScanLoginParam getScanLoginParam();
}
