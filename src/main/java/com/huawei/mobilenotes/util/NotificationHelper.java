/*
 * Builds and posts the app's notifications: a persistent panel with two quick-action buttons, and
 * the notifications that keep RemindSetService, ConvertService and RecordService in the
 * foreground. On Android O and later each builder first creates a low-importance channel with
 * lights and vibration off, under an ID of its own. Each purpose has a fixed notification ID, so
 * posting again replaces the earlier notification. The record notification is rebuilt by
 * updateRecordNotification under the ID it was started with, so it changes in place, and each
 * start method is paired with a stop method that calls stopForeground(true).
 */
package com.huawei.mobilenotes.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.service.convert.ConvertService;
import com.huawei.mobilenotes.service.record.RecordService;
import com.huawei.mobilenotes.service.remind.RemindSetService;
import com.huawei.mobilenotes.ui.splash.SplashActivity;

/**
 * 通知管理类
 */
public class NotificationHelper
{
    // APP常驻通知栏(包含下来通知栏上的通知和按钮)
    private static final int NOTIFICATION_APP_ID = 0x001;
    // 设置提醒
    private static final int NOTIFICATION_ALARM_ID = 0x002;
    // 录音
    private static final int NOTIFICATION_RECORD_ID = 0x003;
    // 转文字
    private static final int NOTIFICATION_CONVERT_ID = 0x004;

    // 关闭指示灯和振动
    private static final boolean LIGHTS = false;
    private static final boolean VIBRATE = false;

    /**
     * Looked up once in the constructor and used for posting, cancelling and creating channels.
     */
    private NotificationManager notificationManager;

    /**
     * Only showAppNotification builds from this context; the foreground methods use the service
     * passed in.
     */
    private Context context;

    public NotificationHelper(Context context)
    {
        this.context = context;
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelAll()
    {
        // Also removes the persistent app notification, which the user cannot swipe away.
        notificationManager.cancelAll();
    }

    public void cancelAppNotification()
    {
        notificationManager.cancel(NOTIFICATION_APP_ID);
    }

    public void showAppNotification()
    {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The channel name equals its ID; creating a channel that already exists does not
            // reset its importance or the user's changes, so this runs on every call.
            NotificationChannel channel = new NotificationChannel("com.huawei.mobilenotes.notification.APP",
                    "com.huawei.mobilenotes.notification.APP", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(LIGHTS);
            channel.enableVibration(VIBRATE);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, "com.huawei.mobilenotes.notification.APP");
        } else
        {
            builder = new Notification.Builder(context);
        }

        /*第1个按钮的触发动作--新建文字笔记*/
        Intent intent1 = new Intent("com.huawei.mobilenotes.action.NOTE_NOTIFICATION");
        intent1.addCategory("com.huawei.mobilenotes.category.NEW_TEXT_NOTE");
        // All three intents share an action and request code 0 but differ in category, which
        // Intent.filterEquals compares, so they yield three separate PendingIntents; with equal
        // categories FLAG_UPDATE_CURRENT would merge them into one.
        PendingIntent pIntentBtn1 = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        /*第2个按钮的触发动作--新建语音录音文件转文字笔记*/
        Intent intent2 = new Intent("com.huawei.mobilenotes.action.NOTE_NOTIFICATION");
        intent2.addCategory("com.huawei.mobilenotes.category.NEW_RECOGNIZE_NOTE");
        PendingIntent pIntentBtn2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        /*启动App*/
        Intent invokeApp = new Intent("com.huawei.mobilenotes.action.NOTE_NOTIFICATION");
        invokeApp.addCategory("com.huawei.mobilenotes.category.INVOKE_APP");
        PendingIntent pIntentApp = PendingIntent.getActivity(context, 0, invokeApp, PendingIntent.FLAG_UPDATE_CURRENT);
        /*App Content*/
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.app_notification_view); // 创建一个RemoteViews对象
        // Only the two buttons carry their own intents; a tap anywhere else on the notification
        // fires pIntentApp as the content intent.
        contentView.setOnClickPendingIntent(R.id.ibtn_new_text_note, pIntentBtn1);
        contentView.setOnClickPendingIntent(R.id.ibtn_new_recognize_note, pIntentBtn2);

        // Ongoing with auto-cancel off, so it stays until cancelAppNotification or cancelAll;
        // PRIORITY_MAX only matters on releases before O, where no channel exists.
        Notification notification = builder
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContent(contentView)
                .setContentIntent(pIntentApp)
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
                .setSound(null)
                .setVibrate(null)
                .setAutoCancel(false)
                .build();
        // Reusing NOTIFICATION_APP_ID replaces an earlier copy instead of stacking a second one.
        notificationManager.notify(NOTIFICATION_APP_ID, notification);
    }

    /**
     * 启动提醒的通知栏信息
     * @param service
     */
    public void startRemindForeground(RemindSetService service)
    {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("com.huawei.mobilenotes.notification.REMIND_SET",
                    "com.huawei.mobilenotes.notification.REMIND_SET", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(LIGHTS);
            channel.enableVibration(VIBRATE);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(service, "com.huawei.mobilenotes.notification.REMIND_SET");
        }else
        {
            builder = new Notification.Builder(service);
        }

        Notification notification = builder
                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle("和笔记")
                .setContentText("和笔记正在设置闹钟提醒")
                .setOngoing(true)
                .setSound(null)
                .setVibrate(null)
                .setAutoCancel(false)
                .build();

        // Shows the notification and makes the service a foreground service under
        // NOTIFICATION_ALARM_ID.
        service.startForeground(NOTIFICATION_ALARM_ID, notification);
    }

    /**
     * 关闭提醒的通知栏信息
     * @param service
     */
    public void stopRemindForeground(RemindSetService service)
    {
        // true removes the notification as well as ending the foreground state.
        service.stopForeground(true);
    }

    /**
     * 启动转写的通知栏信息
     * @param service
     */
    public void startConvertForeground(ConvertService service)
    {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("com.huawei.mobilenotes.notification.CONVERT",
                    "com.huawei.mobilenotes.notification.CONVERT", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(LIGHTS);
            channel.enableVibration(VIBRATE);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(service, "com.huawei.mobilenotes.notification.CONVERT");
        }else
        {
            builder = new Notification.Builder(service);
        }

        // Opens SplashActivity the way the launcher would, with NEW_TASK because the PendingIntent
        // fires from outside any activity.
        Intent intent = new Intent(service, SplashActivity.class);//新建Intent 和 PendingIntent
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // This intent matches the one built for the record notification, so both notifications
        // share one PendingIntent and a tap on either opens the same screen.
        PendingIntent pi = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = builder
                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentIntent(pi)
                .setContentTitle("和笔记正在录音转文字...")
                .setContentText("点击查看详情")
                .setOngoing(true)
                .setSound(null)
                .setVibrate(null)
                .setAutoCancel(false)
                .build();

        service.startForeground(NOTIFICATION_CONVERT_ID, notification);
    }

    /**
     * 关闭转写的通知栏信息
     * @param service
     */
    public void stopConvertForeground(ConvertService service)
    {
        service.stopForeground(true);
    }

    // 录音service
    /**
     * 启动录音的通知栏信息
     * @param service
     */
    public void startRecordForeground(RecordService service, long startTime)
    {
        // Uses the same builder as updates, starting in the recording state with the given time.
        Notification notification = buildRecordNotification(service, true, startTime);
        service.startForeground(NOTIFICATION_RECORD_ID, notification);
    }

    /**
     * 关闭录音的通知栏信息
     * @param service
     */
    public void stopRecordForeground(RecordService service)
    {
        service.stopForeground(true);
    }

    /**
     * 修改录音的通知栏信息
     * @param service
     * @param isStart
     */
    public void updateRecordNotification(RecordService service, boolean isStart, long startTime)
    {
        Notification notification = buildRecordNotification(service, isStart, startTime);
        // Posting under the foreground ID replaces the visible content without calling
        // startForeground again.
        notificationManager.notify(NOTIFICATION_RECORD_ID, notification);
    }

    private Notification buildRecordNotification(RecordService service, boolean isStart, long startTime)
    {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("com.huawei.mobilenotes.notification.RECORD",
                    "com.huawei.mobilenotes.notification.RECORD", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(LIGHTS);
            channel.enableVibration(VIBRATE);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(service, "com.huawei.mobilenotes.notification.RECORD");
        }else
        {
            builder = new Notification.Builder(service);
        }

        Intent intent = new Intent(service, SplashActivity.class);//新建Intent 和 PendingIntent
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pi = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // startTime arrives in milliseconds and is shown as whole seconds, with negatives clamped
        // to 0; 125,400 becomes 125 before FileUtils.formatDuration turns it into the content
        // text.
        startTime /= 1000;
        if (startTime < 0)
        {
            startTime = 0;
        }
        return builder
                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentIntent(pi)
                .setContentTitle(isStart ? "和笔记正在录音..." : "和笔记暂停录音")
                .setContentText(FileUtils.formatDuration((int)startTime))
                .setOngoing(true)
                .setSound(null)
                .setVibrate(null)
                .setAutoCancel(false)
                .build();
    }
}
