/*
 * Uses the reminder settings screen the way a user would. open starts it with remind type 1 and an
 * empty time, then clicks txt_open_remind. pick and pickTime open a row's picker dialog, choose a
 * value and press its complete button, and clicking txt_right ends the screen. Each click is
 * followed by a main-looper drain so the next click is accepted. Tests read the result code and
 * the type and time extras from the shadow activity, or the latest toast when a time is refused.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.mobilenotes.R;
import com.ixneria.wheelpicker.widget.DateTimePickerDialog;
import com.ixneria.wheelpicker.widget.WheelPickerDialog;

import com.huawei.mobilenotes.ui.app.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The reminder screen, used through its rows and pickers; its result is what the editor stores.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindSetActivityTest {

    /**
     * Runs before each test, since every test builds the activity and clicks bound views.
     */
    @Before
    public void signPackage() throws Exception {
        // as on a device, the installed package carries a signing certificate
        new AppDriver().signPackage();
        // ButterKnife's click debouncer is one static flag; a test that ended between a click and
        // its re-enable leaves it off for every later test in this JVM
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /**
     * Every test starts here: type 1, an empty time, then one click on the switch row, which the
     * second test clicks again to turn the reminder off.
     */
    private RemindSetActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindSetActivity.class)
                .putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", 1)
                .putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME", "");
        // setup() takes the screen through create, start and resume before the looper drain.
        RemindSetActivity activity = Robolectric.buildActivity(RemindSetActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.txt_open_remind);
        return activity;
    }

    /** Clicks a row; the bound click listener takes one click per main-looper turn. */
    private void click(RemindSetActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the wheel picker behind a row, selects the given index and confirms; the cast fails if
     * the row opened another kind of dialog.
     */
    private void pick(RemindSetActivity activity, int row, int index) {
        click(activity, row);
        // The most recently shown dialog, which is the one the row click just opened.
        WheelPickerDialog picker = (WheelPickerDialog) ShadowDialog.getLatestDialog();
        picker.selectIndex(index);
        picker.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the date-time picker from txt_remind_time, sets the hour and minute, and confirms.
     */
    private void pickTime(RemindSetActivity activity, int hour, int minute) {
        click(activity, R.id.txt_remind_time);
        DateTimePickerDialog picker = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        picker.setSelectedTime(hour, minute);
        picker.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weeklyReminderReturnsTheNextMatchingTime() {
        RemindSetActivity activity = open();
        pick(activity, R.id.txt_remind_cycle, 3);   // every week
        pick(activity, R.id.txt_remind_date, 2);    // Wednesday
        pickTime(activity, 8, 30);
        // txt_right confirms the choice and finishes the screen with its result.
        click(activity, R.id.txt_right);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Cycle index 3 comes back as remind type 4.
        assertEquals(4, result.getIntExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", -1));
        long time = Long.parseLong(result.getStringExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The time must be the next Wednesday at 08:30, no earlier than now and at most 604800000
        // ms ahead; if today is Wednesday before 08:30, that is today.
        assertEquals(Calendar.WEDNESDAY, calendar.get(Calendar.DAY_OF_WEEK));
        assertEquals(8, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, calendar.get(Calendar.MINUTE));
        long now = System.currentTimeMillis();
        assertTrue(time > now && time <= now + 7 * 24 * 3600 * 1000L);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchingOffReturnsAnEmptyTime() {
        RemindSetActivity activity = open();
        // A second click on the switch row turns the reminder back off.
        click(activity, R.id.txt_open_remind);
        click(activity, R.id.txt_right);

        // With the reminder off, the time extra is an empty string rather than absent.
        assertEquals("", shadowOf(activity).getResultIntent()
                .getStringExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME"));
    }

    @Test
    public void oncePassedTimeIsRefused() {
        // Captured at the start of the test, before the screen opens, and used by the check below.
        Calendar now = Calendar.getInstance();
        // a once reminder today at a minute that has already passed (the start of the day)
        RemindSetActivity activity = open();
        pickTime(activity, 0, 0);
        click(activity, R.id.txt_right);

        // At 00:00 the chosen minute has not passed, so nothing is asserted; at any later minute
        // the time must be refused with the invalid-time toast and the screen must stay open.
        if (now.get(Calendar.HOUR_OF_DAY) > 0 || now.get(Calendar.MINUTE) > 0) {
            assertEquals(activity.getString(R.string.remind_set_remind_time_invalid_prompt), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
    }
}
