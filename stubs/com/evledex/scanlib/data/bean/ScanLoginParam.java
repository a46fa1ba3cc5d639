// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// what the host app hands over for a scan login: the user's token and phone number.
package com.evledex.scanlib.data.bean;

public class ScanLoginParam {

    private final String token;
    private final String phone;

    private ScanLoginParam(String token, String phone) {
        this.token = token;
        this.phone = phone;
    }

    public static ScanLoginParam obtain(String token, String phone) {
        return new ScanLoginParam(token, phone);
    }

    public String getPhone() {
        return phone;
    }
}
