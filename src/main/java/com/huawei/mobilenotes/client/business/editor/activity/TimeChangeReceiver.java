package com.huawei.mobilenotes.client.business.editor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.huawei.mobilenotes.client.business.editor.RemindUtil;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.utils.date.DateUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.util.List;

// 时间改变后
public class TimeChangeReceiver extends BroadcastReceiver {

	/**
	 * After a system time change, every stored reminder is rescheduled on a background thread,
	 * keeping the database query off the main thread. The broadcast stays pending until that is
	 * done, so the process is kept alive for it.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.i("TimeChangeReceiver:", "时间改变了  重设提醒 --->");
		String currenttime = System.currentTimeMillis()
				+ "";
		LogUtil.i("TimeChangeReceiver:",
				"现在时间  ---> "
						+ DateUtil.formatLongTime(currenttime,
								"yyyy-MM-dd HH:mm"));
		BootComplTask task = new BootComplTask(context, goAsync());
		task.execute();
	}

	private class BootComplTask extends AsyncTask<Void, Integer, Boolean> {
		private Context context;
		private PendingResult pendingResult;

		public BootComplTask(Context context, PendingResult pendingResult) {
			this.context = context;
			this.pendingResult = pendingResult;
		}

		@Override
		protected Boolean doInBackground(Void... param) {
			List<ENote> list = DBObjectQuery.getRemindNotes(context);

			// All reminders are cancelled before any is set again. A null list does nothing and
			// returns false; the result is not used.
			if (null != list) {
				RemindUtil reminUtil = RemindUtil.getInstance(context);
				for (int i = 0; i < list.size(); i++) {
					reminUtil.cancelRemind(context, list.get(i).getNoteid());
				}
				for (int i = 0; i < list.size(); i++) {
					reminUtil.setRemind(list.get(i), context);
				}
				return true;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pendingResult.finish();
		}

	}

}
