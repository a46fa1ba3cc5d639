/*
 * Runs in the background and re-registers system reminders, through RemindUtil.setRemind, for
 * every note that DBObjectQuery.getRemindNotes returns. The result is false only when the query
 * returns null.
 */
package com.huawei.mobilenotes.client.business.editor.activity.remindactivity;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.mobilenotes.client.business.editor.RemindUtil;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.pojo.ENote;

import java.util.List;

public class RemindSetTask extends AsyncTask<Void, Integer, Boolean> {

	private Context context;

	public RemindSetTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(Void... args) {
		// 查询所有有提醒时间的笔记
		List<ENote> remindNotes = DBObjectQuery.getRemindNotes(context);
		if (remindNotes != null) {
			RemindUtil remindUtil = RemindUtil.getInstance(context);
			// Each note is set inside its own try block, so an exception on one note does not stop
			// the rest.
			for (int i = 0; i < remindNotes.size(); i++) {
				// 为每个设置了提醒时间的笔记设置系统提醒
				try {
					remindUtil.setRemind(remindNotes.get(i), context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		} else {
			return false;
		}
	}
}
