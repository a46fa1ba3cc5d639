/*
 * Handles note-reminder broadcasts through a chain of early returns: the action prefix, the
 * logged-in flag, a non-empty note id, the note's presence in the local database with a status
 * other than 2, and its owner phone matching the stored app number. Only a broadcast that passes
 * every check posts a NoteChangedEvent on RxBus and opens the ringing activity for that note.
 */
package com.huawei.mobilenotes.receiver;

import dagger.android.DaggerBroadcastReceiver;

import android.content.Context;
import android.content.Intent;

import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingActivity;

/**
 * 便签提醒处理接收器
 */
public class RemindHandleReceiver extends DaggerBroadcastReceiver {

    // 由RemindHandleReceiverInjector赋值
    PreferenceHelper preferences;

    // 由RemindHandleReceiverInjector赋值
    DaoSession daoSession;

    @Override
    public void onReceive(Context context, Intent intent) {
        // DaggerBroadcastReceiver.onReceive performs injection, which fills preferences and
        // daoSession, so this call must precede any use of those fields below.
        super.onReceive(context, intent);

        String action = intent.getAction();
        // This is a prefix match rather than equals, so any action that begins with this string is
        // accepted.
        if (!action.startsWith("com.huawei.mobilenotes.action.NOTE_REMIND")) {
            // 不接收其他广播
            return;
        } else if (!preferences.getBoolean("is_logined")) {
            // 未登录，不处理
            return;
        }

        String noteId = intent.getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID");
        if (StringUtils.isEmpty(noteId)) {
            // 便签ID为空，不处理
            return;
        }

        // The lookup uses the note id string as the primary key of the summary table.
        NoteSummaryEntity noteSummaryEntity = daoSession.getNoteSummaryDao().load(noteId);
        if (noteSummaryEntity == null || noteSummaryEntity.getNotestatus() == 2) {
            // 便签不存在或状态不符，不处理
            return;
        } else {
            String appNumber = preferences.getString("app_number");
            if (!StringUtils.equals(noteSummaryEntity.getUserphone(), appNumber)) {
                // 便签不属于当前账号，不处理
                return;
            }
        }

        // 发送便签变化事件
        NoteChangedEvent event = new NoteChangedEvent(null);
        // The event carries a null payload. Per the subscriber index, NoteFragment,
        // NoteEditFragment and NoteSearchFragment handle NoteChangedEvent on the main thread, so
        // any of them that is registered refreshes.
        RxBus.getDefault().post(event);

        // 启动提醒铃声页面
        Intent activityIntent = new Intent(context, RemindRingActivity.class);
        activityIntent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
        // 铃声类型，默认为1
        activityIntent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_RING_TYPE",
                intent.getIntExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_RING_TYPE",
                        1));
        // A receiver's context is not an Activity, and starting an activity from it without
        // FLAG_ACTIVITY_NEW_TASK throws.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activityIntent);
    }
}
