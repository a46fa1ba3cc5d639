/*
 * Shows one note's reminder over the lock screen, looping an alarm sound and vibrating when the
 * sound flag is 1 or 2. It closes on the confirm button, Back, the Home key or the screen turning
 * off. onCreate reads the note id, remind type and sound flag from the launching intent. It builds
 * a DaoSession to assemble a title-and-text message, closes the helper, and registers two
 * receivers that onDestroy unregisters. onResume and onPause pair the wake lock. When destroyed, a
 * reminder of any type other than 0 or 1 is scheduled again if its next trigger is at least a
 * minute away.
 */
package com.huawei.mobilenotes.ui.note.remind;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.DevOpenHelper;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteContent;
import com.huawei.mobilenotes.greendao.TbNoteContentDao;
import com.huawei.mobilenotes.model.note.Content;
import com.huawei.mobilenotes.model.note.Note;
import com.huawei.mobilenotes.util.AppUtils;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.Logger;
import com.huawei.mobilenotes.util.RemindNotifier;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 提醒时的交互界面
 * 
 *
 */
public class RemindPresentActivity extends Activity implements View.OnClickListener {

    private TextView messageView;

    private Button confirmButton;

    /**
     * Created in onCreate, acquired in onResume and released in onPause, so it is held only while
     * the reminder is in the foreground.
     */
    private PowerManager.WakeLock wl;

    private PowerManager pm;

    // 声音振动提醒标志
    private int soundOrVibrate;

    // 声音
    private MediaPlayer player;

    /**
     * Set together with player only when soundOrVibrate is 1 or 2; the receivers, onBackPressed
     * and onClick test that same condition before using either.
     */
    private Vibrator vibrator;

    private String noteId;

    private int remindType;

    /**
     * Read in onDestroy to reschedule the reminder; stays null when no note was loaded for noteId,
     * and then nothing is rescheduled.
     */
    private TbNote note;


    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS is also broadcast for other reasons, so only the homekey reason
     * stops the alarm and closes the screen.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        final String reasonExtra = "reason";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 按下HOME键
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonExtra);
                if (reason != null && reason.equals(homeKeyReason)) {
                    // 关闭声音振动.
                    if (soundOrVibrate == 1 || soundOrVibrate == 2) {
                        player.stop();
                        player.release();
                        vibrator.cancel();
                    }
                    finish();
                }
            }
        }
    };

    /**
     * 上边是只处理了屏幕按Home按钮的,下面便是屏幕锁定时Receiver监听.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // 关闭声音振动.
                if (soundOrVibrate == 1 || soundOrVibrate == 2) {
                    player.stop();
                    player.release();
                    vibrator.cancel();
                }
                finish();
            }
        }
    };

    /**
     * 查找文本建议添加到message显示
     * 
     * @param tbNote 对应项
     * @return 特定笔记对应的
     */
    private Content findTextContent(Note tbNote) {
        // Returns the first content in list order whose type is TEXT or RICHTEXT, or null when
        // none matches or the list is empty.
        Iterator<Content> it = tbNote.getContents().iterator();
        Content cnt = null;
        while (it.hasNext()) {
            cnt = it.next();
            if (StringUtils.isEqual(cnt.getType(), "TEXT")
                    || StringUtils.isEqual(cnt.getType(), "RICHTEXT")) {
                // 内容为文本或者内容为富文本
                return cnt;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Player and vibrator exist only under this condition, matching onCreate;
        // super.onBackPressed above already begins finishing the activity.
        if (soundOrVibrate == 1 || soundOrVibrate == 2) {
            player.stop();
            player.release();
            vibrator.cancel();
        }
        finish();
    }

    /**
     * 当点击任何地方，退出界面。
     * 
     */
    @Override
    public void onClick(View v) {
        if (soundOrVibrate == 1 || soundOrVibrate == 2) {
            player.stop();
            player.release();
            vibrator.cancel();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Behind-window dimming ranges from 0 (none) to 1 (fully dark); 0.5 darkens it halfway.
        float dim = (float) 0.5;
        getWindow().setDimAmount(dim);
        Window win = this.getWindow();
        // These flags wake the screen, show this window over the keyguard and keep the screen on
        // while it is displayed.
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.clock_alarm_act);

        // A missing extra defaults to 1, so sound and vibration start unless the sender passes a
        // different value.
        soundOrVibrate =
                getIntent().getIntExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_SOUNDORVIBRATOR", 1);
        noteId = getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID");
        remindType = getIntent().getIntExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", 1);
        messageView = (TextView) findViewById(R.id.remind_message);
        messageView.clearFocus();
        confirmButton = (Button) findViewById(R.id.remind_confirm);
        confirmButton.setOnClickListener(this);
        // 声音,震动,和消息逻辑.

        // 声音和振动提醒
        if (soundOrVibrate == 1 || soundOrVibrate == 2) {
            // 播放提醒声音
            player = MediaPlayer.create(this, R.raw.in_call_alarm);
            // 获得手机震动
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern is 500 ms wait, 500 ms vibrate, repeated; repeat index 0 loops from the
            // first entry until cancel is called.
            vibrator.vibrate(new long[] {
                    500, 500, 500, 500
            }, 0);
            // 设置音乐循环播放
            player.setLooping(true);
            player.start();
        }
        String message = "";
        // 消息提醒的简单消息显示
        // 通过NOTEID获取笔记项相关内容，简单地把文字内容之作内容显示出来
        DevOpenHelper helper =
                new DevOpenHelper(this, AppUtils.getDbName(this) + ".db");
        org.b.a.a.a_2 db = helper.a();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.a();
        note = daoSession.getTbNoteDao().b(noteId);
        String message1 = "";
        String message2 = "";
        if (note != null) {
            message1 = note.getTitle() == null ? "" : note.getTitle();
            Note tbNote = new Note();
            org.b.a.d.g_2<TbNoteContent> query = null;
            List<Content> cnt = new ArrayList<Content>();
            if (0 == 0) {
                query =
                        daoSession
                                .getTbNoteContentDao()
                                .h()
                                .a(TbNoteContentDao.Properties.NoteId.a(note.getId()))
                                .a();
            } else {
                ((org.b.a.d.g_2) null).c(0, note.getId());
            }
            // Each stored content row is copied into a Content so findTextContent can scan them as
            // a Note's contents.
            for (TbNoteContent ctx : query.b()) {
                Content content = new Content();
                content.setSortOrder(ctx.getSortOrder());
                content.setData(ctx.getData());
                content.setDataContent(ctx.getDataContent());
                content.setNoteId(ctx.getNoteId());
                content.setType(ctx.getType());
                cnt.add(content);
            }
            tbNote.setContents(cnt);
            Content content = findTextContent(tbNote);
            // The text is passed through StringUtils.truncate with 300; with no TEXT or RICHTEXT
            // content the second part is empty.
            message2 =
                    content == null ? "" : StringUtils.truncate(
                            content.getDataContent(), 300);
        }
        // The database is only needed for loading; note stays in memory for onDestroy after the
        // helper is closed.
        helper.close();
        // 设置提醒显示内容为： 标题：内容
        if (!StringUtils.isEmpty(message1) && StringUtils.isEmpty(message2)) {
            message = message1;
        } else if (StringUtils.isEmpty(message2) || !StringUtils.isEmpty(message1)) {
            if (!StringUtils.isEmpty(message2) && !StringUtils.isEmpty(message1)) {
                message = message1 + ":" + message2;
            } else {
                message = "";
            }
        } else {
            // 和message2相等
            message = message2;
        }
        messageView.setText(message);

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on; it is acquired in
        // onResume, not here.
        wl = pm.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP),
                "SimpleTimer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, filter);
        /**
         * 注册当屏幕锁定时Receiver
         */
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, screenOffFilter);

        // Type 0 would give index -1, so it is clamped to 0; for example, type 1 reads the first
        // name and type 4 the fourth.
        int index = remindType - 1 < 0 ? 0 : remindType - 1;
        Logger.d(this, "类型: " + getResources().getStringArray(R.array.note_remind_type)[index]
                + " 笔记标题: " + message1);
    }

    @Override
    protected void onDestroy() {
        // 注销Receivers.
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
        /**
         * 提醒关闭后如果不为一次性需要再次申请
         */
        if (note != null) {
            String remindTime = note.getRemindTime();
            TbNote tbNote = note;
            int remindType = tbNote.getRemindType();
            // Types 0 and 1, which RemindSetFragment saves as a fixed date, are not rescheduled;
            // other types with a stored time are.
            if (remindType != 1 && remindType != 0 && !StringUtils.isEmpty(remindTime)) {
                long trggerTimeAfter =
                        DateUtils.getNextTriggerTime(remindType, Long.valueOf(remindTime),
                                System.currentTimeMillis());
                // A next trigger less than a minute away is skipped: with now at 08:00:00,
                // 08:00:30 is dropped and 08:01:00 is set.
                long timeMore = 60 * 1000; // 一分钟
                if (trggerTimeAfter >= System.currentTimeMillis() + timeMore) {
                    RemindNotifier.setAlarm(this, remindType,
                            tbNote.getId(), trggerTimeAfter, 1);
                }
            }
        }
        // Any exception while stopping the player or vibrator is logged and ignored so
        // super.onDestroy still runs.
        try {
            // Release the Player and Vibrator resources
            if (player != null && player.isPlaying()) {
                player.stop();
                player.release();
            }
            if (vibrator != null && vibrator.hasVibrator())
                vibrator.cancel();
        } catch (Exception e) {
            Log.e("JC_RemindPActivity", "stop alarm error when destory!");
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wl.release();
    }

    @Override
    protected void onResume() {
        // Acquired on every resume and released on the matching pause, keeping the acquire and
        // release counts equal.
        wl.acquire();
        super.onResume();
    }

}
