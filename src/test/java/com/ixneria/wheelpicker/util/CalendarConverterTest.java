package com.ixneria.wheelpicker.util;

import static org.junit.Assert.assertEquals;

import com.ixneria.wheelpicker.model.ChineseDate;
import com.ixneria.wheelpicker.model.DateValue;

import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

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

    /**
     * Every lunar year of the table (1900-2101) against an independent lunar calendar: the first
     * day of 正月, the leap month and the length of every month.
     */
    @Test
    public void everyYearOfTheTableMatchesAnIndependentCalendar() {
        for (int year = 1900; year <= 2101; year++) {
            java.util.List<LunarMonth> months = LunarYear.fromYear(year).getMonthsInYear();
            Solar newYear = Solar.fromJulianDay(months.get(0).getFirstJulianDay());
            DateValue first = CalendarConverter.lunarToSolar(year, 1, 1);
            assertEquals(year + " 正月初一", newYear.toYmd(), String.format("%04d-%02d-%02d",
                    first.getYear(), first.getMonth(), first.getDay()));
            int leapSlot = 0;
            for (int slot = 1; slot <= months.size(); slot++) {
                if (months.get(slot - 1).isLeap()) {
                    leapSlot = slot;
                }
                assertEquals(year + " slot " + slot, months.get(slot - 1).getDayCount(),
                        CalendarConverter.getLunarMonthDays(year, slot));
            }
            assertEquals(year + " leap month", leapSlot, CalendarConverter.getLeapMonth(year));
            assertEquals(year + " months", 0, CalendarConverter.getLunarMonthDays(year, months.size() + 1));
        }
    }
}
