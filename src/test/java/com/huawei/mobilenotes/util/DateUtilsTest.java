/*
 * Checks DateUtils' formatting, weekday and millisecond parsing helpers against times built in the
 * default time zone, including unparsable and null input.
 */
package com.huawei.mobilenotes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

/**
 * The formats the note list, reminders, recordings and the token check rely on.
 */
public class DateUtilsTest {

    /**
     * Takes a 1-based month and turns it into Calendar's 0-based one. clear() zeroes the seconds
     * and milliseconds, so results compare exactly.
     */
    private static long time(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void formatsListAndReminderLabels() {
        long time = time(2024, 3, 7, 9, 5); // a Thursday
        assertEquals("20240307(09时05分)", DateUtils.formatDate(time, "yyyyMMdd(HH时mm分)"));
        assertEquals("每周四", DateUtils.getWeekdayName(time));
    }

    @Test
    public void dayOfWeekCountsFromSundayAsZero() {
        assertEquals(0, DateUtils.getDayOfWeek(time(2024, 3, 3, 12, 0)));  // Sunday
    }

    @Test
    public void millisTimesRoundTripAndBadTextGivesNothing() {
        String earlier = "2024-03-07 09:05:00.250";
        assertEquals(time(2024, 3, 7, 9, 5) + 250,
                DateUtils.parseDate(earlier, "yyyy-MM-dd HH:mm:ss.SSS").getTime());
        // The first argument minus the second: one day plus 1000 − 250 ms, that is 86400000 + 750.
        assertEquals(86400000L + 750,
                DateUtils.getTimeDifferenceWithMillis("2024-03-08 09:05:01.000", earlier));
        String now = DateUtils.getCurrentDateTimeWithMillis();
        long age = System.currentTimeMillis()
                - DateUtils.parseDate(now, "yyyy-MM-dd HH:mm:ss.SSS").getTime();
        // Integer division makes this pass for any gap under one second, so the current-time
        // string must parse back to within a second of now.
        assertEquals(0, age / 1000);

        assertNull(DateUtils.parseDate("not a date", "yyyy-MM-dd HH:mm:ss.SSS"));
        assertNull(DateUtils.parseDate(null, "yyyy-MM-dd HH:mm:ss.SSS"));
        // A null second time gives 0 instead of throwing.
        assertEquals(0, DateUtils.getTimeDifferenceWithMillis(now, null));
    }
}
