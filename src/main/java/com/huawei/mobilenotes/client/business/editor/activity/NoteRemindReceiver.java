/*
 * Handles reminder broadcasts carrying a serialized note. When the note belongs to the user stored
 * as signed in, it opens RemindActivity with the note id, except on days the note's cycle
 * excludes. Workday reminders are dropped on Saturday and Sunday, and weekly reminders are dropped
 * unless today is the same weekday as the stored reminder time. Other cycles go through on any
 * day.
 */
package com.huawei.mobilenotes.client.business.editor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.date.DateUtil;

import java.util.Calendar;

public class NoteRemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NoteRemindReceiver", "接受到提醒的广播");
        Intent reIntent = new Intent(context, RemindActivity.class);
        ENote enote = (ENote) intent.getSerializableExtra("ALARM_NOTE");
        if (enote != null) {
            String currUserName = DataStoreUtils.getUsername(context);
            Log.d("NoteRemindReceiver", "currUserName:" + currUserName);
            Log.d("NoteRemindReceiver", "enote.getUserPhone():" + enote.getUserPhone());
            // The note's phone must equal the stored username; an empty value on either side drops
            // the reminder.
            if (!StringUtils.isEmpty(currUserName)
                    && !StringUtils.isEmpty(enote.getUserPhone())
                    && currUserName.equals(enote.getUserPhone())) {
                Log.d("NoteRemindReceiver", "remindTime:" + DateUtil.formatLongTime(enote.getRemindtime(),
                        "yyyy-MM-dd HH:mm"));
                // 每周五个工作日提醒
                if (enote.getRemindCycle() == 3) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(System.currentTimeMillis());
                    if ( cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY 
                            || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        return;
                    }
                }
                // 每周提醒
                else if (enote.getRemindCycle() == 4) {
                    // Without a stored time the weekday cannot be compared, so the reminder is
                    // dropped.
                    if (StringUtils.isEmpty(enote.getRemindtime())) {
                        return;
                    }
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(System.currentTimeMillis());
                    long remindTime = Long.parseLong(enote.getRemindtime());
                    Calendar setCal = Calendar.getInstance();
                    setCal.setTimeInMillis(remindTime);
                    if (cal.get(Calendar.DAY_OF_WEEK) != setCal.get(Calendar.DAY_OF_WEEK)) {
                        return;
                    }
                }
                reIntent.putExtra("ALARM_NOTE_ID_STR", enote.getNoteid());
                // A receiver's context has no activity task, so NEW_TASK is required to start an
                // activity from it.
                reIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(reIntent);
            }
        }
    }
}
