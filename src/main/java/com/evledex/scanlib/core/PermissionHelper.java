/*
 * Checks and requests the camera and storage runtime permissions for the scanner screens, and
 * shows a blocking dialog when they are refused. checkCameraPermission or checkStoragePermission
 * reports the current state and, if the permission is missing, fires a system request with code
 * 101 or 102. The activity must pass the result back through onRequestPermissionsResult, which
 * routes on those codes. Both paths share the allowPrompt flag: showing either denial dialog
 * clears it so no new request is raised while the dialog is up, and pressing the dialog's confirm
 * button sets it again.
 */
package com.evledex.scanlib.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.KeyEvent;

import com.evledex.scanlib.R;
import com.evledex.scanlib.util.AppMetaUtils;
import com.evledex.scanlib.view.dialog.AlertBuilder;
import com.evledex.scanlib.zxing.activity.CaptureActivity;

public class PermissionHelper {

    private Context context;

    /**
     * Gate for both request methods. It is cleared only when a denial dialog is shown and set
     * again only by that dialog's confirm button.
     */
    private boolean allowPrompt = true;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    private void requestCameraPermission(Activity activity) {
        // Runtime requests exist only from API 23 (M). Below that the request is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (allowPrompt) {
                // Code 101 must match the camera branch in onRequestPermissionsResult.
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
            }
        }
    }

    private void requestStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (allowPrompt) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            }
        }
    }

    public void onRequestPermissionsResult(CaptureActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            // An empty result array, which the platform delivers when the request is interrupted,
            // is treated the same as a refusal. A grant needs no action here.
            if (grantResults.length <= 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showCameraDeniedDialog(activity);
            }
        } else if (requestCode == 102) {
            // Storage is handled the other way round: only a non-empty, granted result notifies
            // the activity, and everything else shows the denial dialog.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                activity.onStoragePermissionGranted();
            } else {
                showStorageDeniedDialog(activity);
            }
        }
    }

    /**
     * 检查拍照权限,无权限则向用户申请
     */
    public boolean checkCameraPermission(Activity activity) {
        // 0 equals PackageManager.PERMISSION_GRANTED, so below API 23 the method returns true
        // without checking anything.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // For apps targeting below 23 the runtime permission reads as granted from install, so
            // PermissionChecker is used instead because it also reflects app-op state.
            if (AppMetaUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M) {
                result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            } else {
                result = PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA);
            }
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission(activity);
            }
        }
        // The result describes the state before any request. A later grant arrives only through
        // onRequestPermissionsResult.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查访问文件存储的权限
     */
    public boolean checkStoragePermission(Activity activity) {
        // Follows the same flow as checkCameraPermission, using request code 102 for the storage
        // permission.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppMetaUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M) {
                result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                result = PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission(activity);
            }
        }
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 提示用户开启拍照权限
     */
    public void showCameraDeniedDialog(final Activity activity) {
        // A finishing activity gets no dialog, and in that case allowPrompt is left unchanged.
        if (activity.isFinishing()) {
            return;
        }
        AlertBuilder builder = new AlertBuilder(activity);
        builder.setMessage(activity.getString(R.string.sc_camera_not_permission));
        // With cancel disabled here and the key listener consuming Back, the confirm button is the
        // only way to close the dialog.
        builder.setCancelable(false);
        builder.setTitle(R.string.sc_common_tip);
        builder.setPositiveButton(R.string.sc_common_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Re-enables requests, then closes the activity, which ends the scan screen.
                allowPrompt = true;
                activity.finish();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Cleared before showing, so checks made while the dialog is visible do not stack a new
        // system prompt on top of it.
        allowPrompt = false;
        builder.create().show();
    }

    /**
     * 提示用户开启存储卡权限
     */
    public void showStorageDeniedDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        AlertBuilder builder = new AlertBuilder(activity);
        builder.setMessage(activity.getString(R.string.sc_storage_not_permission));
        builder.setCancelable(false);
        builder.setTitle(R.string.sc_common_tip);
        builder.setPositiveButton(R.string.sc_common_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike the camera dialog, confirming here only re-enables requests and leaves
                // the activity open.
                allowPrompt = true;
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        allowPrompt = false;
        builder.create().show();
    }

}
