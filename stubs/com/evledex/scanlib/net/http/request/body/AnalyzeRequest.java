// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// request body: a scanned code to analyse.
package com.evledex.scanlib.net.http.request.body;

public class AnalyzeRequest {

    public final String barcode;

    public AnalyzeRequest(String barcode) {
        this.barcode = barcode;
    }
}
