// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// the hosts whose scanned links it accepts.
package com.evledex.scanlib.data;

public class HostWhitelist {

    public static final String[] HOSTS = {"qr.mail.example"};
}
