/*
 * Defines the two sides of the reminder settings screen: View2 holds the display and picker
 * operations the presenter drives, and Presenter receives the view's change events.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import com.huawei.mobilenotes.ui.base.Callback;

public interface RemindSetContract {
    interface View2 {
        void showDatePicker();

        void setupTimePicker(int time, int amount);

        void setupDatePicker(int mode, boolean isLunar, int mMinYear, int mMinMon, int mMinDay,
                             int mMaxYear, int mMaxMon, int mMaxDay, int year, int month, int day);

        void showToast(int s);

        void setupCyclePicker(String[] items, int index);

        void onCycleTypeSelected(int item);

        void setSwitchChecked(boolean checked);

        void setCycleText(String cycleText);

        void setDateText(String txt);

        void showTypePicker();

        void setupTypePicker(String[] timeTypes, int timeType);

        void setTimeText(String txt);

        void updateDatePicker(int timeType);

        void setDateVisibility(int visible);
    }

    /**
     * attachView comes from Callback and is called from RemindSetFragment.onResume().
     */
    interface Presenter extends Callback<View2> {

        /**
         * The boolean is true when the user picked a value and false when the fragment reports a
         * picker's starting selection; onTimeChanged, onDateChanged and onTypeChanged use their
         * flag the same way.
         */
        void onCycleChanged(boolean userPreference, int index);

        void onSwitchChanged(boolean checked);

        /**
         * The fragment calls this one from its date picker, while onDateChanged comes from its
         * time picker.
         */
        void onTimeChanged(boolean flag, boolean isLunarValue, String year, String month, String day, int hour, int minute, int second);

        void onDateChanged(boolean flag, String ymdText, String hmsText, int msecText, int secText);

        void onTypeChanged(boolean isSelectTime, int index);

        void onDateClicked();
    }

}
