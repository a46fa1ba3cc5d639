package com.huawei.mobilenotes.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing in the device's default time zone. Patterns are SimpleDateFormat
 * patterns; text that is not a pattern letter (e.g. "今天 ", "每月 ") has to be outside [a-zA-Z].
 */
public class DateUtils {

    /**
     * Pattern of the time strings made by getCurrentDateTimeWithMillis and read by
     * getTimeDifferenceWithMillis.
     */
    private static final String DATE_TIME_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";

    private static final String[] WEEKDAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Parses text with the pattern; null or unparsable text gives null.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getCurrentTime(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String getCurrentDateTimeWithMillis() {
        return getCurrentTime(DATE_TIME_MILLIS);
    }

    /**
     * The current time in milliseconds, as decimal text.
     */
    public static String getCurrentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Milliseconds from {@code earlier} to {@code later}, both "yyyy-MM-dd HH:mm:ss.SSS". When
     * either text is missing or unparsable the difference is 0.
     */
    public static long getTimeDifferenceWithMillis(String later, String earlier) {
        Date laterDate = parseDate(later, DATE_TIME_MILLIS);
        Date earlierDate = parseDate(earlier, DATE_TIME_MILLIS);
        if (laterDate == null || earlierDate == null) {
            return 0;
        }
        return laterDate.getTime() - earlierDate.getTime();
    }

    /**
     * Day of the week of the time: 0 for Sunday, 1 for Monday ... 6 for Saturday (that is
     * Calendar.DAY_OF_WEEK - 1).
     */
    public static int getDayOfWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Label of a weekly repeat on the weekday of the time, e.g. "每周一".
     */
    public static String getWeekdayName(long millis) {
        return "每周" + WEEKDAY_NAMES[getDayOfWeek(millis)];
    }
}
