// Stand-in for the scan SDK (com.evledex.scanlib, a device-facing SDK that is not rebuilt):
// its alert dialog builder, a plain AlertDialog.Builder.
package com.evledex.scanlib.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class AlertBuilder extends AlertDialog.Builder {

    public AlertBuilder(Context context) {
        super(context);
    }
}
