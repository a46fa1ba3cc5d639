package com.ixneria.wheelpicker.util;

import static org.junit.Assert.assertEquals;

import com.ixneria.wheelpicker.model.ChineseDate;
import com.ixneria.wheelpicker.model.DateValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Lunar reminders (types 7-9) rest on these conversions: month numbers count the leap month as
 * its own slot.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarConverterTest {

    @Test
    public void convertsBothWaysAcrossALeapMonth() {
        // 2024-02-10 is the first day of the lunar year 2024, which has no leap month.
        ChineseDate newYear = CalendarConverter.solarToLunar(2024, 2, 10);
        assertEquals(2024, newYear.getYear());
        assertEquals(1, newYear.getMonth());
        assertEquals(1, newYear.getDay());
        assertEquals(0, newYear.getLeapMonth());
        // 2023 has a leap second month: slot 3. 2023-03-22 is its first day.
        ChineseDate leap = CalendarConverter.solarToLunar(2023, 3, 22);
        assertEquals(3, leap.getLeapMonth());
        assertEquals(3, leap.getMonth());
        assertEquals(1, leap.getDay());
        assertEquals("闰二月", CalendarConverter.lunarMonthToText(leap.getMonth(), leap.getLeapMonth()));
        assertEquals("三月", CalendarConverter.lunarMonthToText(4, leap.getLeapMonth()));
        DateValue back = CalendarConverter.lunarToSolar(2023, 3, 1);
        assertEquals(2023, back.getYear());
        assertEquals(3, back.getMonth());
        assertEquals(22, back.getDay());
        // the ordinary third month of 2023 sits in slot 4; the picker's labels map back to slots
        assertEquals(4, CalendarConverter.toMonthIndex(2023, 3));
        assertEquals(4, CalendarConverter.parseLunarMonth("三月", 2023));
        assertEquals(3, CalendarConverter.parseLunarMonth("闰二月", 2023));
        assertEquals(2, CalendarConverter.parseLunarMonth("二月", 2023));
    }

    @Test
    public void addMonthsStepsThroughTheLeapMonthAndIntoTheNextYear() {
        ChineseDate date = CalendarConverter.solarToLunar(2023, 2, 20); // 2023 二月初一
        assertEquals(2, date.getMonth());
        CalendarConverter.addMonths(date, 1);
        assertEquals(3, date.getMonth()); // 闰二月
        CalendarConverter.addMonths(date, 11);
        assertEquals(2024, date.getYear());
        assertEquals(1, date.getMonth());
        assertEquals(0, date.getLeapMonth());
    }
}
