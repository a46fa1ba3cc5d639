/*
 * A mutable holder for one lunar date whose constructor and setters store values without any
 * check, so keeping month and leapMonth consistent with the year is up to the caller;
 * CalendarConverter builds it, and its addMonths updates year, month and leapMonth together.
 */
package com.ixneria.wheelpicker.model;

/**
 * Description:农历日期。
 * month是该年中的月序号（1起）：有闰月的年份有13个月序号，闰月占用其前一个月之后的序号，
 * 其后各月的序号都比月名大1。leapMonth是闰月的月序号，无闰月时为0。
 * 例如闰四月的年份：四月为4，闰四月为5，五月为6，leapMonth为5。
 */
public class ChineseDate {
    private int year;
    private int month;
    private int day;
    private int leapMonth;

    public ChineseDate(int year, int month, int day, int leapMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.leapMonth = leapMonth;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getLeapMonth() {
        return leapMonth;
    }

    public void setLeapMonth(int leapMonth) {
        this.leapMonth = leapMonth;
    }
}
