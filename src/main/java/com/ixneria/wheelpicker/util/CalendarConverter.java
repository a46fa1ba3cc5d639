/*
 * Converts between Gregorian and lunar dates and builds and reads wheel labels for both. Each
 * conversion goes through yearTable, which expands a lunar year's LUNAR_INFO entry into cached
 * rows of month name, leap flag, first-day instant and length; solarToLunar searches those rows,
 * and the other methods index, scan or count them. The parse methods invert the label methods.
 */
package com.ixneria.wheelpicker.util;

import com.ixneria.wheelpicker.model.ChineseDate;
import com.ixneria.wheelpicker.model.DateValue;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:公历与农历的转换及滚轮文字。
 * 农历的月用月序号表示（见{@link ChineseDate}）：有闰月的年份有13个月序号。
 * 农历年用该农历年正月初一所在的公历年表示。
 */
public final class CalendarConverter {
    /** 支持的最早公历日期 */
    private static final int MIN_YEAR = 1901, MIN_MONTH = 2, MIN_DAY = 19;
    /** 支持的最晚公历日期 */
    private static final int MAX_YEAR = 2101, MAX_MONTH = 1, MAX_DAY = 28;

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Every Calendar here uses UTC at noon, never the device zone, so fields read back match the
     * date that was set and differences are exact multiples of DAY_MILLIS.
     */
    private static final java.util.TimeZone UTC = java.util.TimeZone.getTimeZone("UTC");

    /**
     * Indexed by month name minus one; a leap month reuses the name of the month it follows.
     */
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    /**
     * Chosen by (day - 1) / 10 and combined with LUNAR_DAY_UNITS at (day - 1) % 10; e.g. day 23
     * takes entry 2 from each.
     */
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String LEAP = "闰";

    /** 表中第一个农历年 */
    private static final int FIRST_LUNAR_YEAR = 1900;

    /**
     * 农历年1900-2101，每年一项：位17起为正月初一在公历年中的日序（DAY_OF_YEAR），
     * 位13-16为闰月的月序号（0无闰月），位0-12为各月序号是否大月（30天，否则29天）。
     * 每年均与独立的农历库 cn.6tail:lunar 核对（见CalendarConverterTest）。
     */
    private static final int[] LUNAR_INFO = {
            0x3f36d2, 0x640752, 0x4e0ea5, 0x3ad64a, 0x5e064b, 0x460a9b, 0x32b556, 0x58056a,
            0x420b59, 0x2c7752, 0x520752, 0x3cfb25, 0x620b25, 0x4a0a4b, 0x34d4ab, 0x5a02ad,
            0x44056b, 0x2e6b69, 0x540da9, 0x411d92, 0x660e92, 0x4e0d25, 0x38da4d, 0x5e0a56,
            0x4802b6, 0x30b5b5, 0x5806d4, 0x420ea9, 0x2e7e92, 0x520e92, 0x3ced26, 0x60052b,
            0x4a0a57, 0x34d2b6, 0x5a0b5a, 0x4606d4, 0x308ec9, 0x540749, 0x3f1693, 0x640a93,
            0x4e052b, 0x36ea5b, 0x5c0aad, 0x48056a, 0x32bb55, 0x580ba4, 0x420b49, 0x2c7a93,
            0x520a95, 0x3b152d, 0x600536, 0x4a0aad, 0x36d5aa, 0x5a05b2, 0x440da5, 0x309d4a,
            0x560d4a, 0x3f2a95, 0x620a97, 0x4e0556, 0x38eab5, 0x5c0ad5, 0x4806d2, 0x32aea5,
            0x580ea5, 0x42064a, 0x2a8c97, 0x500a9b, 0x3d155a, 0x60056a, 0x4a0b69, 0x36d752,
            0x5c0b52, 0x440b25, 0x2eb64b, 0x540a4b, 0x3f34ab, 0x6202ad, 0x4c056d, 0x38eb69,
            0x5e0da9, 0x480d92, 0x32bd25, 0x580d25, 0x437a4d, 0x660a56, 0x5002b6, 0x3ae5b5,
            0x6006d5, 0x4a0ea9, 0x36de92, 0x5c0e92, 0x460d26, 0x2e8a56, 0x520a57, 0x3f34d6,
            0x64035a, 0x4c06d5, 0x38d6c9, 0x5e0749, 0x480693, 0x30b52b, 0x56052b, 0x400a5b,
            0x2c755a, 0x50056a, 0x3b1b55, 0x620ba4, 0x4c0b49, 0x34da93, 0x5a0a95, 0x44052d,
            0x2eaaad, 0x520ab5, 0x3f55aa, 0x6405d2, 0x4e0da5, 0x38fd4a, 0x5e0d4a, 0x480c95,
            0x32b52e, 0x560556, 0x400ab5, 0x2c75b2, 0x5206d2, 0x3aeea5, 0x600725, 0x4a064b,
            0x34cc97, 0x580cab, 0x44055a, 0x2e8ad6, 0x540b69, 0x3f9752, 0x640b52, 0x4e0b25,
            0x38fa4b, 0x5c0a4b, 0x4604ab, 0x30c55b, 0x5605ad, 0x400b6a, 0x2c7b52, 0x520d92,
            0x3d1d25, 0x600d25, 0x4a0a55, 0x34d4ad, 0x5a04b6, 0x4205b5, 0x2e8daa, 0x540ec9,
            0x413e92, 0x640e92, 0x4e0d26, 0x38ea56, 0x5c0a57, 0x460556, 0x30a6d5, 0x560755,
            0x420749, 0x2a8e93, 0x500693, 0x3b152b, 0x60052b, 0x480a5b, 0x34d55a, 0x5a056a,
            0x440b65, 0x2eb74a, 0x540b4a, 0x3f3a95, 0x640a95, 0x4c052d, 0x36eaad, 0x5c0ab5,
            0x4805aa, 0x30aba5, 0x560da5, 0x420d4a, 0x2c9c95, 0x500c96, 0x3b194e, 0x600556,
            0x4a0ab5, 0x34d5b2, 0x5a06d2, 0x440ea5, 0x30ae4a, 0x52068b, 0x3d2c97, 0x6204ab,
            0x4c055b, 0x36ead6, 0x5c0b6a, 0x480752, 0x32b725, 0x560b45, 0x400a8b, 0x2a749b,
            0x5004ab, 0x3b095b,
    };

    /** 农历年 -> 各月 {月名(1-12), 是否闰月(0/1), 初一的UTC正午时间, 天数} */
    private static final Map<Integer, long[][]> YEAR_TABLES = new HashMap<>();

    private CalendarConverter() {
    }

    //region 换算

    /**
     * 日历对象所在的公历日期对应的农历日期
     */
    public static ChineseDate toChineseDate(Calendar calendar) {
        return solarToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 公历转农历
     */
    public static ChineseDate solarToLunar(int year, int month, int day) {
        // Noon UTC, like each month start in the tables, so the comparisons below never split a
        // day.
        long millis = solarMillis(year, month, day);
        // 农历年从正月初一开始，不晚于公历2月20日
        int lunarYear = year;
        long[][] table = yearTable(lunarYear);
        // A date before this year's first month belongs to the previous lunar year, e.g. a January
        // date before the new year.
        if (millis < table[0][2]) {
            lunarYear--;
            table = yearTable(lunarYear);
        }
        for (int i = 0; i < table.length; i++) {
            long start = table[i][2];
            if (millis >= start && millis < start + table[i][3] * DAY_MILLIS) {
                int lunarDay = (int) ((millis - start) / DAY_MILLIS) + 1;
                return new ChineseDate(lunarYear, i + 1, lunarDay, getLeapMonth(lunarYear));
            }
        }
        throw new IllegalArgumentException("date out of range: " + year + "-" + month + "-" + day);
    }

    /**
     * 农历（年、月序号、日）转公历
     */
    public static DateValue lunarToSolar(int year, int month, int day) {
        long[][] table = yearTable(year);
        // The slot is clamped into the year, e.g. 13 in a 12-month year becomes 12; day is not
        // checked and is added as whole days to that month's start.
        int index = Math.max(1, Math.min(month, table.length)) - 1;
        Calendar calendar = Calendar.getInstance(UTC);
        calendar.setTimeInMillis(table[index][2] + (day - 1) * DAY_MILLIS);
        return new DateValue(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 农历日期前后移动若干个月（按月序号，含闰月），日不变，年与闰月随之更新
     */
    public static void addMonths(ChineseDate date, int count) {
        int year = date.getYear();
        // E.g. slot 12 of a 12-month year plus 2 is 14, which becomes slot 2 of the next year;
        // slot 1 minus 1 is 0, which becomes the previous year's last slot.
        int month = date.getMonth() + count;
        while (month > yearTable(year).length) {
            // The length subtracted is that of the year being left, so year is only advanced
            // afterwards.
            month -= yearTable(year).length;
            year++;
        }
        while (month < 1) {
            year--;
            // The year is stepped back first so the length added is that of the year being
            // entered.
            month += yearTable(year).length;
        }
        // The day is kept as is, even if the new month has only 29 days.
        date.setYear(year);
        date.setMonth(month);
        date.setLeapMonth(getLeapMonth(year));
    }

    /**
     * 农历年闰月的月序号，无闰月为0。例如闰四月的年份返回5。
     */
    public static int getLeapMonth(int year) {
        long[][] table = yearTable(year);
        for (int i = 0; i < table.length; i++) {
            if (table[i][1] == 1) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * 农历月（月序号）的天数，月序号超出该年时为0
     */
    public static int getLunarMonthDays(int year, int month) {
        long[][] table = yearTable(year);
        if (month < 1 || month > table.length) {
            return 0;
        }
        return (int) table[month - 1][3];
    }

    /**
     * 农历年中非闰的第month月（1-12）的月序号
     */
    public static int toMonthIndex(int year, int month) {
        int leapMonth = getLeapMonth(year);
        // Example with a leap sixth month (leapMonth 7): month 6 stays 6, month 7 becomes 8 and
        // month 12 becomes 13.
        return (leapMonth > 0 && month >= leapMonth) ? month + 1 : month;
    }

    /**
     * 农历年中非闰的第month月（1-12）的天数
     */
    public static int getNormalMonthDays(int year, int month) {
        return getLunarMonthDays(year, toMonthIndex(year, month));
    }

    /**
     * 公历月的天数。year为0时按闰年计算（2月29天）。
     */
    public static int getSolarMonthDays(int year, int month) {
        switch (month) {
            case 2:
                // Gregorian rule: 1900 gives 28 days, 2000 and 2024 give 29; months outside 1-12
                // fall to the default of 31.
                boolean leap = year == 0 || (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * 公历日期是否超出可换算的范围
     */
    public static boolean isOutOfRange(int year, int month, int day) {
        // Packs the date as yyyymmdd so one numeric comparison orders dates, e.g. 1901-02-18 gives
        // 19010218, just below the minimum 19010219.
        long value = year * 10000L + month * 100L + day;
        return value < MIN_YEAR * 10000L + MIN_MONTH * 100L + MIN_DAY
                || value > MAX_YEAR * 10000L + MAX_MONTH * 100L + MAX_DAY;
    }

    //endregion

    //region 文字

    public static String solarYearToText(int year) {
        // Labels are the number followed by a unit character; the parse methods read them back by
        // dropping every non-digit.
        return year + "年";
    }

    public static String solarMonthToText(int month) {
        return month + "月";
    }

    public static String solarDayToText(int day) {
        return day + "日";
    }

    public static String lunarYearToText(int year) {
        return year + "年";
    }

    /**
     * 农历月序号的文字，leapMonth为该年闰月的月序号（0表示按无闰月计）
     */
    public static String lunarMonthToText(int month, int leapMonth) {
        // E.g. with leapMonth 5, slots 4 and 5 both use name index 3, slot 5 with the leap prefix,
        // and slot 6 uses index 4.
        if (leapMonth > 0 && month >= leapMonth) {
            String name = LUNAR_MONTHS[month - 2];
            return month == leapMonth ? LEAP + name : name;
        }
        return LUNAR_MONTHS[month - 1];
    }

    public static String lunarDayToText(int day) {
        // Without these cases day 20 would take tens entry 1 and day 30 tens entry 2, each
        // followed by the unit for ten.
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        return LUNAR_DAY_TENS[(day - 1) / 10] + LUNAR_DAY_UNITS[(day - 1) % 10];
    }

    public static int parseSolarYear(String text) {
        return parseNumber(text);
    }

    public static int parseSolarMonth(String text) {
        return parseNumber(text);
    }

    public static int parseSolarDay(String text) {
        return parseNumber(text);
    }

    public static int parseLunarYear(String text) {
        return parseNumber(text);
    }

    /**
     * 农历年中月文字的月序号（闰月及其后的月份比月名大1）
     */
    public static int parseLunarMonth(String text, int year) {
        int month = parseLunarMonth(text);
        // Leap labels already give their slot; other names are mapped through the year's leap
        // month, e.g. with leapMonth 5 the fifth month's label gives 6.
        return text.startsWith(LEAP) ? month : toMonthIndex(year, month);
    }

    /**
     * 不分年份的农历月文字转月号：闰月返回其月序号（月名加1），其余返回月名的数字
     */
    public static int parseLunarMonth(String text) {
        boolean leap = text.startsWith(LEAP);
        String name = leap ? text.substring(LEAP.length()) : text;
        for (int i = 0; i < LUNAR_MONTHS.length; i++) {
            if (LUNAR_MONTHS[i].equals(name)) {
                // A leap month's slot is its name plus one because it directly follows the month
                // it repeats; -1 means no name matched.
                return leap ? i + 2 : i + 1;
            }
        }
        return -1;
    }

    public static int parseLunarDay(String text) {
        for (int day = 1; day <= 30; day++) {
            if (lunarDayToText(day).equals(text)) {
                return day;
            }
        }
        return -1;
    }

    //endregion

    private static int parseNumber(String text) {
        // A minus sign is dropped too, and text without any digit makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(text.replaceAll("[^0-9]", ""));
    }

    private static long solarMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(UTC);
        // clear resets the milliseconds and other fields, so the instant is exactly noon; the
        // month is 0-based in Calendar, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 农历年的各月，由LUNAR_INFO解出：月序号依次排列，闰月占其前一月之后的序号
     */
    private static synchronized long[][] yearTable(int year) {
        // The lock covers both the cache lookup and the later put, so each year is built once even
        // with several threads.
        long[][] table = YEAR_TABLES.get(year);
        if (table != null) {
            return table;
        }
        if (year < FIRST_LUNAR_YEAR || year >= FIRST_LUNAR_YEAR + LUNAR_INFO.length) {
            throw new IllegalArgumentException("lunar year out of range: " + year);
        }
        int info = LUNAR_INFO[year - FIRST_LUNAR_YEAR];
        int newYearDayOfYear = info >> 17;
        int leapMonth = (info >> 13) & 0xF;
        int count = leapMonth > 0 ? 13 : 12;
        Calendar calendar = Calendar.getInstance(UTC);
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1, 12, 0, 0);
        // DAY_OF_YEAR, set last, wins over the January 1 fields, giving the new year's first day
        // at noon UTC.
        calendar.set(Calendar.DAY_OF_YEAR, newYearDayOfYear);
        long start = calendar.getTimeInMillis();
        table = new long[count][];
        for (int slot = 1; slot <= count; slot++) {
            // Example with leapMonth 7: slots 1-6 are months 1-6, slot 7 is a second month 6
            // flagged leap, and slots 8-13 are months 7-12.
            int name = (leapMonth > 0 && slot >= leapMonth) ? slot - 1 : slot;
            // Bit slot - 1 holds the slot's length, bit 0 for the first slot.
            int days = ((info >> (slot - 1)) & 1) == 1 ? 30 : 29;
            table[slot - 1] = new long[]{name, slot == leapMonth ? 1 : 0, start, days};
            start += days * DAY_MILLIS;
        }
        YEAR_TABLES.put(year, table);
        return table;
    }
}
