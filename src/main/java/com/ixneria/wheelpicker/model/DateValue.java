/*
 * An immutable Gregorian date set once in the constructor, with no setters and no range checks;
 * CalendarConverter.lunarToSolar returns it.
 */
package com.ixneria.wheelpicker.model;

/**
 * Description:公历日期（月份1-12）
 */
public class DateValue {
    private int year;
    private int month;
    private int day;

    public DateValue(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
