/*
 * Posts and cancels the app's status-bar notices for sync and download events, each under a fixed
 * id, so a newer notice of the same kind replaces the older one. Every public method is static and
 * synchronized on the class. Each one fetches the system NotificationManager into the shared field
 * the first time it is needed. Most of them call clearAll before posting, so only the latest
 * outcome stays visible. Posted notices carry the app's launch intent, so tapping one opens the
 * app. The network-error and sync-result methods post nothing when no username is stored.
 */
package com.huawei.mobilenotes.client.business.sync.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.login.ErrorMessage;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;

public final class NotificationHelper 
{

	/**
	 * Notification ids: each kind of notice is posted under its own id, so posting that kind again
	 * replaces the previous notice instead of stacking a second one.
	 */
	public final static int ID_NET_ERROR = 1;

	public final static int ID_SDCARD_ERROR = 2;

	public final static int ID_SYNC_DONE = 3;

	public final static int ID_SYNC_FAIL = 4;

	public final static int ID_SYNC_CATEGORIES = 5;

	public final static int ID_PROGRESS = 6;

	public final static int ID_DOWNLOAD_INFO = 7;

	public final static int ID_UNKNOWED_ERROR = 8;

	/**
	 * Shared by all calls and set from the first Context passed in. clearAll reads it without a
	 * null check, which is why every caller assigns it before calling clearAll.
	 */
	static NotificationManager mNotificationMgr;

	private NotificationHelper() 
	{
	}

	/**
	 * Removes only the notice with the given id and leaves every other notice in place, unlike
	 * clearAll.
	 */
	public static synchronized void clearNotification(Context context, int id) {
		if (null == mNotificationMgr) {
			mNotificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		mNotificationMgr.cancel(id);
	}

	public static synchronized void notifySDCardError(Context context) 
	{
		if (null == mNotificationMgr) {
			mNotificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Clears the other result notices first, so the SD-card error is the only one shown.
		// Unlike the sync-result methods, it posts whether or not a username is stored.
		clearAll();
		int icon = R.drawable.icon;
		CharSequence tickerText = "同步失败，请检查SD卡";
		CharSequence contentTitle = "同步失败，请检查SD卡";
		CharSequence contentText = null;
		long when = System.currentTimeMillis();
		// Uses the old Notification constructor with setLatestEventInfo. The ticker text scrolls
		// in the status bar and the title is shown with no second line, because contentText is
		// null.
		Notification notification = new Notification(icon, tickerText, when);
		// Auto-cancel removes the notice as soon as the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Tapping the notice fires this PendingIntent, which starts the activity the package
		// declares as its launcher.
		Intent notificationIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		mNotificationMgr.notify(ID_SDCARD_ERROR, notification);
	}

	public static synchronized void notifyUnknowedError(Context context,
			int errorCode) {
		if (null == mNotificationMgr) {
			mNotificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// Turns the numeric code into display text through ErrorMessage. The code is passed as a
		// string, so 500 is looked up as "500".
		String errorStr = ErrorMessage.getErrorCode(context,
				String.valueOf(errorCode));

		clearAll();
		int icon = R.drawable.icon;
		// The same looked-up text serves as both the ticker and the title.
		CharSequence tickerText = errorStr;
		CharSequence contentTitle = errorStr;
		CharSequence contentText = null;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		mNotificationMgr.notify(ID_UNKNOWED_ERROR, notification);
	}

	/**
	 * Cancels every result notice except ID_SYNC_CATEGORIES and ID_PROGRESS, so a running progress
	 * bar survives when a new result notice is posted.
	 */
	private synchronized static void clearAll() {
		mNotificationMgr.cancel(ID_SDCARD_ERROR);
		mNotificationMgr.cancel(ID_NET_ERROR);
		mNotificationMgr.cancel(ID_SYNC_DONE);
		mNotificationMgr.cancel(ID_SYNC_FAIL);
		mNotificationMgr.cancel(ID_DOWNLOAD_INFO);
		mNotificationMgr.cancel(ID_UNKNOWED_ERROR);
	}

	public static synchronized void notifyNetError(Context context) 
	{
		// With no stored username the method returns before clearAll, so older notices are not
		// cleared either.
		if (StringUtils.isEmpty(DataStoreUtils.getUsername(context)))
			return;
		if (null == mNotificationMgr) 
		{
			mNotificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		clearAll();
		int icon = R.drawable.icon;
		CharSequence tickerText = "同步失败，请检查网络设置";
		CharSequence contentTitle = "同步失败，请检查网络设置";
		CharSequence contentText = null;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		mNotificationMgr.notify(ID_NET_ERROR, notification);
	}

	public static synchronized void notifySyncDone(Context context) {
		if (!StringUtils.isEmpty(DataStoreUtils.getUsername(context))) {
			if (null == mNotificationMgr) {
				mNotificationMgr = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			clearAll();
			int icon = R.drawable.icon;
			CharSequence tickerText = "同步成功";
			CharSequence contentTitle = "同步成功";
			CharSequence contentText = null;
			long when = System.currentTimeMillis();
			Notification notification = new Notification(icon, tickerText, when);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent notificationIntent = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);
			mNotificationMgr.notify(ID_SYNC_DONE, notification);
		}
	}

	/**
	 * Variant that reports how many notes did not finish. The ticker is null, so nothing scrolls
	 * in the status bar. The title is fixed and the count goes into the second line: sum 3 gives
	 * 共3个笔记未完成.
	 */
	public static synchronized void notifySyncFail(Context context, int sum) {
		if (!StringUtils.isEmpty(DataStoreUtils.getUsername(context))) {
			if (null == mNotificationMgr) {
				mNotificationMgr = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			clearAll();
			int icon = R.drawable.icon;
			CharSequence tickerText = null;
			CharSequence contentTitle = "同步未完成";
			CharSequence contentText = "共" + sum + "个笔记未完成";
			long when = System.currentTimeMillis();
			Notification notification = new Notification(icon, tickerText, when);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent notificationIntent = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);
			mNotificationMgr.notify(ID_SYNC_FAIL, notification);
		}
	}

	/**
	 * Count-free variant posting under the same ID_SYNC_FAIL id, so whichever of the two runs last
	 * replaces the other's notice.
	 */
	public static synchronized void notifySyncFail(Context context) {
		if (!StringUtils.isEmpty(DataStoreUtils.getUsername(context))) {
			if (null == mNotificationMgr) {
				mNotificationMgr = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			clearAll();
			int icon = R.drawable.icon;
			CharSequence tickerText = "同步未完成";
			CharSequence contentTitle = "同步未完成";
			CharSequence contentText = null;
			long when = System.currentTimeMillis();
			Notification notification = new Notification(icon, tickerText, when);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent notificationIntent = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);
			mNotificationMgr.notify(ID_SYNC_FAIL, notification);
		}
	}

	/**
	 * On success it only clears the earlier result notices and posts nothing. On failure it posts
	 * under ID_SYNC_CATEGORIES, which clearAll never cancels, so that notice stays until it is
	 * tapped or cancelled by id.
	 */
	public static synchronized void notifySyncCategories(Context context,
			boolean success) {
		if (!StringUtils.isEmpty(DataStoreUtils.getUsername(context))) {
			if (null == mNotificationMgr) {
				mNotificationMgr = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			clearAll();
			if (success) {
				return;
			} else {
				String tips = "同步分类未完成";
				int icon = R.drawable.icon;
				CharSequence tickerText = tips;
				CharSequence contentTitle = tips;
				CharSequence contentText = null;
				long when = System.currentTimeMillis();
				Notification notification = new Notification(icon, tickerText,
						when);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent notificationIntent = context.getPackageManager()
						.getLaunchIntentForPackage(context.getPackageName());
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						0, notificationIntent, 0);
				notification.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);

				mNotificationMgr.notify(ID_SYNC_CATEGORIES, notification);
			}
		}

	}

	/**
	 * Unlike the other notices, this one neither clears older notices nor sets auto-cancel. Each
	 * call replaces the same ID_PROGRESS notice in place.
	 */
	public static synchronized void notifyProgress(Context context,
			String message, int progress) 
	{
		if (null == mNotificationMgr) {
			mNotificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Built with the no-argument constructor and a RemoteViews content view instead of
		// setLatestEventInfo, so the layout's title, percentage text and bar are filled in
		// directly.
		Notification notification = new Notification();
		notification.icon = R.drawable.icon;
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notify_progress);
		notification.contentView.setTextViewText(R.id.tv_title, message);
		// The percentage text is the download_progress string resource, formatted with progress.
		notification.contentView.setTextViewText(R.id.tv_progress, context
				.getString(R.string.download_progress, progress));
		// The bar's maximum is fixed at 100, so progress is read as a percentage: 40 fills two
		// fifths of the bar. The final false keeps the bar determinate.
		notification.contentView.setProgressBar(R.id.progress_bar, 100,
				progress, false);
		Intent notificationIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.contentIntent = contentIntent;
		mNotificationMgr.notify(ID_PROGRESS, notification);
	}

	/**
	 * Resolves the string resource and delegates to the String overload. Both overloads are
	 * synchronized on the class, so the nested call re-enters the lock this thread already holds.
	 */
	public static synchronized void notifyDownloadInfo(Context context,
			int messageId) {
		notifyDownloadInfo(context, context.getString(messageId));
	}

	public static synchronized void notifyDownloadInfo(Context context,
			String message) {
		if (null == mNotificationMgr) {
			mNotificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// clearAll leaves the progress notice alone, so it is cancelled explicitly here. This way
		// the download message takes the place of the progress bar.
		clearAll();
		mNotificationMgr.cancel(ID_PROGRESS);
		int icon = R.drawable.icon;
		CharSequence tickerText = message;
		CharSequence contentTitle = message;
		CharSequence contentText = null;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		mNotificationMgr.notify(ID_DOWNLOAD_INFO, notification);
	}
}
