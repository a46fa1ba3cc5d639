// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// its resource class. The SDK's strings live in the app's own resources (values/my.xml).
package com.evledex.scanlib;

public final class R {

    public static final class string {
        public static final int sc_camera_not_permission = com.huawei.mobilenotes.R.string.sc_camera_not_permission;
        public static final int sc_storage_not_permission = com.huawei.mobilenotes.R.string.sc_storage_not_permission;
        public static final int sc_common_tip = com.huawei.mobilenotes.R.string.sc_common_tip;
        public static final int sc_common_confirm = com.huawei.mobilenotes.R.string.sc_common_confirm;
    }
}
