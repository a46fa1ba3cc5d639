/*
 * Handles a fired note alarm by opening RemindActivity for the note carried in the ALARM_NOTE
 * extra. An alarm flagged isDelayRemind opens it right away. Otherwise the note must belong to the
 * signed-in user and have a reminder time that DateUtil accepts, and the note's cycle may suppress
 * it for the current day.
 */
package com.huawei.mobilenotes.client.business.editor.activity.remindactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.date.DateUtil;

import java.util.Calendar;

public class NoteRemindReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent reIntent = new Intent(context, RemindActivity.class);		
		ENote enote = (ENote) intent.getSerializableExtra("ALARM_NOTE");
		boolean isDelayRemind=intent.getBooleanExtra("isDelayRemind", false);
		if (enote != null) {
			String currUserName=DataStoreUtils.getUsername(context);
			// The delayed path skips the user and reminder-time checks.
			if(isDelayRemind){
				reIntent.putExtra("isDelayRemind", true);
				reIntent.putExtra("ALARM_NOTE_ID_STR", enote.getNoteid());
				reIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				context.startActivity(reIntent);
			}else if(!StringUtils.isEmpty(currUserName)
					&&!StringUtils.isEmpty(enote.getUserPhone())
					&&currUserName.equals(enote.getUserPhone())
					&&DateUtil.isRemindTimeValidate(enote.getRemindtime())){
				// Cycle 3 stays silent on Saturday and Sunday.
				if(enote.getRemindCycle()==3){//工作日提醒，周末不提醒
					Calendar cal=Calendar.getInstance();
					cal.setTimeInMillis(System.currentTimeMillis());
					if(cal.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY||
							cal.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
						return ;
					}
				}else if(enote.getRemindCycle()==4){//每周提醒,只提醒当前日期是否与设定的日期值相同
					// Cycle 4 fires only on the weekday of the stored reminder time.
					if(StringUtils.isEmpty(enote.getRemindtime())) return;
					Calendar cal=Calendar.getInstance();
					cal.setTimeInMillis(System.currentTimeMillis());
					long remindTime=Long.parseLong(enote.getRemindtime());
					Calendar setCal=Calendar.getInstance();
					setCal.setTimeInMillis(remindTime);
					if(cal.get(Calendar.DAY_OF_WEEK)!=setCal.get(Calendar.DAY_OF_WEEK)){
						return ;
					}
				}
				reIntent.putExtra("ALARM_NOTE_ID_STR", enote.getNoteid());
				
				// NEW_TASK is needed because a receiver's context is not an activity.
				reIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				reIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				
				context.startActivity(reIntent);
			}
		}
	}
	
}
