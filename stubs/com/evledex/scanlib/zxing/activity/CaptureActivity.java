// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// its camera scan screen. There is no camera scanner here: the screen only asks for the camera
// permission through the SDK's PermissionHelper and waits.
package com.evledex.scanlib.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evledex.scanlib.core.PermissionHelper;

public class CaptureActivity extends Activity {

    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
        permissionHelper.checkCameraPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Called by PermissionHelper once the storage permission is granted.
     */
    public void onStoragePermissionGranted() {
    }
}
