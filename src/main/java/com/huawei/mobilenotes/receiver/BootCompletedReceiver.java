/*
 * Reacts only to the boot-completed broadcast by restarting background services. On Android O and
 * later it starts just the remind-setting service, as a foreground service. On older versions it
 * starts both the remind-setting service and the download service with plain startService.
 */
package com.huawei.mobilenotes.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.service.download.DownloadService;
import com.huawei.mobilenotes.service.remind.RemindSetService;

/**
 * 开机完成广播接收器
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (StringUtils.equals(action, Intent.ACTION_BOOT_COMPLETED)) {
            // From API 26 a receiver may not start a background service freely, so the foreground
            // variant is used, and the started service is expected to call startForeground soon
            // after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 以前台服务方式启动提醒设置服务
                Intent startIntent = new Intent(context, RemindSetService.class);
                context.startForegroundService(startIntent);
            } else {
                // 开机启动提醒设置服务
                Intent startIntent = new Intent(context, RemindSetService.class);
                context.startService(startIntent);

                // 开机启动任务下载服务
                startIntent = new Intent(context, DownloadService.class);
                context.startService(startIntent);
            }
        }
    }
}
