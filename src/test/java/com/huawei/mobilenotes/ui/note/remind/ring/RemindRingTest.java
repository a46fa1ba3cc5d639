/*
 * Drives a weekly reminder from end to end under Robolectric. A note row is stored in the local
 * database, and ReminderUtils arms an alarm. The pending broadcast is then taken off the shadow
 * AlarmManager and handed straight to RemindHandleReceiver, and the activity the receiver starts
 * is built and used. setUp must run first because the receiver is exercised after it has written
 * the login flag and account number into preferences and pointed media playback at a stub. The
 * second test checks that the receiver starts nothing when the note's owner differs from the
 * stored number or the user is logged out.
 */
package com.huawei.mobilenotes.ui.note.remind.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.receiver.RemindHandleReceiver;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import com.huawei.mobilenotes.ui.app.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A weekly reminder fires: the alarm reaches RemindHandleReceiver, the ring screen shows the
 * note and rings, and closing it arms the following week.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindRingTest {
    private static final String PHONE = "13800000000";
    /**
     * One week in milliseconds: 7*24*3600 = 604800 seconds, and multiplying by 1000L gives
     * 604800000 as a long.
     */
    private static final long WEEK = 7 * 24 * 3600 * 1000L;

    private Application app;
    private Database db;
    private PreferenceHelper preferences;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        preferences = new PreferenceHelper(app);
        preferences.putBoolean("is_logined", true);
        preferences.putString("app_number", PHONE);
        // Opens a writable database named after the package; addWeeklyNote inserts into it and
        // tearDown closes it.
        db = new UpgradeHelper(app, app.getPackageName() + ".db").getWritableDb();
        // Keeps the shadow of the system AlarmManager so fire can take a scheduled alarm off its
        // queue and the first test can peek at the alarm armed afterwards.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Every media source reports a 1000 ms duration and a 0 ms preparation delay, so ringing
        // can use the shadow MediaPlayer without a real sound file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Gives the installed package a signing certificate before any activity is built.
        new AppDriver().signPackage();
        // ButterKnife's click debouncer is one static flag; a test that ended between a click and
        // its re-enable leaves it off for every later test in this JVM
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // Closes the connection opened in setUp so each test opens its own.
        db.close();
    }

    /** A synced weekly note whose reminder came due a minute ago. */
    private long addWeeklyNote(String noteId, String owner) {
        // Due one minute (60 * 1000 = 60000 ms) before now, so the reminder is already past when
        // it is armed; the returned value is the base for the next-week check.
        long due = System.currentTimeMillis() - 60 * 1000L;
        NoteSummaryEntity summary = new NoteSummaryEntity();
        summary.setNoteId(noteId);
        summary.setSummary("Water the plants");
        summary.setUserphone(owner);
        summary.setNotestatus(3);
        // Type 4 is the weekly type these tests use; fire passes the same 4 to scheduleReminder,
        // and the first test passes it to nextRemindTime.
        summary.setRemindType(4);
        // Stored as a string of epoch milliseconds, the same form fire passes to scheduleReminder.
        summary.setRemindTime(String.valueOf(due));
        // insertOrReplace lets a note id be written again without a key clash.
        new DaoMaster(db).newSession().getNoteSummaryDao().insertOrReplace(summary);
        return due;
    }

    /** Arms the note's reminder and lets its alarm (taken off the queue) reach the receiver. */
    private Intent fire(String noteId, long due) {
        ReminderUtils.scheduleReminder(app, noteId, String.valueOf(due), 4, 1);
        // getNextScheduledAlarm removes the alarm from the shadow queue, so the later peek in the
        // first test sees only the alarm armed when the ring screen closes.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Recovers the Intent inside the alarm's PendingIntent so it can be delivered without
        // waiting for the trigger time.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // Calls the receiver directly on the test thread; any activity it starts is recorded by
        // the shadow Application.
        new RemindHandleReceiver().onReceive(app, broadcast);
        // Returns null when the receiver started nothing, which the second test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firedReminderRingsWithTheNoteAndArmsTheNextWeek() throws Exception {
        long due = addWeeklyNote("n1", PHONE);
        Intent ring = fire("n1", due);
        assertEquals(RemindRingActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("n1", ring.getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID"));
        // each ring opens a screen of its own (nothing reads a later intent), so a second reminder
        // in the same minute is not lost
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE,
                app.getPackageManager().getActivityInfo(ring.getComponent(), 0).launchMode);

        // setup() takes the activity through create, start, resume and visible, so the ring screen
        // is fully shown.
        ActivityController<RemindRingActivity> controller = Robolectric.buildActivity(RemindRingActivity.class, ring).setup();
        // Runs work the activity posted to the main looper before its text and the vibrator are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        RemindRingActivity activity = controller.get();
        assertEquals("Water the plants", ((TextView) activity.findViewById(R.id.txt_content)).getText().toString());
        // Ringing must have switched vibration on, as the shadow Vibrator reports.
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // The click is followed by a looper drain and a pause, so work done on close and on pause
        // has run before the assertions.
        activity.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();

        assertTrue(activity.isFinishing());
        assertTrue(!shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        // The armed trigger must equal nextRemindTime for the same due time and type 4.
        assertEquals(ReminderUtils.nextRemindTime(due, 4), next.getTriggerAtMs());
        long inAWeek = next.getTriggerAtMs() - due;
        // Accepts a gap within an hour either side of one week (604800000 ± 3600000 ms), so a
        // clock change of up to an hour between the two dates still passes.
        assertTrue(inAWeek > WEEK - 3600 * 1000L && inAWeek < WEEK + 3600 * 1000L);
    }

    @Test
    public void reminderIsDroppedWhenLoggedOutOrForAnotherAccount() {
        // The note belongs to another number than the stored one, so fire must return null.
        long due = addWeeklyNote("n2", "13900000000");
        assertNull(fire("n2", due));

        addWeeklyNote("n3", PHONE);
        // Same account as the stored number, but the login flag is cleared; the due value from the
        // n2 note is reused, since fire takes only the id and the time.
        preferences.putBoolean("is_logined", false);
        assertNull(fire("n3", due));
    }
}
