/*
 * Responds to a broadcast by logging the current time as yyyy-MM-dd HH:mm and then starting a
 * RemindSetTask with the received context, so reminders are set again each time this receiver
 * fires.
 */
package com.huawei.mobilenotes.client.business.editor.activity.remindactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.mobilenotes.framework.utils.date.DateUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

/**
 * 系统时间改变时重设提醒
 * 
 * @className: TimeChangeReceiver
 */
public class TimeChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		LogUtil.i("TimeChangeReceiver:", "时间改变了  重设提醒 --->");
		LogUtil.i("TimeChangeReceiver:",
				"现在时间  ---> " + DateUtil.formatLongTime(System.currentTimeMillis() + "", "yyyy-MM-dd HH:mm"));

		RemindSetTask remindSetTask = new RemindSetTask(context);
		remindSetTask.execute();

	}

}
