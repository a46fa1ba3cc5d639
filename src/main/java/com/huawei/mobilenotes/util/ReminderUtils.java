/*
 * Works out when a note reminder should next fire, and registers or removes the matching exact
 * alarm. nextRemindTime maps repeat types 0 to 9 to the calculators. The repeating ones take hour,
 * minute, day and month from the stored timestamp, start from today at that time, and step forward
 * by days, weeks, months or years to the next occurrence after now, using CalendarConverter for
 * lunar dates. scheduleReminder validates input, drops past one-shots, advances repeating
 * reminders, cancels the previous alarm and sets a new one. cancelUserReminders and
 * restoreUserReminders apply this to each of a user's notes read from TB_NOTE_SUMMARY.
 */
package com.huawei.mobilenotes.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.receiver.RemindHandleReceiver;
import com.ixneria.wheelpicker.model.ChineseDate;
import com.ixneria.wheelpicker.model.DateValue;
import com.ixneria.wheelpicker.util.CalendarConverter;

import java.util.Calendar;

public class ReminderUtils {
    /**
     * 计算下一次提醒时间
     *
     * @param sourceTimestamp 基准时间戳（毫秒）
     * @param repeatType      提醒类型：0=一次性/1=单次/2=每天/3=工作日/4=每周/5=每月阳历/6=每年阳历/7=单次阴历/8=每月阴历/9=每年阴历
     * @return 下一次提醒时间戳（毫秒），未知类型返回0
     */
    public static long nextRemindTime(long sourceTimestamp, int repeatType) {
        // Stays 0 for any type outside 0 to 9, since the branches below test disjoint values and
        // none of them matches.
        long nextTimestamp = 0L;

        // 一次性或单次提醒：返回源时间
        if (repeatType == 1 || repeatType == 0) {
            // With every argument at -1, applyDateTime only clears seconds and milliseconds, so
            // 08:30:45.123 becomes 08:30:00.000 on the same day. The result is not moved past now,
            // so types 0, 1 and 7 all return the stored time cut to the minute.
            nextTimestamp = applyDateTime(sourceTimestamp, -1, -1, -1, -1, -1, false);
        }

        // 单次阴历提醒
        if (repeatType == 7) {
            // The lunar flag has no effect here, because applyDateTime converts a lunar date only
            // when year, month and day are all positive.
            nextTimestamp = applyDateTime(sourceTimestamp, -1, -1, -1, -1, -1, true);
        }

        // 每天提醒
        if (repeatType == 2) {
            nextTimestamp = nextDailyTime(sourceTimestamp, -1, -1);
        }

        // 工作日提醒
        if (repeatType == 3) {
            nextTimestamp = nextWorkdayTime(sourceTimestamp, -1, -1);
        }

        // 每周提醒
        if (repeatType == 4) {
            nextTimestamp = nextWeeklyTime(sourceTimestamp, -1, -1, -1);
        }

        // 每月提醒
        if (repeatType == 5 || repeatType == 8) {
            boolean isLunar = repeatType == 8;
            nextTimestamp = nextMonthlyTime(sourceTimestamp, -1, -1, -1, isLunar);
        }

        // 每年提醒
        if (repeatType == 6 || repeatType == 9) {
            boolean isLunar = repeatType == 9;
            nextTimestamp = nextYearlyTime(sourceTimestamp, -1, -1, -1, -1, isLunar);
        }

        return nextTimestamp;
    }

    /**
     * 计算每天提醒的下一次时间
     *
     * @param sourceTimestamp 源时间戳
     * @param hour            小时（0-23），-1表示使用源时间
     * @param minute          分钟（0-59），-1表示使用源时间
     * @return 下一次提醒时间戳
     */
    public static long nextDailyTime(long sourceTimestamp, int hour, int minute) {
        Calendar sourceCal = Calendar.getInstance();
        sourceCal.setTimeInMillis(sourceTimestamp);

        // Only hour and minute come from the source; any negative value selects them.
        int targetHour = hour < 0 ? sourceCal.get(Calendar.HOUR_OF_DAY) : hour;
        int targetMinute = minute < 0 ? sourceCal.get(Calendar.MINUTE) : minute;

        // The target starts from the current moment, so its date is today, not the source's date.
        Calendar targetCal = Calendar.getInstance();
        targetCal.set(Calendar.HOUR_OF_DAY, targetHour);
        targetCal.set(Calendar.MINUTE, targetMinute);
        targetCal.set(Calendar.SECOND, 0);
        targetCal.set(Calendar.MILLISECOND, 0);

        // 如果当前时间已过，则设置为明天同一时间
        while (targetCal.getTimeInMillis() <= System.currentTimeMillis()) {
            targetCal.add(Calendar.DAY_OF_MONTH, 1);
        }

        return targetCal.getTimeInMillis();
    }

    /**
     * 计算工作日（周一到周五）提醒的下一次时间
     *
     * @param sourceTimestamp 源时间戳
     * @param hour            小时（0-23），-1表示使用源时间
     * @param minute          分钟（0-59），-1表示使用源时间
     * @return 下一次提醒时间戳
     */
    public static long nextWorkdayTime(long sourceTimestamp, int hour, int minute) {
        Calendar sourceCal = Calendar.getInstance();
        sourceCal.setTimeInMillis(sourceTimestamp);

        int targetHour = hour < 0 ? sourceCal.get(Calendar.HOUR_OF_DAY) : hour;
        int targetMinute = minute < 0 ? sourceCal.get(Calendar.MINUTE) : minute;

        Calendar targetCal = Calendar.getInstance();
        targetCal.set(Calendar.HOUR_OF_DAY, targetHour);
        targetCal.set(Calendar.MINUTE, targetMinute);
        targetCal.set(Calendar.SECOND, 0);
        targetCal.set(Calendar.MILLISECOND, 0);

        // 找到下一个工作日
        while (targetCal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
                targetCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ||
                targetCal.getTimeInMillis() <= System.currentTimeMillis()) {
            targetCal.add(Calendar.DAY_OF_MONTH, 1);
        }

        return targetCal.getTimeInMillis();
    }

    /**
     * 计算每周提醒的下一次时间
     *
     * @param sourceTimestamp 源时间戳
     * @param hour            小时（0-23），-1表示使用源时间
     * @param minute          分钟（0-59），-1表示使用源时间
     * @param dayOfWeek       星期几（1=周日, 2=周一, ..., 7=周六），-1表示使用源时间
     * @return 下一次提醒时间戳
     */
    public static long nextWeeklyTime(long sourceTimestamp, int hour, int minute, int dayOfWeek) {
        Calendar sourceCal = Calendar.getInstance();
        sourceCal.setTimeInMillis(sourceTimestamp);

        int targetHour = hour < 0 ? sourceCal.get(Calendar.HOUR_OF_DAY) : hour;
        int targetMinute = minute < 0 ? sourceCal.get(Calendar.MINUTE) : minute;
        // Unlike hour and minute, zero also falls back to the source weekday; targetDayOfWeek must
        // be 1 to 7 for the loop below to end.
        int targetDayOfWeek = dayOfWeek <= 0 ? sourceCal.get(Calendar.DAY_OF_WEEK) : dayOfWeek;

        Calendar targetCal = Calendar.getInstance();
        targetCal.set(Calendar.HOUR_OF_DAY, targetHour);
        targetCal.set(Calendar.MINUTE, targetMinute);
        targetCal.set(Calendar.SECOND, 0);
        targetCal.set(Calendar.MILLISECOND, 0);

        // 找到目标星期几
        while (targetCal.get(Calendar.DAY_OF_WEEK) != targetDayOfWeek) {
            targetCal.add(Calendar.DAY_OF_MONTH, 1);
        }

        // 如果当前时间已过，则设置为下周同一时间
        while (targetCal.getTimeInMillis() <= System.currentTimeMillis()) {
            targetCal.add(Calendar.DAY_OF_MONTH, 7);
        }

        return targetCal.getTimeInMillis();
    }

    /**
     * 应用具体的日期时间到时间戳
     *
     * @param sourceTimestamp 源时间戳
     * @param year            年份（-1表示使用源时间）
     * @param month           月份（1-12，-1表示使用源时间）
     * @param day             日期（-1表示使用源时间）
     * @param hour            小时（0-23，-1表示使用源时间）
     * @param minute          分钟（0-59，-1表示使用源时间）
     * @param isLunar         是否是阴历日期
     * @return 应用后的时间戳
     */
    public static long applyDateTime(long sourceTimestamp, int year, int month,
                                     int day, int hour, int minute, boolean isLunar) {
        // Starts from the source timestamp rather than now and never moves the result into the
        // future; the caller decides whether it has passed.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(sourceTimestamp);

        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        if (isLunar) {
            // 阴历日期处理
            if (year > 0 && month > 0 && day > 0) {
                // A lunar date is converted only when year, month and day are all positive;
                // otherwise the source date is kept.
                DateValue lunarDate = CalendarConverter.lunarToSolar(year, month, day);
                // getMonth() is reduced by one because Calendar.MONTH is zero-based.
                cal.set(Calendar.YEAR, lunarDate.getYear());
                cal.set(Calendar.MONTH, lunarDate.getMonth() - 1);
                cal.set(Calendar.DATE, lunarDate.getDay());
            }
        } else {
            // 阳历日期处理
            if (year > 0 && month > 0 && day > 0) {
                cal.set(Calendar.YEAR, year);
                // month is 1-based and Calendar.MONTH is 0-based, so month 3 is stored as 2.
                cal.set(Calendar.MONTH, month - 1);
                cal.set(Calendar.DATE, day);
            }
        }

        // 设置时间
        if (hour >= 0) {
            // A negative hour or minute keeps the source value, while 0 is a real value and is
            // applied.
            cal.set(Calendar.HOUR_OF_DAY, hour);
        }
        if (minute >= 0) {
            cal.set(Calendar.MINUTE, minute);
        }

        return cal.getTimeInMillis();
    }

    /**
     * 计算每月提醒的下一次时间
     *
     * @param sourceTimestamp 源时间戳
     * @param hour            小时（0-23），-1表示使用源时间
     * @param minute          分钟（0-59），-1表示使用源时间
     * @param day             日期（1-31，-1表示使用源时间）
     * @param isLunar         是否是阴历提醒
     * @return 下一次提醒时间戳
     */
    public static long nextMonthlyTime(long sourceTimestamp, int hour, int minute,
                                       int day, boolean isLunar) {
        Calendar sourceCal = Calendar.getInstance();
        sourceCal.setTimeInMillis(sourceTimestamp);

        int targetHour = hour < 0 ? sourceCal.get(Calendar.HOUR_OF_DAY) : hour;
        int targetMinute = minute < 0 ? sourceCal.get(Calendar.MINUTE) : minute;

        // Both branches pick a day, set today at the target hour and minute, and move to a later
        // month only when the current month cannot hold the reminder in the future.
        if (isLunar) {
            // 阴历处理：将源时间戳转换为阴历
            ChineseDate sourceChineseDate = CalendarConverter.toChineseDate(sourceCal);
            // Any non-positive day falls back to getDay() of the source date.
            int targetLunarDay = day <= 0 ? sourceChineseDate.getDay() : day;

            // 创建目标时间的阴历日期
            Calendar targetCal = Calendar.getInstance();
            // targetCal is today at the target time; its lunar form below drives the month search.
            targetCal.set(Calendar.HOUR_OF_DAY, targetHour);
            targetCal.set(Calendar.MINUTE, targetMinute);
            targetCal.set(Calendar.SECOND, 0);
            targetCal.set(Calendar.MILLISECOND, 0);

            // 阴历：获取当前阴历月
            ChineseDate targetChineseDate = CalendarConverter.toChineseDate(targetCal);

            // 检查当前阴历月是否有足够的天数
            int currentMaxDay = CalendarConverter.getLunarMonthDays(targetChineseDate.getYear(), targetChineseDate.getMonth());
            boolean needNextMonth = false;

            // For example, with today at lunar day 15: target day 10 is behind, so next month; 20
            // stays this month; 15 stays only if the time is still ahead; 30 in a 29-day month
            // moves on.
            if (targetLunarDay > currentMaxDay) {
                // 当前阴历月天数不足
                needNextMonth = true;
            } else if (targetLunarDay == targetChineseDate.getDay() &&
                    targetCal.getTimeInMillis() <= System.currentTimeMillis()) {
                // 同一天但时间已过
                needNextMonth = true;
            } else if (targetLunarDay < targetChineseDate.getDay()) {
                // 日期比当前日期小，需要月增1
                needNextMonth = true;
            }

            if (needNextMonth) {
                // 移动到下一个阴历月
                do {
                    // The do-while always advances at least once and keeps skipping months too
                    // short for the day. The loop relies on addMonths changing targetChineseDate
                    // in place, because the condition reads that object.
                    CalendarConverter.addMonths(targetChineseDate, 1);
                } while (targetLunarDay > CalendarConverter.getLunarMonthDays(targetChineseDate.getYear(), targetChineseDate.getMonth()));
            }

            // 设置目标阴历日期
            targetChineseDate.setDay(targetLunarDay);
            // The result's getYear(), getMonth() and getDay() are written into YEAR, MONTH and DATE.
            // The hour and minute set above are kept.
            DateValue resultDate = CalendarConverter.lunarToSolar(targetChineseDate.getYear(),
                    targetChineseDate.getMonth(), targetChineseDate.getDay());

            // 更新目标时间的阳历日期
            targetCal.set(Calendar.YEAR, resultDate.getYear());
            targetCal.set(Calendar.MONTH, resultDate.getMonth() - 1);
            targetCal.set(Calendar.DATE, resultDate.getDay());

            return targetCal.getTimeInMillis();

        } else {
            // 阳历处理
            int targetDay = day <= 0 ? sourceCal.get(Calendar.DAY_OF_MONTH) : day;

            // Same decision as the lunar branch, but using Calendar's own month lengths.
            Calendar targetCal = Calendar.getInstance();
            targetCal.set(Calendar.HOUR_OF_DAY, targetHour);
            targetCal.set(Calendar.MINUTE, targetMinute);
            targetCal.set(Calendar.SECOND, 0);
            targetCal.set(Calendar.MILLISECOND, 0);

            // 检查当前月份是否有足够的天数
            int maxDayOfMonth = targetCal.getActualMaximum(Calendar.DAY_OF_MONTH);
            // For example, with today at day 20: target 15 moves to next month's 15th, 25 stays
            // this month, 20 stays only if the time is ahead, and 31 in a 30-day month moves on.
            boolean needNextMonth = targetDay > maxDayOfMonth ||
                    (targetDay == targetCal.get(Calendar.DAY_OF_MONTH) &&
                            targetCal.getTimeInMillis() <= System.currentTimeMillis()) ||
                    targetDay < targetCal.get(Calendar.DAY_OF_MONTH);

            if (needNextMonth) {
                // 移动到下一个月份
                do {
                    // add(MONTH, 1) from day 31 clamps to the next month's last day, and
                    // getActualMaximum is then re-read for that month. targetDay must be at most
                    // 31 for some month to fit.
                    targetCal.add(Calendar.MONTH, 1);
                    maxDayOfMonth = targetCal.getActualMaximum(Calendar.DAY_OF_MONTH);
                } while (targetDay > maxDayOfMonth);
            }

            // The day is set after the month is final, so it always fits that month.
            targetCal.set(Calendar.DAY_OF_MONTH, targetDay);
            return targetCal.getTimeInMillis();
        }
    }

    /**
     * 计算每年提醒的下一次时间
     *
     * @param sourceTimestamp 源时间戳
     * @param hour            小时（0-23），-1表示使用源时间
     * @param minute          分钟（0-59），-1表示使用源时间
     * @param month           月份（1-12，-1表示使用源时间）
     * @param day             日期（1-31，-1表示使用源时间）
     * @param isLunar         是否是阴历提醒
     * @return 下一次提醒时间戳
     */
    public static long nextYearlyTime(long sourceTimestamp, int hour, int minute,
                                      int month, int day, boolean isLunar) {
        Calendar sourceCal = Calendar.getInstance();
        sourceCal.setTimeInMillis(sourceTimestamp);

        int targetHour = hour < 0 ? sourceCal.get(Calendar.HOUR_OF_DAY) : hour;
        int targetMinute = minute < 0 ? sourceCal.get(Calendar.MINUTE) : minute;

        if (isLunar) {
            // 阴历处理：将源时间戳转换为阴历
            ChineseDate sourceChineseDate = CalendarConverter.toChineseDate(sourceCal);
            int targetLunarMonth, targetLunarDay;

            // If either month or day is non-positive, both come from the source date, so a partial
            // month and day pair is ignored.
            if (month <= 0 || day <= 0) {
                // 使用源时间的阴历月日
                if (sourceChineseDate.getLeapMonth() > 0 &&
                        sourceChineseDate.getMonth() >= sourceChineseDate.getLeapMonth()) {
                    // 经过闰月，实际月份需要减1
                    targetLunarMonth = sourceChineseDate.getMonth() - 1;
                } else {
                    targetLunarMonth = sourceChineseDate.getMonth();
                }
                targetLunarDay = sourceChineseDate.getDay();
            } else {
                targetLunarMonth = month;
                targetLunarDay = day;
            }

            // 创建目标时间的阴历日期
            Calendar targetCal = Calendar.getInstance();
            targetCal.set(Calendar.HOUR_OF_DAY, targetHour);
            targetCal.set(Calendar.MINUTE, targetMinute);
            targetCal.set(Calendar.SECOND, 0);
            targetCal.set(Calendar.MILLISECOND, 0);

            // 获取当前阴历年月日
            ChineseDate targetChineseDate = CalendarConverter.toChineseDate(targetCal);
            // Today's lunar year and month; currentYear is the value advanced below when this year
            // cannot hold the reminder.
            int currentYear = targetChineseDate.getYear();
            int currentMonth = targetChineseDate.getMonth();

            // 判断当年是否有闰月
            boolean isLeapMonth = targetChineseDate.getLeapMonth() > 0;
            if (isLeapMonth && currentMonth >= targetChineseDate.getLeapMonth()) {
                // 位于闰月或其后，实际月份需要减1
                currentMonth = currentMonth - 1;
            }

            // 判断是否需要移动到下一年
            boolean needNextYear = false;

            // When today lies in the leap repeat of the target month, this year's occurrence is
            // treated as passed and the reminder moves to next year.
            if (isLeapMonth && targetChineseDate.getMonth() == targetChineseDate.getLeapMonth()
                    && targetLunarMonth == currentMonth) {
                // 当前处于目标月的闰月
                needNextYear = true;
            } else if (targetLunarMonth < currentMonth) {
                // 阴历月小于当前阴历月
                needNextYear = true;
            } else if (targetLunarMonth == currentMonth) {
                // 阴历月相等，检查阴历日
                int maxDay = CalendarConverter.getLunarMonthDays(currentYear, targetChineseDate.getMonth()); // 使用原始阴历月份
                // For example, with today at lunar day 15 of the target month: day 10 goes to next
                // year, 20 stays, 15 stays only if the time is ahead, and a day past the month's
                // length goes to next year.
                if (targetLunarDay > maxDay) {
                    needNextYear = true;
                } else if (targetLunarDay == targetChineseDate.getDay() &&
                        targetCal.getTimeInMillis() <= System.currentTimeMillis()) {
                    needNextYear = true;
                } else if (targetLunarDay < targetChineseDate.getDay()) {
                    needNextYear = true;
                }
            } else if (targetLunarDay > CalendarConverter.getNormalMonthDays(currentYear, targetLunarMonth)) {
                // 今年目标阴历月天数不足
                needNextYear = true;
            }

            if (needNextYear) {
                // 移动到下一年的目标阴历月日
                do {
                    // Advances at least one year, then keeps going while that year's month is too
                    // short for targetLunarDay.
                    currentYear++;
                    int maxDayInYear = CalendarConverter.getNormalMonthDays(currentYear, targetLunarMonth);
                    if (targetLunarDay <= maxDayInYear) {
                        break;
                    }
                } while (true);
            }

            // 计算目标年的目标阴历月（考虑闰月）
            int nextMonth = CalendarConverter.toMonthIndex(currentYear, targetLunarMonth);

            // 设置目标阴历日期
            DateValue resultDate = CalendarConverter.lunarToSolar(currentYear, nextMonth, targetLunarDay);

            // 更新目标时间的阳历日期
            targetCal.set(Calendar.YEAR, resultDate.getYear());
            // Only the date fields change; the hour and minute set earlier on targetCal stay.
            targetCal.set(Calendar.MONTH, resultDate.getMonth() - 1);
            targetCal.set(Calendar.DATE, resultDate.getDay());

            return targetCal.getTimeInMillis();

        } else {
            // 阳历处理
            int targetMonth, targetDay;

            // Same rule as the lunar branch: a missing month or day takes both from the source
            // date.
            if (month <= 0 || day <= 0) {
                // 使用源时间的阳历月日
                targetMonth = sourceCal.get(Calendar.MONTH) + 1;
                targetDay = sourceCal.get(Calendar.DAY_OF_MONTH);
            } else {
                targetMonth = month;
                targetDay = day;
            }

            // 创建目标时间的阳历日期
            Calendar targetCal = Calendar.getInstance();
            targetCal.set(Calendar.HOUR_OF_DAY, targetHour);
            targetCal.set(Calendar.MINUTE, targetMinute);
            targetCal.set(Calendar.SECOND, 0);
            targetCal.set(Calendar.MILLISECOND, 0);

            // Today's year and 1-based month; currentYear is advanced below when today cannot hold
            // the reminder.
            int currentYear = targetCal.get(Calendar.YEAR);
            int currentMonth = targetCal.get(Calendar.MONTH) + 1;

            // 判断是否需要移动到下一年
            boolean needNextYear = false;

            // For example, with today in month 6: target month 3 goes to next year, month 9 stays
            // this year if getSolarMonthDays allows the day, and month 6 compares days as in the
            // monthly case.
            if (targetMonth < currentMonth) {
                // 目标月份小于当前月份
                needNextYear = true;
            } else if (targetMonth == currentMonth) {
                // 月份相等，检查日期
                int maxDay = targetCal.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (targetDay > maxDay) {
                    needNextYear = true;
                } else if (targetDay == targetCal.get(Calendar.DAY_OF_MONTH) &&
                        targetCal.getTimeInMillis() <= System.currentTimeMillis()) {
                    needNextYear = true;
                } else if (targetDay < targetCal.get(Calendar.DAY_OF_MONTH)) {
                    needNextYear = true;
                }
            } else if (targetDay > CalendarConverter.getSolarMonthDays(currentYear, targetMonth)) {
                // 今年目标月份天数不足
                needNextYear = true;
            }

            if (needNextYear) {
                // 移动到下一年
                do {
                    // Advances at least one year and further while the month is too short, so
                    // month 2 day 29 waits for a year where getSolarMonthDays reports 29 or more.
                    currentYear++;
                    int maxDayInYear = CalendarConverter.getSolarMonthDays(currentYear, targetMonth);
                    if (targetDay <= maxDayInYear) {
                        break;
                    }
                } while (true);
            }

            targetCal.set(Calendar.YEAR, currentYear);
            targetCal.set(Calendar.MONTH, targetMonth - 1);
            targetCal.set(Calendar.DATE, targetDay);

            return targetCal.getTimeInMillis();
        }
    }

    /**
     * 取消笔记提醒
     *
     * @param context 上下文
     * @param noteId  笔记ID
     */
    public static void cancelReminder(Context context, String noteId) {
        Intent intent = new Intent(context, RemindHandleReceiver.class);
        // The note id inside the action keeps each note's PendingIntent distinct even though the
        // request code is always 0. Intent matching ignores extras, so this bare intent matches
        // the one scheduleReminder creates.
        intent.setAction("com.huawei.mobilenotes.action.NOTE_REMIND:" + noteId);

        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before returning a new
        // one, and AlarmManager.cancel removes alarms whose intent matches it.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pi);
    }

    /**
     * 取消用户的所有笔记提醒
     *
     * @param context      上下文
     * @param userPhone    用户手机号
     * @param daoSession   DAO会话
     */
    public static void cancelUserReminders(Context context, String userPhone, DaoSession daoSession) {
        try {
            // Only notes in status 0, 1 or 3 for the given user are selected; the phone is bound
            // as a query argument.
            String sql = "SELECT NOTE_ID FROM TB_NOTE_SUMMARY WHERE USERPHONE=?"
                    + " AND (NOTESTATUS='0' OR NOTESTATUS='1' OR NOTESTATUS='3')";
            Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{userPhone});
            try {
                while (cursor.moveToNext()) {
                    String noteId = cursor.getString(0);
                    cancelReminder(context, noteId);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure, including one inside the loop, is logged and ends the whole run, so
            // notes after the failing row keep their alarms.
            e.printStackTrace();
        }
    }

    /**
     * 安排笔记提醒
     *
     * @param context         上下文
     * @param noteId          笔记ID
     * @param remindTimeStr   提醒时间字符串（毫秒时间戳）
     * @param repeatType      重复类型：0=一次性/1=单次/2=每天/3=工作日/4=每周/5=每月阳历/6=每年阳历/7=单次阴历/8=每月阴历/9=每年阴历
     * @param remindRingType  提醒铃声类型
     */
    public static void scheduleReminder(Context context, String noteId, String remindTimeStr,
                                        int repeatType, int remindRingType) {
        if (StringUtils.isEmpty(remindTimeStr)) {
            // 检查提醒时间是否为空
            return;
        }

        int[] validRepeatTypes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        boolean isValidType = false;
        for (int type : validRepeatTypes) {
            if (repeatType == type) {
                isValidType = true;
                break;
            }
        }

        if (!isValidType) {
            // 检查重复类型是否在有效范围内
            return;
        }

        // Long.valueOf throws NumberFormatException on non-numeric text. It is not caught here, so
        // restoreUserReminders catches it per row.
        long remindTime = Long.valueOf(remindTimeStr);
        // One-shot types keep the stored time unchanged, seconds included, and are dropped once
        // that time is not after now.
        if ((repeatType == 0 || repeatType == 1 || repeatType == 7) &&
                remindTime <= System.currentTimeMillis()) {
            // 检查一次性提醒是否已经过期
            return;
        }

        // Repeating types do not check whether the stored time has passed; nextRemindTime rebuilds
        // the time from its hour, minute and date fields relative to today.
        if (repeatType == 2 || repeatType == 3 || repeatType == 4 ||
                repeatType == 5 || repeatType == 6 || repeatType == 8 ||
                repeatType == 9) {
            // 如果是重复类型，计算下一次提醒时间
            long nextRemindTime = nextRemindTime(remindTime, repeatType);
            remindTime = nextRemindTime;
        }

        // 取消已有的提醒
        cancelReminder(context, noteId);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RemindHandleReceiver.class);
        intent.setAction("com.huawei.mobilenotes.action.NOTE_REMIND:" + noteId);
        // The receiver gets the note id and ring type as extras; they play no part in the match
        // that cancelReminder relies on.
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_RING_TYPE", remindRingType);

        // FLAG_UPDATE_CURRENT writes these extras into a matching PendingIntent if one still
        // exists.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 根据Android版本设置提醒
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the alarm fires at the exact time even while the device is idle in Doze;
            // RTC_WAKEUP uses wall-clock time and wakes the device.
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, remindTime, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 to 22, a zero-length window gives an exact trigger time.
            manager.setWindow(AlarmManager.RTC_WAKEUP, remindTime, 0L, pi);
        } else {
            // Before API 19, set already fires at the exact time.
            manager.set(AlarmManager.RTC_WAKEUP, remindTime, pi);
        }
    }

    /**
     * 恢复用户的所有笔记提醒
     *
     * @param context      上下文
     * @param userPhone    用户手机号
     * @param daoSession   DAO会话
     */
    public static void restoreUserReminders(Context context, String userPhone, DaoSession daoSession) {
        try {
            // Reads the same statuses as cancelUserReminders, together with the stored time text
            // and repeat type.
            String sql = "SELECT NOTE_ID, REMIND_TIME, REMIND_TYPE FROM TB_NOTE_SUMMARY WHERE USERPHONE=?"
                    + " AND (NOTESTATUS='0' OR NOTESTATUS='1' OR NOTESTATUS='3')";
            Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{userPhone});
            try {
                while (cursor.moveToNext()) {
                    String noteId = cursor.getString(0);
                    String remindTime = cursor.getString(1);
                    int remindType = cursor.getInt(2);
                    // Each row goes through scheduleReminder, so past one-shot reminders are skipped
                    // and repeating ones move forward. The ring type is always 1. An exception on one
                    // row is logged and the loop goes on with the later rows.
                    try {
                        scheduleReminder(context, noteId, remindTime, remindType, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // Failures outside the per-row catch, such as a failing query, are logged and the
            // method returns.
            e.printStackTrace();
        }
    }
}
