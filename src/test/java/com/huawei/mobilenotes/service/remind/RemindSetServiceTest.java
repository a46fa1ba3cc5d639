/*
 * Robolectric test of reminders after boot. It seeds note summaries in the app's database and
 * stores the signed-in phone in preferences, then delivers a boot broadcast. It checks that the
 * broadcast asked for RemindSetService and runs that service's work directly on the test thread.
 * The alarms that result are read back from the shadow AlarmManager, both logged in and logged
 * out. The first test also checks that cancelling the user's reminders empties the alarm list.
 */
package com.huawei.mobilenotes.service.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.receiver.BootCompletedReceiver;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * After boot the reminders of the signed-in user are armed again.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindSetServiceTest {
    /**
     * The signed-in phone: setUp stores it as app_number, and seeded notes are owned either by it
     * or by a different number.
     */
    private static final String PHONE = "13800000000";

    private Application app;
    private Database db;
    private PreferenceHelper preferences;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        preferences = new PreferenceHelper(app);
        preferences.putString("app_number", PHONE);
        // Uses the package-named database file, so the service sees the rows inserted here;
        // tearDown closes it.
        db = new UpgradeHelper(app, app.getPackageName() + ".db").getWritableDb();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private void addNote(String noteId, String owner, int remindType, long remindTime) {
        NoteSummaryEntity summary = new NoteSummaryEntity();
        summary.setNoteId(noteId);
        summary.setUserphone(owner);
        // Every seeded note gets status 3, so only owner, remind type and time tell them apart.
        summary.setNotestatus(3);
        summary.setRemindType(remindType);
        // The reminder time is kept as decimal milliseconds text.
        summary.setRemindTime(String.valueOf(remindTime));
        // insertOrReplace keyed by note id, so seeding the same id twice overwrites the row rather
        // than failing.
        new DaoMaster(db).newSession().getNoteSummaryDao().insertOrReplace(summary);
    }

    /** Boot broadcast, then the service it starts runs its work. */
    private void boot() {
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The receiver only requests the start, which Robolectric records without running, so the
        // test takes the recorded intent and runs the work itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RemindSetService.class.getName(), started.getComponent().getClassName());
        RemindSetService service = Robolectric.buildService(RemindSetService.class, started).create().get();
        // Called on the test thread, so every alarm exists by the time boot returns.
        service.onHandleIntent(started);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void bootRearmsTheUsersReminders() {
        preferences.putBoolean("is_logined", true);
        // One hour ahead of now and one hour behind.
        long future = System.currentTimeMillis() + 3600 * 1000L;
        long dailyPast = System.currentTimeMillis() - 3600 * 1000L;
        addNote("once", PHONE, 1, future);
        addNote("daily", PHONE, 2, dailyPast);
        // Only the future one-off and the daily note of this user are expected to arm. The past
        // one-off and the other user's note add nothing, so the count below is 2.
        addNote("expired", PHONE, 1, dailyPast);
        addNote("other", "13900000000", 1, future);

        boot();

        assertEquals(2, alarms().getScheduledAlarms().size());
        // The daily alarm is matched against the time ReminderUtils computes from the past time
        // and type 2, not against the stored past time.
        long daily = ReminderUtils.nextRemindTime(dailyPast, 2);
        boolean foundOnce = false, foundDaily = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Alarms are told apart by the action of their saved intent, which ends in a colon and
            // the note id.
            String action = shadowOf(alarm.operation).getSavedIntent().getAction();
            foundOnce |= action.endsWith(":once") && alarm.getTriggerAtMs() == future;
            foundDaily |= action.endsWith(":daily") && alarm.getTriggerAtMs() == daily;
        }
        assertTrue(foundOnce && foundDaily);

        // logout cancels them (what the settings screen calls)
        ReminderUtils.cancelUserReminders(app, PHONE, new DaoMaster(db).newSession());
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void bootArmsNothingWhenLoggedOut() {
        // The same future note as in the first test, but with the user logged out no alarm may be
        // set.
        preferences.putBoolean("is_logined", false);
        addNote("once", PHONE, 1, System.currentTimeMillis() + 3600 * 1000L);

        boot();

        assertEquals(0, alarms().getScheduledAlarms().size());
    }
}
