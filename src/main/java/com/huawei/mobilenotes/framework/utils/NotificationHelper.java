/*
 * Posts and cancels the app's status-bar notifications, each kind under one of the fixed IDs
 * below. All methods are synchronized on the class and share one NotificationManager, which the
 * first call fetches from its Context and caches. Before posting, most methods call clearAll so
 * that earlier status messages are removed and only the newest remains. The sync notices also do
 * nothing when no username is stored. Progress updates reuse ID_PROGRESS and are replaced in place
 * rather than cleared.
 */
package com.huawei.mobilenotes.framework.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.login.ErrorMessage;

public final class NotificationHelper
{
    /**
     * Notification IDs: posting again under the same ID replaces the earlier notification, and
     * cancel takes the same ID.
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
     * Cached manager, null until the first method runs; clearAll depends on it already being set.
     */
    static NotificationManager mNotificationMgr;

    private NotificationHelper()
    {
    }

    /**
     * Cancels one notification by its ID; an ID with nothing posted changes nothing.
     */
    public static synchronized void clearNotification(Context context, int id)
    {
        if (mNotificationMgr == null)
        {
            mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        mNotificationMgr.cancel(id);
    }

    public static synchronized void notifySDCardError(Context context)
    {
        if (mNotificationMgr == null)
        {
            mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Removes the other status messages first so this error shows alone.
        clearAll();
        long when = System.currentTimeMillis();
        // The same text serves as the ticker and as the title.
        Notification notification = new Notification(R.drawable.icon_notify, "同步失败，请检查SD卡", when);

        // Assigning rather than OR-ing makes this the only flag, so the notification is dismissed
        // when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent(context, context.getApplicationContext().getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notification.setLatestEventInfo(context, "同步失败，请检查SD卡", null, contentIntent);
        mNotificationMgr.notify(ID_SDCARD_ERROR, notification);
    }

    public static synchronized void notifyUnknowedError(Context context, int errorCode)
    {
        if (mNotificationMgr == null)
        {
            mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        
        // The numeric code is turned into a string and looked up to get the text used both as
        // ticker and as title.
        String errorStr = ErrorMessage.getErrorCode(context, String.valueOf(errorCode));
        
        clearAll();
        
        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.icon_notify, errorStr, when);

        notification.flags = Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent(context, context.getApplicationContext().getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notification.setLatestEventInfo(context, errorStr, null, contentIntent);
        mNotificationMgr.notify(ID_UNKNOWED_ERROR, notification);
    }

    /**
     * Cancels every ID except ID_PROGRESS and ID_SYNC_CATEGORIES, so a running progress bar and a
     * categories notice survive. Callers must set mNotificationMgr before calling it, or it throws
     * NullPointerException.
     */
    private static synchronized void clearAll()
    {
        mNotificationMgr.cancel(ID_SDCARD_ERROR);
        mNotificationMgr.cancel(ID_NET_ERROR);
        mNotificationMgr.cancel(ID_SYNC_DONE);
        mNotificationMgr.cancel(ID_SYNC_FAIL);
        mNotificationMgr.cancel(ID_DOWNLOAD_INFO);
        mNotificationMgr.cancel(ID_UNKNOWED_ERROR);
    }

    public static synchronized void notifyNetError(Context context)
    {
        // 是否登录，没有登录就不提示
        if (StringUtils.isEmpty(DataStoreUtils.getUsername(context)))
        {
            // The return comes before the manager is fetched and before clearAll, so existing
            // notifications stay as they are when no user is stored.
            return;
        }

        if (mNotificationMgr == null)
        {
            mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        clearAll();
        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.icon_notify, "同步失败，请检查网络设置", when);

        notification.flags = Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent(context, context.getApplicationContext().getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notification.setLatestEventInfo(context, "同步失败，请检查网络设置", null, contentIntent);
        mNotificationMgr.notify(ID_NET_ERROR, notification);
    }

    public static synchronized void notifySyncDone(Context context)
    {
        // 是否登录，没有登录就不提示
        if (StringUtils.isEmpty(DataStoreUtils.getUsername(context)))
        {
            return;
        }
        if (mNotificationMgr == null)
        {
            mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        clearAll();

        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.icon_notify, "同步成功", when);

        notification.flags = Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent(context, context.getApplicationContext().getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notification.setLatestEventInfo(context, "同步成功", null, contentIntent);
        mNotificationMgr.notify(ID_SYNC_DONE, notification);
    }

    public static synchronized void notifySyncFail(Context context, int sum)
    {
        // 是否登录，没有登录就不提示
        if (StringUtils.isEmpty(DataStoreUtils.getUsername(context)))
        {
            return;
        }

        if (mNotificationMgr == null)
        {
            mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        clearAll();
        long when = System.currentTimeMillis();
        // A null ticker means no text scrolls into the status bar; the count of unfinished notes
        // appears only in the expanded content line, so a sum of 3 puts 3 into that line.
        Notification notification = new Notification(R.drawable.icon_notify, null, when);

        notification.flags = Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent(context, context.getApplicationContext().getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notification.setLatestEventInfo(context, "同步未完成", "共" + sum + "个笔记未完成", contentIntent);
        mNotificationMgr.notify(ID_SYNC_FAIL, notification);
    }

    /**
     * Same as the counted variant, but it uses one fixed text as ticker and title and shows no
     * count.
     */
    public static synchronized void notifySyncFail(Context context)
    {
        // 是否登录，没有登录就不提示
        if (StringUtils.isEmpty(DataStoreUtils.getUsername(context)))
        {
            return;
        }

        if (mNotificationMgr == null)
        {
            mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        clearAll();
        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.icon_notify, "同步未完成", when);

        notification.flags = Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent(context, context.getApplicationContext().getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notification.setLatestEventInfo(context, "同步未完成", null, contentIntent);
        mNotificationMgr.notify(ID_SYNC_FAIL, notification);
    }

    public static synchronized void notifySyncCategories(Context context, boolean isNoNG)
    {
        // 是否登录，没有登录就不提示
        if (StringUtils.isEmpty(DataStoreUtils.getUsername(context)))
        {
            return;
        }
        if (mNotificationMgr == null)
        {
            mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // clearAll runs before the flag is checked, so a true isNoNG only clears the other
        // notifications and posts nothing.
        clearAll();

        // A false flag posts the categories notice under ID_SYNC_CATEGORIES, which later clearAll
        // calls do not cancel.
        if (!isNoNG)
        {
            String msg = "同步分类未完成";
            long when = System.currentTimeMillis();
            Notification notification = new Notification(R.drawable.icon_notify, msg, when);

            notification.flags = Notification.FLAG_AUTO_CANCEL;

            Intent intent = new Intent(context, context.getApplicationContext().getClass());
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

            notification.setLatestEventInfo(context, msg, null, contentIntent);
            mNotificationMgr.notify(ID_SYNC_CATEGORIES, notification);
        }
    }

    /**
     * Shows a custom layout with the title, formatted progress text and a bar. It is reposted
     * under ID_PROGRESS on each call, so it updates in place. It does not call clearAll and sets
     * no auto-cancel flag.
     */
    public static synchronized void notifyProgress(Context context, String title, int progress)
    {
        if (mNotificationMgr == null)
        {
            mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Notification notification = new Notification();
        notification.icon = R.drawable.icon_notify;
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notify_progress);
        notification.contentView.setTextViewText(R.id.tv_title, title);
        notification.contentView.setTextViewText(R.id.tv_progress,
            context.getString(R.string.download_progress, progress));

        // The maximum is 100 and the bar is determinate, so progress works as a percentage: 40
        // fills 40 of 100.
        notification.contentView.setProgressBar(R.id.progress_bar, 100, progress, false);

        Intent intent = new Intent(context, context.getApplicationContext().getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.contentIntent = contentIntent;
        mNotificationMgr.notify(ID_PROGRESS, notification);
    }

    /**
     * Resolves message as a string resource ID and hands the text to the String overload.
     */
    public static synchronized void notifyDownloadInfo(Context context, int message)
    {
        notifyDownloadInfo(context, context.getString(message));
    }

    public static synchronized void notifyDownloadInfo(Context context, String message)
    {
        if (mNotificationMgr == null)
        {
            mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        clearAll();
        // clearAll leaves the progress bar in place, so it is cancelled here explicitly and the
        // final download message takes its place.
        mNotificationMgr.cancel(ID_PROGRESS);

        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.icon_notify, message, when);

        notification.flags = Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent(context, context.getApplicationContext().getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notification.setLatestEventInfo(context, message, null, contentIntent);
        mNotificationMgr.notify(ID_DOWNLOAD_INFO, notification);
    }

}
