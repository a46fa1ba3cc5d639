// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// request body: a scanned code reported with the user's token.
package com.evledex.scanlib.module.gateway.model;

public class GatewayLoginReportRequest {

    public final String barcode;
    public final String token;
    public final String alias;
    public final String domainName;
    public final String apId;
    public final String spIdx;

    public GatewayLoginReportRequest(String barcode, String token, String alias, String domainName, String apId, String spIdx) {
        this.barcode = barcode;
        this.token = token;
        this.alias = alias;
        this.domainName = domainName;
        this.apId = apId;
        this.spIdx = spIdx;
    }
}
