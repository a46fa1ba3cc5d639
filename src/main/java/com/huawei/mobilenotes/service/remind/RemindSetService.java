/*
 * Background intent service that, for a logged-in user, restores that user's reminders from the
 * local database. On API 26 and above it runs as a foreground service through the notification
 * helper, from creation until destruction or task removal.
 */
package com.huawei.mobilenotes.service.remind;

import dagger.android.DaggerIntentService;

import android.content.Intent;
import android.os.Build;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;

/**
 * @Note 提醒设置服务
 */

public class RemindSetService extends DaggerIntentService {
    /**
     * These fields are package-private and non-final so RemindSetServiceInjector can assign them.
     * DaggerIntentService fills them during super.onCreate, before they are read.
     */
    NotificationHelper notificationHelper;
    PreferenceHelper preferences;
    DaoSession noteDao;

    public RemindSetService() {
        super("RemindSetService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            notificationHelper.startRemindForeground(this);
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= 26) {
            notificationHelper.stopRemindForeground(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent( Intent intent) {
        // 若未登录
        if (!preferences.getBoolean("is_logined")) {
            // Without the login flag no account is known, so nothing is restored.
            return;
        }

        ReminderUtils.restoreUserReminders(this,
                preferences.getString("app_number"), noteDao);
    }

    @Override
    public void onTaskRemoved( Intent rootIntent) {
        if (Build.VERSION.SDK_INT >= 26) {
            notificationHelper.stopRemindForeground(this);
        }
        super.onTaskRemoved(rootIntent);
    }
}
