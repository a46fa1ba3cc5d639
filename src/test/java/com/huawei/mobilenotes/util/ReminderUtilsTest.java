package com.huawei.mobilenotes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixneria.wheelpicker.model.ChineseDate;
import com.ixneria.wheelpicker.util.CalendarConverter;

import java.util.Calendar;

import org.junit.Test;

/**
 * Next fire time of each reminder type (ReminderUtils.nextRemindTime): always the first matching
 * minute after now, at the source's time of day.
 */
public class ReminderUtilsTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static long time(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 37);
        return calendar.getTimeInMillis();
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** Checks the result is after now, within the span, at 07:45:00.000. */
    private static Calendar next(long source, int type, long span) {
        long now = System.currentTimeMillis();
        long next = ReminderUtils.nextRemindTime(source, type);
        assertTrue("type " + type + " not after now", next > now);
        assertTrue("type " + type + " too late", next <= now + span);
        Calendar result = calendar(next);
        assertEquals(7, result.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, result.get(Calendar.MINUTE));
        assertEquals(0, result.get(Calendar.SECOND));
        assertEquals(0, result.get(Calendar.MILLISECOND));
        return result;
    }

    @Test
    public void onceKeepsTheSourceMinuteAndUnknownTypesGiveZero() {
        long past = time(2020, 5, 6, 7, 45);
        assertEquals(time(2020, 5, 6, 7, 45) - 37000, ReminderUtils.nextRemindTime(past, 0));
        assertEquals(time(2020, 5, 6, 7, 45) - 37000, ReminderUtils.nextRemindTime(past, 1));
        assertEquals(time(2020, 5, 6, 7, 45) - 37000, ReminderUtils.nextRemindTime(past, 7));
        assertEquals(0, ReminderUtils.nextRemindTime(past, 10));
    }

    @Test
    public void dailyWorkdayAndWeeklyRollToTheNextMatchingDay() {
        long source = time(2020, 5, 6, 7, 45); // a Wednesday
        next(source, 2, DAY);

        Calendar workday = next(source, 3, 3 * DAY);
        int weekday = workday.get(Calendar.DAY_OF_WEEK);
        assertTrue(weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY);
        // No workday occurrence is skipped.
        Calendar before = calendar(workday.getTimeInMillis() - DAY);
        assertTrue(before.getTimeInMillis() <= System.currentTimeMillis()
                || before.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || before.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);

        assertEquals(Calendar.WEDNESDAY, next(source, 4, 7 * DAY).get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void monthlyAndYearlySkipPeriodsWithoutTheDay() {
        // The 31st only exists in some months, so short months are skipped.
        assertEquals(31, next(time(2020, 1, 31, 7, 45), 5, 62 * DAY).get(Calendar.DAY_OF_MONTH));

        // 29 February only comes back in a leap year.
        Calendar yearly = next(time(2020, 2, 29, 7, 45), 6, (4 * 366 + 1) * DAY);
        assertEquals(Calendar.FEBRUARY, yearly.get(Calendar.MONTH));
        assertEquals(29, yearly.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void lunarRemindersFollowTheLunarCalendar() {
        // 2024-02-10 is the lunar new year; yearly lunar gives the next first day of the first
        // lunar month (the lunar year has at most 13 months of 30 days).
        ChineseDate newYear = CalendarConverter.toChineseDate(
                next(time(2024, 2, 10, 7, 45), 9, 13 * 30 * DAY));
        assertEquals(1, newYear.getMonth());
        assertEquals(1, newYear.getDay());

        // 2024-02-24 is the 15th of the first lunar month; monthly lunar gives the next 15th.
        Calendar monthly = next(time(2024, 2, 24, 7, 45), 8, 30 * DAY);
        assertEquals(15, CalendarConverter.toChineseDate(monthly).getDay());
    }
}
