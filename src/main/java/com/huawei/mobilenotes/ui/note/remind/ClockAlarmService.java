/*
 * Re-arms reminder alarms on an IntentService worker thread. onCreate injects preferences and
 * daoSession through ClockAlarmComponent before any onHandleIntent call uses them. When the
 * is_logined flag is set, the user number is read from the TbNoteConfig obtained with app_number.
 * Each queried note with a non-empty remind time gets its next trigger time from
 * DateUtils.getNextTriggerTime. RemindNotifier.setAlarm is called only when that time is not older
 * than the cutoff below.
 */
package com.huawei.mobilenotes.ui.note.remind;

import android.app.IntentService;
import android.content.Intent;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteConfig;
import com.huawei.mobilenotes.greendao.TbNoteDao;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.Preferences;
import com.huawei.mobilenotes.util.RemindNotifier;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.List;

/**
 * 本类设计为intentService 主要用于生成周期提醒信息
 * 
 * 
 */
public class ClockAlarmService extends IntentService {

    private static final String TAG = ClockAlarmService.class.getName();

    Preferences preferences;

    DaoSession daoSession;


    public ClockAlarmService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ClockAlarmComponent.builder().appComponent(NoteApplication.getInstance().getAppComponent()).build()
                .inject(ClockAlarmService.this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        boolean isLogin = preferences.getBoolean("is_logined");
        if (isLogin) {
            String appNumber = preferences.getString("app_number");
            TbNoteConfig tbNoteConfig = daoSession.getTbNoteConfigDao().b(appNumber);
            String userNumber = tbNoteConfig.getUserNumber();
            List<TbNote> notes =
                    daoSession.getTbNoteDao().h().a(TbNoteDao.Properties.UserNumber.a(userNumber)).a().b();
            for (TbNote tbNote : notes) {
                String remindTime = tbNote.getRemindTime();
                int remindType = tbNote.getRemindType();
                if (!StringUtils.isEmpty(remindTime)) {
                    // Example: at 10:00:00 the cutoff is 09:57:00, so a next time of 09:58 is set
                    // and 09:56 is skipped; a non-numeric remind time makes Long.valueOf throw.
                    long time = DateUtils.getNextTriggerTime(remindType, Long.valueOf(remindTime),
                            System.currentTimeMillis());
                    // 时间在3分钟误差内需要提醒
                    if (time >= System.currentTimeMillis() - 180000) {
                        RemindNotifier.setAlarm(ClockAlarmService.this, remindType, tbNote.getId(),
                                time, 1);
                    }
                }
            }
        }
    }

}
