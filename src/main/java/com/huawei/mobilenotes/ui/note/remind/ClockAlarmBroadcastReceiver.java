/*
 * Turns every received broadcast into a start of ClockAlarmService with an intent carrying no
 * extras, so all rescheduling work runs in that service.
 */
package com.huawei.mobilenotes.ui.note.remind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器用于定时AlarmManager的广播处理
 * 
 *
 */
public class ClockAlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, ClockAlarmService.class);
        // 启动异步intentService 处理周期性提醒获取下一个时间。
        context.startService(service);
    }
}
