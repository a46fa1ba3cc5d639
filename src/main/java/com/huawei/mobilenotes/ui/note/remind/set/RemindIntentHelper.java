/*
 * Reads the reminder type and time from RemindSetActivity's launch intent for the factories
 * RemindTypeFactory and RemindTimeFactory.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import android.content.Intent;

public abstract class RemindIntentHelper {
    static int getRemindType(RemindSetActivity activity) {
        Intent intent = activity.getIntent();
        // Falls back to 1 when the extra is absent.
        return intent.getIntExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", 1);
    }

    static String getRemindTime(RemindSetActivity activity) {
        Intent intent = activity.getIntent();
        String remindTime = intent.getStringExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME");
        // A missing extra becomes an empty string, never null.
        if (remindTime == null) {
            remindTime = "";
        }
        return remindTime;
    }
}
