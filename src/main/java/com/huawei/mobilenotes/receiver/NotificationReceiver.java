/*
 * Broadcast receiver that collapses the status bar panel on any received intent and then opens the
 * app. If the application singleton reports that a note is being edited, it shows a short toast
 * and starts the splash screen as a launcher-style entry, ignoring the intent's extras. Otherwise
 * it opens the main screen and passes on the new-note and open-recognize flags from the incoming
 * intent, each defaulting to false.
 */
package com.huawei.mobilenotes.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.splash.SplashActivity;

import java.lang.reflect.Method;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Reaches the status bar service through reflection, calling collapsePanels on API 17 and
     * later and collapse below it; any failure, such as a missing method, is only printed and the
     * receiver carries on.
     */
    private void collapseStatusBar(Context context) {
        Object statusBarService;
        Class<?> statusBarManager;
        try {
            statusBarService = context.getSystemService("statusbar");
            statusBarManager = Class.forName("android.app.StatusBarManager");
            Method collapse = Build.VERSION.SDK_INT >= 17
                ? statusBarManager.getMethod("collapsePanels")
                : statusBarManager.getMethod("collapse");
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMainActivity(Context context, boolean isNewNote, boolean isOpenRecognize) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because a receiver context is not an activity; CLEAR_TOP brings an
        // existing main screen forward instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.huawei.mobilenotes.extra.IS_NEW_NOTE", isNewNote);
        intent.putExtra("com.huawei.mobilenotes.extra.IS_OPEN_RECOGNIZE", isOpenRecognize);
        context.startActivity(intent);
    }

    private void openSplashActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Main action plus launcher category make this start look like a tap on the app icon.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        collapseStatusBar(context);

        if (NoteApplication.getInstance().isEditingNote()) {
            Toast.makeText(
                context, context.getString(R.string.notification_editing_note_prompt),
                Toast.LENGTH_SHORT).show();
            openSplashActivity(context);
        } else {
            openMainActivity(
                context, intent.getBooleanExtra("com.huawei.mobilenotes.extra.IS_NEW_NOTE", false),
                intent.getBooleanExtra("com.huawei.mobilenotes.extra.IS_OPEN_RECOGNIZE", false));
        }
    }
}
