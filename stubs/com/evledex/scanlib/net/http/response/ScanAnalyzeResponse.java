// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// a response holder, filled by the server's answer.
package com.evledex.scanlib.net.http.response;

public class ScanAnalyzeResponse {
}
