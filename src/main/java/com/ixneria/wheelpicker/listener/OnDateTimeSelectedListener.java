package com.ixneria.wheelpicker.listener;

/**
 * Description:日期时间选择框的确认回调
 */
public interface OnDateTimeSelectedListener {
    /**
     * 确认日期。文字与数值对应滚轮上选中的项，当前模式不显示的部分为null或-1。
     */
    void onDateSelected(boolean isLunar, String year, String month, String day, int yearValue, int monthValue, int dayValue);

    /**
     * 确认时间。
     */
    void onTimeSelected(String hour, String minute, int hourValue, int minuteValue);
}
