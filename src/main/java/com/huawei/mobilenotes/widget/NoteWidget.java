/*
 * An app-widget provider whose only work is on update. For each widget id it builds a fresh set of
 * remote views from the note_widget layout and binds six icons to PendingIntents that open
 * activities. It then pushes those views to that widget. The other lifecycle callbacks just defer
 * to the base class.
 */
package com.huawei.mobilenotes.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.huawei.mobilenotes.R;

public class NoteWidget extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty id array skips the loop, so no widget is touched.
        for(int appWidgetId: appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.note_widget);

            // Every button intent shares the same action and differs only in its category. The
            // intents are implicit, so the system resolves them through intent filters, and only
            // filters that also list that category match.
            Intent homeIntent = new Intent("com.huawei.mobilenotes.action.NOTE_APP_WIDGET");
            homeIntent.addCategory("com.huawei.mobilenotes.category.SWITCH_NOTE");
            // Request codes 0, 1, 3, 2, 6 and 4 differ per button. With FLAG_UPDATE_CURRENT, a
            // later update reuses and refreshes a matching PendingIntent instead of creating
            // another.
            PendingIntent homePendingIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.img_home, homePendingIntent);

            Intent newIntent = new Intent("com.huawei.mobilenotes.action.NOTE_APP_WIDGET");
            newIntent.addCategory("com.huawei.mobilenotes.category.NEW_TEXT_NOTE");
            PendingIntent newPendingIntent = PendingIntent.getActivity(context, 1, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.img_new, newPendingIntent);

            Intent recognizeIntent = new Intent("com.huawei.mobilenotes.action.NOTE_APP_WIDGET");
            recognizeIntent.addCategory("com.huawei.mobilenotes.category.NEW_RECOGNIZE_NOTE");
            PendingIntent recognizePendingIntent = PendingIntent.getActivity(context, 3, recognizeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.img_voice, recognizePendingIntent);

            Intent cameraIntent = new Intent("com.huawei.mobilenotes.action.NOTE_APP_WIDGET");
            cameraIntent.addCategory("com.huawei.mobilenotes.category.NEW_CAMERA_NOTE");
            PendingIntent cameraPendingIntent = PendingIntent.getActivity(context, 2, cameraIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.img_camera, cameraPendingIntent);

            Intent recordIntent = new Intent("com.huawei.mobilenotes.action.NOTE_APP_WIDGET");
            recordIntent.addCategory("com.huawei.mobilenotes.category.NEW_MEETING_RECORD");
            PendingIntent recordPendingIntent = PendingIntent.getActivity(context, 6, recordIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.img_record, recordPendingIntent);

            Intent searchIntent = new Intent("com.huawei.mobilenotes.action.NOTE_APP_WIDGET");
            searchIntent.addCategory("com.huawei.mobilenotes.category.NOTE_SEARCH");
            PendingIntent searchPendingIntent = PendingIntent.getActivity(context, 4, searchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.img_search, searchPendingIntent);

            // Replaces the widget's whole view with this one; the views are rebuilt per id, but
            // every widget receives the same buttons.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }

        // The base update runs only after every widget has been pushed.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
