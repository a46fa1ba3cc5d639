// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// request body: scanned codes to check.
package com.evledex.scanlib.net.http.request.body;

import java.util.List;

public class CheckSecurityRequest {

    public final List<String> barcodeList;

    public CheckSecurityRequest(List<String> barcodeList) {
        this.barcodeList = barcodeList;
    }
}
