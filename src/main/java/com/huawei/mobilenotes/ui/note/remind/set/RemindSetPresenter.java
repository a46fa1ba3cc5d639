/*
 * Drives the reminder-setting screen: it turns an incoming type code and a millisecond timestamp
 * string into picker state, keeps the user's picks in fields, and hands the chosen reminder back
 * to the calling activity as a result intent. On the first attachView, initState decodes the type
 * code into a cycle type and lunar flag, and then refreshView sets up the cycle, date, weekday and
 * time pickers. Picker callbacks store the year, month, day, hour, minute and weekday, and
 * checkRemindTime warns when a one-time reminder lies in the past. onSwitchChanged works out the
 * next fire time, encodes the cycle back into a type code and finishes the activity.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.ixneria.wheelpicker.model.ChineseDate;
import com.ixneria.wheelpicker.util.CalendarConverter;

import java.util.Calendar;

public class RemindSetPresenter implements RemindSetContract.Presenter {
    private RemindSetActivity activity;
    private NoteApplication application;
    private RemindSetContract.View2 view;
    /**
     * Type code used on input and output: 0 or 1 mean a one-time solar reminder, 2 to 6 map to
     * cycle types 1 to 5, and 7, 8 and 9 are lunar cycle types 0, 4 and 5.
     */
    private int remindType;
    private String remindTimeText;
    /**
     * Index into cycleNames. Cycle 0 is one-time, 1 and 2 hide the date row, 3 uses the weekday
     * picker, 4 uses date-picker mode 2 and 5 uses mode 1.
     */
    private int cycleType;
    /**
     * Set when the switch is turned on, and compared with the computed one-time fire time.
     */
    private long clickTimeMillis;
    /**
     * Base time from refreshView that is passed to every ReminderUtils call.
     */
    private long remindTimeMillis;
    private Calendar calendar;
    private boolean isLunar;
    /**
     * Only onTimeChanged sets year, month and day, and only onDateChanged sets hour and minute;
     * they stay 0 until those callbacks fire.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private String[] cycleNames;
    private String[] weekNames;
    /**
     * weekIndex is the position in weekNames (0 to 6). Index 0 pairs with weekDay 2 and index 6
     * with weekDay 1.
     */
    private int weekDay;
    private int weekIndex;

    /**
     * Guards the one-time setup, so a later attachView only swaps the view and keeps the user's
     * picks.
     */
    private boolean initialized;

    public RemindSetPresenter(RemindSetActivity activity, NoteApplication application, int remindType, String remindTimeText) {
        this.activity = activity;
        this.application = application;

        this.remindType = remindType;
        this.remindTimeText = remindTimeText;
    }

    @Override
    public void onComplete() {
        // view stays null until the next attachView, so callbacks that touch it need an attached
        // view.
        view = null;
    }

    @Override
    public void attachView(RemindSetContract.View2 view) {
        this.view = view;

        if (!initialized) {
            initialized = true;

            // Must run before refreshView, which reads cycleType, isLunar and weekIndex.
            boolean hasRemindTime = initState();

            refreshView(hasRemindTime);

            // The switch starts on only when initState found a future one-time or a recurring
            // reminder.
            this.view.setSwitchChecked(hasRemindTime);
        }
    }

    private void refreshView(boolean hasRemindTime) {
        Calendar now = Calendar.getInstance();
        long nowTimeMillis = now.getTimeInMillis();

        // Cloned before the 32-year shift below, so that now can be moved forward to give the
        // picker's upper bound.
        calendar = (Calendar) now.clone();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        int currentDay = now.get(Calendar.DAY_OF_MONTH);

        // The date picker range runs from today to the same calendar date 32 years later.
        now.add(Calendar.YEAR, 32);
        int futureYear = now.get(Calendar.YEAR);
        int futureMonth = now.get(Calendar.MONTH) + 1;
        int futureDay = now.get(Calendar.DAY_OF_MONTH);

        if (hasRemindTime) {
            // hasRemindTime is true only when remindTimeText is non-empty and was already parsed
            // by initState.
            long remindTimeMillis = Long.parseLong(remindTimeText);
            calendar.setTimeInMillis(remindTimeMillis);
        }
        else {
            // Rounds up to the next half hour, e.g. 10:07 becomes 10:30 and 10:45 becomes 11:00.
            // Minute 0 or exactly 30 stays unchanged, and seconds are not cleared.
            int calendarMinute = calendar.get(Calendar.MINUTE);
            if (calendarMinute > 0 && calendarMinute < 30) {
                calendar.add(Calendar.MINUTE, 30 - calendarMinute);
            }
            else if (calendarMinute > 30) {
                calendar.add(Calendar.MINUTE, 60 - calendarMinute);
            }
        }
        remindTimeMillis = calendar.getTimeInMillis();

        cycleNames = activity.getResources().getStringArray(R.array.note_remind_cycle);

        view.setupCyclePicker(cycleNames, cycleType);

        // Date-picker mode: 2 for cycle 4, 1 for cycle 5, and 0 otherwise.
        int type = 0;
        if (cycleType == 4) type = 2;
        else if (cycleType == 5) type = 1;

        int beginYear = currentYear;
        int beginMonth = currentMonth;
        int beginDay = currentDay;

        // A one-time reminder starts the picker at its own date only if that date is still ahead.
        // Otherwise the picker starts today. Begin values are converted to lunar when isLunar is
        // set, while the range bounds stay solar.
        if (cycleType == 0) {
            if (calendar.getTimeInMillis() > nowTimeMillis) {
                beginYear = calendar.get(Calendar.YEAR);
                beginMonth = calendar.get(Calendar.MONTH) + 1;
                beginDay = calendar.get(Calendar.DAY_OF_MONTH);

                if (isLunar) {
                    ChineseDate lunarTime = CalendarConverter.solarToLunar(beginYear, beginMonth, beginDay);
                    beginYear = lunarTime.getYear();
                    beginMonth = lunarTime.getMonth();
                    beginDay = lunarTime.getDay();
                }
            }
        }
        else if(cycleType == 4 || cycleType == 5) {
            beginYear = calendar.get(Calendar.YEAR);
            beginMonth = calendar.get(Calendar.MONTH) + 1;
            beginDay = calendar.get(Calendar.DAY_OF_MONTH);

            if (isLunar) {
                ChineseDate lunarTime = CalendarConverter.solarToLunar(beginYear, beginMonth, beginDay);
                beginYear = lunarTime.getYear();
                beginMonth = lunarTime.getMonth();
                beginDay = lunarTime.getDay();
            }
        }

        view.setupDatePicker(type, isLunar, currentYear, currentMonth, currentDay, futureYear, futureMonth, futureDay, beginYear, beginMonth, beginDay);

        // Cycles 1 and 2 need no date, so the row is hidden.
        if (cycleType == 1 || cycleType == 2) {
            view.setDateVisibility(View.GONE);
        }

        weekNames = activity.getResources().getStringArray(R.array.note_remind_week);

        view.setupTypePicker(weekNames, weekIndex);

        // The weekly cycle shows the weekday name in the date row instead of a date.
        if (cycleType == 3) {
            view.setDateText(weekNames[weekIndex]);
        }

        // These locals shadow the hour and minute fields, which are not updated here.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        view.setupTimePicker(hour, minute);
    }

    /**
     * Returns whether an active reminder exists. An empty time text leaves a non-lunar one-time
     * cycle with Monday defaults.
     */
    private boolean initState() {
        if (StringUtils.isEmpty(remindTimeText)) {
            cycleType = 0;
            weekIndex = 0;
            weekDay = 2;
            return false;
        } else {
            if (remindType == 7) {
                isLunar = true;
                cycleType = 0;
            } else if (remindType == 8) {
                isLunar = true;
                cycleType = 4;
            } else if (remindType == 9) {
                isLunar = true;
                cycleType = 5;
            } else {
                isLunar = false;
                if (remindType == 0) {
                    cycleType = 0;
                } else {
                    // E.g. remindType 4 gives cycleType 3 (weekly); remindType 1 gives 0.
                    cycleType = remindType - 1;
                }
            }

            if (cycleType == 0) {
                long time = Long.parseLong(remindTimeText);
                long nowTime = System.currentTimeMillis();

                weekIndex = 0;
                weekDay = 2;

                // A one-time reminder counts as set only while it is still in the future, so a
                // past one opens with the switch off.
                return nowTime < time;
            } else if (cycleType == 3) {
                long time = Long.parseLong(remindTimeText);
                weekDay = DateUtils.getDayOfWeek(time) + 1;
                // Subtracting 2 and wrapping -1 to 6 keeps the mapping used in onTypeChanged:
                // weekDay 2 gives index 0, and weekDay 1 gives index 6.
                weekIndex = weekDay - 2;
                if (weekIndex < 0) {
                    weekIndex = 6;
                }
                return true;
            } else {
                weekIndex = 0;
                weekDay = 2;

                return true;
            }
        }
    }

    /**
     * Only one-time reminders are checked, and only a toast results; no state changes.
     */
    private void checkRemindTime() {
        if (cycleType == 0) {
            long time = ReminderUtils.applyDateTime(remindTimeMillis, year, month, day, hour, minute, isLunar);
            long nowTime = System.currentTimeMillis();
            if (time <= nowTime) {
                view.showToast(R.string.remind_set_remind_time_invalid_prompt);
            }
        }
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        Intent intent = new Intent();
        if (checked) {
            // Recorded at the tap, so a time that was valid when picked but has since passed is
            // rejected.
            clickTimeMillis = System.currentTimeMillis();

            long time = 0;
            if (cycleType == 0) {
                time = ReminderUtils.applyDateTime(remindTimeMillis, year, month, day, hour, minute, isLunar);
                // A past time shows the toast and returns without finishing, so the screen stays
                // open.
                if (time <= clickTimeMillis) {
                    view.showToast(R.string.remind_set_remind_time_invalid_prompt);
                    return;
                } else {
                    if (isLunar) remindType = 7;
                    else remindType = 1;
                }
            } else if (cycleType == 1) {
                time = ReminderUtils.nextDailyTime(remindTimeMillis, hour, minute);
                remindType = 2;
            } else if (cycleType == 2) {
                time = ReminderUtils.nextWorkdayTime(remindTimeMillis, hour, minute);
                remindType = 3;
            } else if (cycleType == 3) {
                time = ReminderUtils.nextWeeklyTime(remindTimeMillis, hour, minute, weekDay);
                remindType = 4;
            } else if (cycleType == 4) {
                time = ReminderUtils.nextMonthlyTime(remindTimeMillis, hour, minute, day, isLunar);
                if (isLunar) remindType = 8;
                else remindType = 5;
            } else if (cycleType == 5) {
                time = ReminderUtils.nextYearlyTime(remindTimeMillis, hour, minute, month, day, isLunar);
                if (isLunar) remindType = 9;
                else remindType = 6;
            }
            // time stays 0 if cycleType is outside 0 to 5.
            remindTimeText = String.valueOf(time);

            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", remindType);
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME", remindTimeText);
        }
        else {
            // Turning the reminder off still returns type 1, but with an empty time.
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", 1);
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME", "");
        }
        // Both branches return RESULT_OK, so the caller tells on from off by the time extra.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onCycleChanged(boolean fromUser, int position) {
        // Programmatic calls only refresh the label. A user pick of the current cycle is ignored.
        if (fromUser) {
            if (cycleType != position) {
                cycleType = position;
                if (cycleType == 0) {
                    view.updateDatePicker(0);
                    view.setDateVisibility(View.VISIBLE);
                }
                else if (cycleType == 1 || cycleType == 2) {
                    view.setDateVisibility(View.GONE);
                }
                else if (cycleType == 3) {
                    // Switching to weekly always resets the pick to index 0 / weekDay 2.
                    weekIndex = 0;
                    weekDay = 2;
                    view.onCycleTypeSelected(weekIndex);
                    view.setDateVisibility(View.VISIBLE);
                }
                else if (cycleType == 4) {
                    view.updateDatePicker(2);
                    view.setDateVisibility(View.VISIBLE);
                }
                else if (cycleType == 5) {
                    view.updateDatePicker(1);
                    view.setDateVisibility(View.VISIBLE);
                }

                view.setCycleText(cycleNames[cycleType]);

                // A one-time reminder is re-validated after the cycle change.
                checkRemindTime();
            }
        } else {
            view.setCycleText(cycleNames[position]);
        }
    }

    @Override
    public void onDateChanged(boolean fromUser, String date, String time, int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        // Concatenates the date and time strings into the time label.
        view.setTimeText(date + time);

        if (fromUser) {
            checkRemindTime();
        }
    }

    @Override
    public void onTimeChanged(boolean fromUser, boolean isLunar, String monthDisplay, String monthString, String dayDisplay, int year, int month, int day) {
        // Taken from the picker, so the user can switch between lunar and solar here.
        this.isLunar = isLunar;

        this.year = year;
        this.month = month;
        this.day = day;

        // The label is dayDisplay alone, monthString + dayDisplay when only monthDisplay is empty,
        // or all three parts when monthDisplay is set.
        String date = dayDisplay;
        if (StringUtils.isEmpty(monthDisplay)) {
            if (!StringUtils.isEmpty(monthString)) {
                date = monthString + dayDisplay;
            }
        }
        else {
            date = monthDisplay + monthString + dayDisplay;
        }
        view.setDateText(date);

        if (fromUser) {
            checkRemindTime();
        }
    }

    @Override
    public void onDateClicked() {
        // In the weekly cycle the date row opens the weekday picker instead of the date picker.
        if (cycleType == 3) {
            view.showTypePicker();
        } else {
            view.showDatePicker();
        }
    }

    @Override
    public void onTypeChanged(boolean fromUser, int position) {
        if (fromUser) {
            // Picking the same weekday again does nothing.
            if (weekIndex == position) return;

            weekIndex = position;
            // weekDay follows Calendar.DAY_OF_WEEK (Sunday = 1, Monday = 2)
            if (weekIndex == 0) {
                weekDay = 2;
            } else if (weekIndex == 1) {
                weekDay = 3;
            } else if (weekIndex == 2) {
                weekDay = 4;
            } else if (weekIndex == 3) {
                weekDay = 5;
            } else if (weekIndex == 4) {
                weekDay = 6;
            } else if (weekIndex == 5) {
                weekDay = 7;
            } else if (weekIndex == 6) {
                weekDay = 1;
            }

            // A user pick updates weekIndex and weekDay; a programmatic call only updates the
            // label.
            view.setDateText(weekNames[weekIndex]);
        }
        else {
            view.setDateText(weekNames[position]);
        }
    }
}
