/*
 * Drives a larger widget that also shows a scrolling note list. buildViews wires the same six
 * launcher icons as the smaller widget, attaches the list to a remote-views service that supplies
 * its rows, and sets a broadcast template so that tapping a row comes back to this provider.
 * onReceive either asks the list to reload its data or turns a row tap into an activity launch for
 * that note. onUpdate pushes freshly built views to each widget id.
 */
package com.huawei.mobilenotes.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.service.widget.WidgetListUpdateService;

public class NoteWidget4x3 extends AppWidgetProvider {

    /**
     * Static, so callers outside the provider can rebuild a widget's views for a given id; each
     * call creates new RemoteViews and PendingIntents.
     */
    public static RemoteViews buildViews(Context context, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.note_widget4x3);

        Intent homeIntent = new Intent("com.huawei.mobilenotes.action.NOTE_APP_WIDGET");
        homeIntent.addCategory("com.huawei.mobilenotes.category.SWITCH_NOTE");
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

        // The list gets its rows from WidgetListUpdateService; while the adapter has no rows, the
        // app_empty_view layout is shown in the list's place.
        Intent serviceIntent = new Intent(context, WidgetListUpdateService.class);
        remoteViews.setEmptyView(R.id.lv_notelist, R.layout.app_empty_view);
        remoteViews.setRemoteAdapter(R.id.lv_notelist, serviceIntent);


        // Collection rows share this template: a row's fill-in intent is merged into it on click,
        // and the broadcast returns to this class with the collection-view action and the widget
        // id.
        Intent template = new Intent(context, NoteWidget4x3.class);
        template.setAction("com.huawei.mobilenotes.action.COLLECTION_VIEW");
        template.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent templatePendingIntent = PendingIntent.getBroadcast(context, 0, template, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setPendingIntentTemplate(R.id.lv_notelist, templatePendingIntent);
        return remoteViews;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action is ignored outright. In that case the base onReceive is not
        // called either, so such broadcasts reach none of the lifecycle callbacks.
        if(action != null && !action.isEmpty()){
            if(action.equals("com.huawei.mobilenotes.action.WIDGET_LIST_REFRESH")
                    || action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    || action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)){

                // Every instance of this widget is refreshed, not only one id;
                // notifyAppWidgetViewDataChanged makes each list re-query its row data.
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, NoteWidget4x3.class));
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_notelist);
            } else if(action.equals("com.huawei.mobilenotes.action.COLLECTION_VIEW")) {
                Intent switchIntent = new Intent("com.huawei.mobilenotes.action.NOTE_APP_WIDGET");
                switchIntent.addCategory("com.huawei.mobilenotes.category.NOTE_DETAIL");

                // The note id comes from the tapped row's merged intent; if it is absent,
                // getStringExtra yields null and that null is forwarded.
                switchIntent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", intent.getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID"));
                // A receiver context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(switchIntent);
            }
            // The base call lets ACTION_APPWIDGET_UPDATE still reach onUpdate after the list
            // refresh above.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for(int appWidgetId: appWidgetIds) {

            buildViews(context, appWidgetId);

            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId));
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
