/*
 * Shows a bottom dialog of scrolling wheels for picking a Gregorian or lunar date, or an hour and
 * minute, and reports the choice to an OnDateTimeSelectedListener when the confirm button is
 * pressed. The mode (0 year-month-day, 1 month and day wheels with no year wheel, 2 day only, 3
 * hour and minute) and the lunar flag decide which wheels rebuildWheels creates and which texts
 * the build methods put into the shared item lists. Each wheel's position lives in an index field.
 * A year change rebuilds the month and day lists, a month change rebuilds the day list, and each
 * build reads the indices of the wheels to its left, so year, month and day must be built in that
 * order. Switching calendars with the radio buttons converts or carries over the current
 * selection, flips isLunar and rebuilds every wheel, while setDateRange and setPickerMode reset
 * the indices and rebuild. initViews has to run before wheels are built or queried, since it
 * allocates the lists, reads the styling and finds the views.
 */
package com.ixneria.wheelpicker.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.mobilenotes.R;
import com.ixneria.wheelpicker.listener.OnDateTimeSelectedListener;
import com.ixneria.wheelpicker.model.ChineseDate;
import com.ixneria.wheelpicker.model.DateValue;
import com.ixneria.wheelpicker.util.CalendarConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期时间选择框类
 *
 */
public class DateTimePickerDialog extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Log tag used only by the confirm handler to log the picked texts.
     */
    private static final String TAG = "DateTimePicker";

    // 年月日模式
    private static final int MODE_YMD = 0;
    // 月日模式
    private static final int MODE_YM = 1;
    // 日模式
    private static final int MODE_D = 2;
    // 时分模式
    private static final int MODE_HM = 3;

    //region 私有域
    //region 状态数据
    // 模式
    private int pickerMode;
    // 是否农历
    private boolean isLunar;
    // 农历最小日期
    private ChineseDate minLunarDate;
    // 农历最大日期
    private ChineseDate maxLunarDate;
    // 最早日期
    private int minYear, minMonth, minDay, minHour, minMinute;
    // 最晚日期
    private int maxYear, maxMonth, maxDay, maxHour, maxMinute;
    // 日期滚轮数据
    private List<String> yearItems, monthItems, dayItems;
    // 时间滚轮数据
    private List<String> hourItems, minuteItems;
    // 滚轮选中索引
    private int yearIndex = -1, monthIndex = -1, dayIndex = -1, hourIndex = -1, minuteIndex = -1;
    // 切换历法时保留的月、日索引
    private int pendingLunarMonth = -1, pendingLunarDay = -1;
    // 转换中的公历日期
    private DateValue selectedSolarDate;
    // 转换中的农历日期
    private ChineseDate selectedLunarDate;
    // 滚轮项目高度
    private int itemHeight;
    // 滚轮行间距
    private float lineSpaceMultiplier;
    // 滚轮显示行数
    private int visibleItemCount;
    // 滚轮中心文字颜色
    private int centerTextColor;
    // 滚轮外部文字颜色
    private int outerTextColor;
    // 滚轮文字大小
    private int itemTextSize;
    // 滚轮分割线颜色
    private int splitLineColor;
    // 滚轮分割线大小
    private int splitLineSize;
    // 滚轮是否显示分割线
    private boolean showSplitLine;
    // 滚轮是否循环
    private boolean loopScroll;
    // 滚轮左右间距
    private int wheelMargin;
    // 互斥锁
    private boolean updatingCheck;
    // 选择指示器动画
    private ObjectAnimator indicatorAnimator;
    // 日期选择回调
    private OnDateTimeSelectedListener listener;
    //endregion

    //region 控件
    // 日历类型组
    private RadioGroup calendarGroup;
    // 公历按钮
    private RadioButton gregorianButton;
    // 农历按钮
    private RadioButton lunarButton;
    // 选择指示器
    private View indicatorView;
    // 选择指示器的动画位移值
    private int indicatorTranslationX;
    // 完成按钮
    private Button confirmButton;
    // 滚轮区域容器
    private LinearLayout wheelContainer;
    // 年份滚轮
    private WheelView yearWheel;
    // 月份滚轮
    private WheelView monthWheel;
    // 日子滚轮
    private WheelView dayWheel;
    // 时
    private WheelView hourWheel;
    // 分
    private WheelView minuteWheel;
    //endregion
    //endregion

    ///////////////////////////////////////////////////////////////////////////
    // 构造函数
    ///////////////////////////////////////////////////////////////////////////

    public DateTimePickerDialog(Context context, int pickerMode, boolean isLunar) {
        // The mode and the lunar flag go to the base class; initViews expects them back as
        // extra[0] and extra[1], in that order.
        super(context, pickerMode, isLunar);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 私有方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 设置选择的分钟索引
     */
    private void setMinuteIndex(int index) {
        // Minute, hour and day selections only record the position, because no other wheel's items
        // depend on them.
        minuteIndex = index;
    }

    /**
     * 设置选择的小时索引
     */
    private void setHourIndex(int index) {
        hourIndex = index;
    }

    /**
     * 设置选择的天索引
     */
    private void setDayIndex(int index) {
        dayIndex = index;
    }

    /**
     * 选中月份后需要重新加载日数据
     */
    private void onMonthSelected(int index) {
        // The day list depends on the chosen month, so monthIndex must be stored before
        // buildDayItems reads monthItems at that index; the day wheel then restarts at its first
        // item.
        monthIndex = index;

        // 重置日的索引
        buildDayItems();
        dayIndex = 0;
        dayWheel.setWheelItemList(dayItems);
        dayWheel.setSelectedIndex(0);
    }

    /**
     * 选中年份后需要重新加载月、日数据
     */
    private void onYearSelected(int index) {
        // yearIndex is stored first because buildMonthItems reads yearItems at it, and months are
        // rebuilt before days because buildDayItems reads monthItems at monthIndex; both dependent
        // wheels go back to their first item.
        yearIndex = index;

        // 重置月份的索引
        buildMonthItems();
        monthIndex = 0;
        monthWheel.setWheelItemList(monthItems);
        monthWheel.setSelectedIndex(0);

        // 重置日的索引
        buildDayItems();
        dayIndex = 0;
        dayWheel.setWheelItemList(dayItems);
        dayWheel.setSelectedIndex(0);
    }

    /**
     * 更新模式变化需要改变显示的内容
     */
    private void updateModeVisibility() {
        // 公历与农历切换
        if (pickerMode == MODE_YMD || pickerMode == MODE_YM || pickerMode == MODE_D) {
            // The flag makes onCheckedChanged ignore the check event fired by this programmatic
            // check, so no animation, conversion or rebuild runs from here.
            updatingCheck = true;
            calendarGroup.check(isLunar ? R.id.rbtn_lunar : R.id.rbtn_gregorian);
            updatingCheck = false;

            calendarGroup.setVisibility(View.VISIBLE);
            // Places the indicator directly, without animation, under the lunar or the Gregorian
            // button.
            indicatorView.setTranslationX(isLunar ? indicatorTranslationX : 0f);
            indicatorView.setVisibility(View.VISIBLE);
        }
        // 时间显示
        else if (pickerMode == MODE_HM) {
            // Hour and minute have no calendar, so the calendar choice and its indicator are
            // hidden.
            calendarGroup.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据模式与历法重建滚轮
     */
    private void rebuildWheels() {
        // Every wheel is removed and its field nulled, so afterwards only the wheels of the
        // current mode are non-null; onClick relies on this when it checks each wheel for null.
        wheelContainer.removeAllViews();

        yearWheel = null;
        monthWheel = null;
        dayWheel = null;
        hourWheel = null;
        minuteWheel = null;

        // 加载年
        if (pickerMode == MODE_YMD) {
            // In lunar mode the year is found by the text of the converted date kept from the last
            // calendar switch; with no such date the old yearIndex stays and is clamped below.
            buildYearItems();
            if (isLunar && (selectedLunarDate != null)) {
                yearIndex = yearItems.indexOf(CalendarConverter.lunarYearToText(selectedLunarDate.getYear()));
            } else if (!isLunar && selectedSolarDate != null) {
                yearIndex = yearItems.indexOf(CalendarConverter.solarYearToText(selectedSolarDate.getYear()));
            }
            // Clamps into the list, e.g. indexOf returning -1 gives 0 and 250 with 201 items gives
            // 200.
            yearIndex = (yearIndex < 0 ? 0 : (yearIndex >= yearItems.size() ? yearItems.size() - 1 : yearIndex));

            yearWheel = createWheelView();
            LinearLayout.LayoutParams yearParams = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(R.dimen.datetimepicker_wheel_view_year_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            yearParams.leftMargin = wheelMargin;
            yearParams.rightMargin = wheelMargin;
            yearWheel.setLayoutParams(yearParams);
            yearWheel.setWheelItemList(yearItems);
            yearWheel.setSelectedIndex(yearIndex);
            // A year change cascades into rebuilding months and days through onYearSelected.
            yearWheel.setOnItemSelectedListener(index -> onYearSelected(index));

            wheelContainer.addView(yearWheel);
        }

        // 加载月
        if (pickerMode == MODE_YMD || pickerMode == MODE_YM) {
            // buildMonthItems in year-month-day mode reads yearItems at yearIndex, so the year
            // section above must already have set and clamped it.
            buildMonthItems();
            if (isLunar && (selectedLunarDate != null || pendingLunarMonth != -1)) {
                if (selectedLunarDate != null) {
                    // A lunar month's text depends on the year's leap month, so the leap month of
                    // the converted date's year is passed along.
                    monthIndex = monthItems.indexOf(CalendarConverter.lunarMonthToText(selectedLunarDate.getMonth(), CalendarConverter.getLeapMonth(selectedLunarDate.getYear())));
                } else {
                    // With no converted date, the month position captured before a calendar switch
                    // is reused as a plain index, e.g. position 4 in the old list selects position
                    // 4 in the new one.
                    monthIndex = pendingLunarMonth;
                }
            } else if (!isLunar && (selectedSolarDate != null || pendingLunarMonth != -1)) {
                if (selectedSolarDate != null) {
                    monthIndex = monthItems.indexOf(CalendarConverter.solarMonthToText(selectedSolarDate.getMonth()));
                } else {
                    monthIndex = pendingLunarMonth;
                }
            }
            // Clamps the position, e.g. a carried position of 12 against a 12-item lunar list
            // becomes 11.
            monthIndex = (monthIndex < 0 ? 0 : (monthIndex >= monthItems.size() ? monthItems.size() - 1 : monthIndex));

            monthWheel = createWheelView();
            LinearLayout.LayoutParams monthParams = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(R.dimen.datetimepicker_wheel_view_month_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            monthParams.leftMargin = wheelMargin;
            monthParams.rightMargin = wheelMargin;
            monthWheel.setLayoutParams(monthParams);
            monthWheel.setWheelItemList(monthItems);
            monthWheel.setSelectedIndex(monthIndex);
            monthWheel.setOnItemSelectedListener(index -> onMonthSelected(index));

            wheelContainer.addView(monthWheel);
        }

        // 加载日
        if (pickerMode == MODE_YMD || pickerMode == MODE_YM || pickerMode == MODE_D) {
            // Built after the month section because in year-month-day and in mode 1 Gregorian,
            // buildDayItems reads monthItems at monthIndex.
            buildDayItems();
            if (isLunar && (selectedLunarDate != null || pendingLunarDay != -1)) {
                if (selectedLunarDate == null) {
                    dayIndex = pendingLunarDay;
                } else {
                    // A converted lunar date picks its day by text; a carried position is used as
                    // an index as is.
                    dayIndex = dayItems.indexOf(CalendarConverter.lunarDayToText(selectedLunarDate.getDay()));
                }
            } else if (!isLunar && (selectedSolarDate != null || pendingLunarDay != -1)) {
                if (selectedSolarDate == null) {
                    dayIndex = pendingLunarDay;
                } else {
                    dayIndex = dayItems.indexOf(CalendarConverter.solarDayToText(selectedSolarDate.getDay()));
                }
            }
            dayIndex = (dayIndex < 0 ? 0 : (dayIndex >= dayItems.size() ? dayItems.size() - 1 : dayIndex));

            dayWheel = createWheelView();
            LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(R.dimen.datetimepicker_wheel_view_day_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            dayParams.leftMargin = wheelMargin;
            dayParams.rightMargin = wheelMargin;
            dayWheel.setLayoutParams(dayParams);
            dayWheel.setWheelItemList(dayItems);
            dayWheel.setSelectedIndex(dayIndex);
            dayWheel.setOnItemSelectedListener(index -> setDayIndex(index));

            wheelContainer.addView(dayWheel);
        }

        // 时
        if (pickerMode == MODE_HM) {
            buildHourItems();
            // The hour position survives a rebuild and is only clamped, so re-entering this mode
            // keeps a still-valid hour.
            hourIndex = (hourIndex < 0 ? 0 : (hourIndex >= hourItems.size() ? hourItems.size() - 1 : hourIndex));

            hourWheel = createWheelView();
            LinearLayout.LayoutParams hourParams = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(R.dimen.datetimepicker_wheel_view_hour_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            hourParams.leftMargin = wheelMargin;
            hourParams.rightMargin = wheelMargin;
            hourWheel.setLayoutParams(hourParams);
            hourWheel.setWheelItemList(hourItems);
            hourWheel.setSelectedIndex(hourIndex);
            hourWheel.setOnItemSelectedListener(index -> setHourIndex(index));

            wheelContainer.addView(hourWheel);

            buildMinuteItems();
            // Same clamping as the hour, with the minute list built just before it so its size is
            // known.
            minuteIndex = (minuteIndex < 0 ? 0 : (minuteIndex >= minuteItems.size() ? minuteItems.size() - 1 : minuteIndex));

            minuteWheel = createWheelView();
            LinearLayout.LayoutParams minuteParams = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(R.dimen.datetimepicker_wheel_view_minute_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            minuteParams.leftMargin = wheelMargin;
            minuteParams.rightMargin = wheelMargin;
            minuteWheel.setLayoutParams(minuteParams);
            minuteWheel.setWheelItemList(minuteItems);
            minuteWheel.setSelectedIndex(minuteIndex);
            minuteWheel.setOnItemSelectedListener(index -> setMinuteIndex(index));

            wheelContainer.addView(minuteWheel);
        }

        // The converted dates and carried positions are consumed by the sections above; clearing
        // them keeps a later rebuild, e.g. from setDateRange, from restoring a stale selection.
        selectedLunarDate = null;
        selectedSolarDate = null;
        pendingLunarMonth = -1;
        pendingLunarDay = -1;
    }

    /**
     * 创建滚轮对象
     */
    private WheelView createWheelView() {
        // Applies the shared styling that initViews reads from resources, so it only gives correct
        // wheels after initViews has run.
        WheelView wheelView = new WheelView(getContext());
        wheelView.setItemHeightReal(itemHeight);
        wheelView.setLineSpaceMultiplier(lineSpaceMultiplier);
        wheelView.setVisibleItemCount(visibleItemCount);
        wheelView.setTextColors(centerTextColor, outerTextColor);
        wheelView.setItemTextSize(itemTextSize);
        wheelView.setSplitLineColor(splitLineColor);
        wheelView.setSplitLineSize(splitLineSize);
        wheelView.setShowSplitLine(showSplitLine);
        wheelView.setLoopScroll(loopScroll);

        return wheelView;
    }

    /**
     * 构建年份滚轮数据
     */
    private void buildYearItems() {
        // Only year-month-day mode has a year wheel; in other modes the list is left empty.
        yearItems.clear();

        if (pickerMode == MODE_YMD) {
            // 农历
            if (isLunar) {
                // The lunar bounds are converted from the Gregorian bounds on first use and
                // cached; setDateRange nulls them so a new range is converted again.
                if (minLunarDate == null) {
                    minLunarDate = CalendarConverter.solarToLunar(minYear, minMonth, minDay);
                }

                if (maxLunarDate == null) {
                    maxLunarDate = CalendarConverter.solarToLunar(maxYear, maxMonth, maxDay);
                }

                // Lists each lunar year of the range inclusive, e.g. 2019 to 2021 gives three
                // items; a single-year range gives one.
                if (minLunarDate.getYear() != maxLunarDate.getYear()) {
                    for (int i = minLunarDate.getYear(); i <= maxLunarDate.getYear(); i++) {
                        yearItems.add(CalendarConverter.lunarYearToText(i));
                    }
                } else {
                    yearItems.add(CalendarConverter.lunarYearToText(minLunarDate.getYear()));
                }
            }
            // 公历
            else {
                // Same for Gregorian years, e.g. minYear 2000 and maxYear 2002 give three items.
                if (minYear != maxYear) {
                    for (int i = minYear; i <= maxYear; i++) {
                        yearItems.add(CalendarConverter.solarYearToText(i));
                    }
                } else {
                    yearItems.add(CalendarConverter.solarYearToText(minYear));
                }
            }
        }
    }

    /**
     * 构建月份滚轮数据
     */
    private void buildMonthItems() {
        monthItems.clear();

        // 农历
        if (isLunar) {
            if (pickerMode == MODE_YMD) {
                int leapMonth;

                if (minLunarDate == null) {
                    minLunarDate = CalendarConverter.solarToLunar(minYear, minMonth, minDay);
                }

                if (maxLunarDate == null) {
                    maxLunarDate = CalendarConverter.solarToLunar(maxYear, maxMonth, maxDay);
                }

                // Reads the selected year's text at yearIndex, which must already be a valid
                // position.
                int year = CalendarConverter.parseLunarYear(yearItems.get(yearIndex));

                // 在同一年
                if (minLunarDate.getYear() == maxLunarDate.getYear()) {
                    // When the whole range lies in one lunar year, only the months between the two
                    // bounds are listed, with texts based on the minimum date's leap month.
                    for (int i = minLunarDate.getMonth(); i <= maxLunarDate.getMonth(); i++) {
                        monthItems.add(CalendarConverter.lunarMonthToText(i, minLunarDate.getLeapMonth()));
                    }
                }
                // 不在同一年
                else {
                    // 刚好选中最小年
                    if (year == minLunarDate.getYear()) {
                        // A year with a leap month has 13 month positions, so listing runs from
                        // the minimum month up to 13 instead of 12.
                        leapMonth = ((minLunarDate.getLeapMonth() > 0) ? 13 : 12);
                        for (int i = minLunarDate.getMonth(); i <= leapMonth; i++) {
                            monthItems.add(CalendarConverter.lunarMonthToText(i, minLunarDate.getLeapMonth()));
                        }
                    }
                    // 选中最大年
                    else if (year == maxLunarDate.getYear()) {
                        // In the last year of the range the months start at 1 and end at the
                        // maximum date's month.
                        for (int i = 1; i <= maxLunarDate.getMonth(); i++) {
                            monthItems.add(CalendarConverter.lunarMonthToText(i, maxLunarDate.getLeapMonth()));
                        }
                    }
                    // 其他情况
                    else {
                        // Years inside the range list every month, e.g. a leap year gives 13 items
                        // and a common year 12.
                        int yearLeapMonth = CalendarConverter.getLeapMonth(year);
                        leapMonth = ((yearLeapMonth > 0) ? 13 : 12);
                        for (int i = 1; i <= leapMonth; i++) {
                            monthItems.add(CalendarConverter.lunarMonthToText(i, yearLeapMonth));
                        }
                    }
                }
            } else if (pickerMode == MODE_YM) {
                // Without a year the leap month is unknown, so mode 1 lists the 12 plain lunar
                // months with leap value 0.
                for (int i = 1; i <= 12; i++) {
                    monthItems.add(CalendarConverter.lunarMonthToText(i, 0));
                }
            }
        } else {
            if (pickerMode == MODE_YMD) {
                // Gregorian months follow the same cases as lunar ones, without leap months.
                int year = CalendarConverter.parseSolarYear(yearItems.get(yearIndex));

                // 在同一年
                if (minYear == maxYear) {
                    for (int i = minMonth; i <= maxMonth; i++) {
                        monthItems.add(CalendarConverter.solarMonthToText(i));
                    }
                }
                // 不在同一年
                else {
                    // 刚好选中最小年
                    if (year == minYear) {
                        // In the first year of the range months start at minMonth, e.g. minMonth 3
                        // gives months 3 to 12.
                        for (int i = minMonth; i <= 12; i++) {
                            monthItems.add(CalendarConverter.solarMonthToText(i));
                        }
                    }
                    // 选中最大年
                    else if (year == maxYear) {
                        // In the last year of the range months stop at maxMonth, e.g. maxMonth 5
                        // gives 1 to 5.
                        for (int i = 1; i <= maxMonth; i++) {
                            monthItems.add(CalendarConverter.solarMonthToText(i));
                        }
                    }
                    // 其他情况
                    else {
                        for (int i = 1; i <= 12; i++) {
                            monthItems.add(CalendarConverter.solarMonthToText(i));
                        }
                    }
                }
            } else if (pickerMode == MODE_YM) {
                // Mode 1 always lists all 12 Gregorian months.
                for (int i = 1; i <= 12; i++) {
                    monthItems.add(CalendarConverter.solarMonthToText(i));
                }
            }
        }
    }

    /**
     * 构建日滚轮数据
     */
    private void buildDayItems() {
        dayItems.clear();

        // 农历
        if (isLunar) {
            if (pickerMode == MODE_YMD) {
                int year, month, endDay;

                if (minLunarDate == null) {
                    minLunarDate = CalendarConverter.solarToLunar(minYear, minMonth, minDay);
                }

                if (maxLunarDate == null) {
                    maxLunarDate = CalendarConverter.solarToLunar(maxYear, maxMonth, maxDay);
                }

                // Needs valid yearIndex and monthIndex, which the callers set before calling this
                // method.
                year = CalendarConverter.parseLunarYear(yearItems.get(yearIndex));
                // Parsing a lunar month text needs the year so that a leap month text maps to the
                // right month number.
                month = CalendarConverter.parseLunarMonth(monthItems.get(monthIndex), year);

                // 在同一年同一月
                if (minLunarDate.getYear() == maxLunarDate.getYear() && minLunarDate.getMonth() == maxLunarDate.getMonth()) {
                    for (int i = minLunarDate.getDay(); i <= maxLunarDate.getDay(); i++) {
                        dayItems.add(CalendarConverter.lunarDayToText(i));
                    }
                }
                // 不在同一年同一月
                else {
                    // 刚好选中最小年的最小月
                    if (year == minLunarDate.getYear() && month == minLunarDate.getMonth()) {
                        // In the first month of the range days run from the minimum day to the
                        // month's length given by CalendarConverter, e.g. minimum day 20 in a
                        // 29-day month gives 10 items.
                        endDay = CalendarConverter.getLunarMonthDays(year, month);
                        for (int i = minLunarDate.getDay(); i <= endDay; i++) {
                            dayItems.add(CalendarConverter.lunarDayToText(i));
                        }
                    }
                    // 选中最大年的最大月
                    else if (year == maxLunarDate.getYear() && month == maxLunarDate.getMonth()) {
                        // In the last month of the range days run from 1 to the maximum day.
                        for (int i = 1; i <= maxLunarDate.getDay(); i++) {
                            dayItems.add(CalendarConverter.lunarDayToText(i));
                        }
                    }
                    // 其他情况
                    else {
                        endDay = CalendarConverter.getLunarMonthDays(year, month);
                        for (int i = 1; i <= endDay; i++) {
                            dayItems.add(CalendarConverter.lunarDayToText(i));
                        }
                    }
                }
            } else if (pickerMode == MODE_YM) {
                // Without a year and month a lunar month's length is unknown, so modes 1 and 2
                // list 30 days.
                for (int i = 1; i <= 30; i++) {
                    dayItems.add(CalendarConverter.lunarDayToText(i));
                }
            } else if (pickerMode == MODE_D) {
                for (int i = 1; i <= 30; i++) {
                    dayItems.add(CalendarConverter.lunarDayToText(i));
                }
            }
        } else {
            if (pickerMode == MODE_YMD) {
                int year, month, endDay;

                year = CalendarConverter.parseSolarYear(yearItems.get(yearIndex));
                month = CalendarConverter.parseSolarMonth(monthItems.get(monthIndex));

                // 在同一年同一月
                if (minYear == maxYear && minMonth == maxMonth) {
                    // A range inside one Gregorian month lists only minDay to maxDay, e.g. 10 to
                    // 20 gives 11 items.
                    for (int i = minDay; i <= maxDay; i++) {
                        dayItems.add(CalendarConverter.solarDayToText(i));
                    }
                }
                // 不在同一年同一月
                else {
                    // 刚好选中最小年的最小月
                    if (year == minYear && month == minMonth) {
                        // Example: minimum 2019-03-15 with 2019 and month 3 selected lists 15 up
                        // to the length that getSolarMonthDays returns for March.
                        endDay = CalendarConverter.getSolarMonthDays(year, month);
                        for (int i = minDay; i <= endDay; i++) {
                            dayItems.add(CalendarConverter.solarDayToText(i));
                        }
                    }
                    // 选中最大年的最大月
                    else if (year == maxYear && month == maxMonth) {
                        // In the last month of the range the list stops at maxDay.
                        for (int i = 1; i <= maxDay; i++) {
                            dayItems.add(CalendarConverter.solarDayToText(i));
                        }
                    }
                    // 其他情况
                    else {
                        endDay = CalendarConverter.getSolarMonthDays(year, month);
                        for (int i = 1; i <= endDay; i++) {
                            dayItems.add(CalendarConverter.solarDayToText(i));
                        }
                    }
                }
            } else if (pickerMode == MODE_YM) {
                int month = CalendarConverter.parseSolarMonth(monthItems.get(monthIndex));
                // Mode 1 has no year wheel, so the month length is asked for with year 0.
                int endDay = CalendarConverter.getSolarMonthDays(0, month);
                for (int i = 1; i <= endDay; i++) {
                    dayItems.add(CalendarConverter.solarDayToText(i));
                }
            } else if (pickerMode == MODE_D) {
                // Mode 2 has no month either, so it always offers 31 days.
                for (int i = 1; i <= 31; i++) {
                    dayItems.add(CalendarConverter.solarDayToText(i));
                }
            }
        }
    }

    /**
     * 构建时的滚轮数据
     */
    private void buildHourItems() {
        hourItems.clear();

        // Each hour is zero-padded with the 时 suffix, e.g. 7 becomes "07时"; getHour and
        // setSelectedTime depend on this exact format.
        for (int i = minHour; i <= maxHour; i++) {
            hourItems.add(String.format("%02d", i) + "时");
        }
    }

    /**
     * 构建分的滚轮数据
     */
    private void buildMinuteItems() {
        minuteItems.clear();

        for (int i = minMinute; i <= maxMinute; i++) {
            // Minutes use the same padding with the 分 suffix, e.g. 5 becomes "05分".
            minuteItems.add(String.format("%02d", i) + "分");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 基类实现
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected int getLayoutId() {
        return R.layout.date_time_picker;
    }

    /**
     * 选中时间
     */
    public void setSelectedTime(int hour, int minute) {
        // The hour and minute wheels only exist in mode 3; in other modes they are null.
        if (pickerMode != MODE_HM) {
            return;
        }
        // The hour is found by its formatted text, e.g. 9 with minHour 8 gives "09时" at index 1;
        // an hour outside the list gives -1, which the clamp turns into 0.
        hourIndex = hourItems.size() > 0 ? hourItems.indexOf(String.format("%02d", hour) + "时") : 0;
        hourIndex = (hourIndex < 0 ? 0 : (hourIndex >= hourItems.size() ? hourItems.size() - 1 : hourIndex));
        hourWheel.setSelectedIndex(hourIndex);
        hourWheel.notifyItemSelected();
        // Minutes are looked up the same way after the hour, then clamped and applied to their
        // wheel.
        minuteIndex = minuteItems.size() > 0 ? minuteItems.indexOf(String.format("%02d", minute) + "分") : 0;
        minuteIndex = (minuteIndex < 0 ? 0 : (minuteIndex >= minuteItems.size() ? minuteItems.size() - 1 : minuteIndex));
        minuteWheel.setSelectedIndex(minuteIndex);
        minuteWheel.notifyItemSelected();
    }

    /**
     * 选中日期
     */
    public void setSelectedDate(int year, int month, int day) {
        // The arguments are wheel positions, not calendar values; they are compared with the
        // current indices so an unchanged selection does nothing.
        if (yearIndex != year || monthIndex != month || dayIndex != day) {
            yearIndex = year;
            monthIndex = month;
            dayIndex = day;

            if (pickerMode == MODE_YMD) {
                // Each position is clamped against the list it indexes, e.g. a year position of -3
                // becomes 0.
                yearIndex = (yearIndex < 0 ? 0 : (yearIndex >= yearItems.size() ? yearItems.size() - 1 : yearIndex));
                yearWheel.setSelectedIndex(yearIndex);
                yearWheel.notifyItemSelected();
            }
            if (pickerMode == MODE_YMD || pickerMode == MODE_YM) {
                // Month and day positions are clamped from the raw arguments and only for modes
                // that have those wheels.
                monthIndex = (month < 0 ? 0 : (month >= monthItems.size() ? monthItems.size() - 1 : month));
                monthWheel.setSelectedIndex(monthIndex);
                monthWheel.notifyItemSelected();
            }
            if (pickerMode == MODE_YMD || pickerMode == MODE_YM || pickerMode == MODE_D) {
                dayIndex = (day < 0 ? 0 : (day >= dayItems.size() ? dayItems.size() - 1 : day));
                dayWheel.setSelectedIndex(dayIndex);
                dayWheel.notifyItemSelected();
            }
        }
    }

    /**
     * 设置日期范围
     */
    public void setDateRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        int tmp;

        // Orders the two dates so the start is earlier; when the years are reversed the whole
        // triples are swapped, e.g. 2020-05-01 to 2019-03-02 becomes 2019-03-02 to 2020-05-01.
        if (startYear > endYear) {
            tmp = startYear;
            startYear = endYear;
            endYear = tmp;
            tmp = startMonth;
            startMonth = endMonth;
            endMonth = tmp;
            tmp = startDay;
            startDay = endDay;
            endDay = tmp;
        } else if (startYear == endYear) {
            // Within one year only the month and day are swapped, and within one month only the
            // day.
            if (startMonth > endMonth) {
                tmp = startMonth;
                startMonth = endMonth;
                endMonth = tmp;
                tmp = startDay;
                startDay = endDay;
                endDay = tmp;
            } else if (startMonth == endMonth) {
                if (startDay > endDay) {
                    tmp = startDay;
                    startDay = endDay;
                    endDay = tmp;
                }
            }
        }

        // If CalendarConverter reports either bound as out of range, the call is ignored and the
        // previous range stays.
        if (CalendarConverter.isOutOfRange(startYear, startMonth, startDay)) {
            return;
        }

        if (CalendarConverter.isOutOfRange(endYear, endMonth, endDay)) {
            return;
        }

        // An unchanged range returns early, so the wheels are not rebuilt and the current
        // selection is kept.
        if (minYear == startYear && minMonth == startMonth && minDay == startDay && maxYear == endYear && maxMonth == endMonth && maxDay == endDay) {
            return;
        }

        minYear = startYear;
        minMonth = startMonth;
        minDay = startDay;
        maxYear = endYear;
        maxMonth = endMonth;
        maxDay = endDay;

        // Dropping the cached lunar bounds makes the build methods convert the new Gregorian
        // bounds again.
        minLunarDate = null;
        maxLunarDate = null;

        // With the indices reset, the rebuilt wheels start at their first item.
        yearIndex = -1;
        monthIndex = -1;
        dayIndex = -1;

        rebuildWheels();
    }

    /**
     * 设置模式
     */
    public void setPickerMode(int pickerMode, boolean isLunar) {
        boolean changed = false;

        // Out-of-range modes are clamped, e.g. -1 becomes 0 and 7 becomes 3.
        if (pickerMode < 0) {
            pickerMode = 0;
        } else if (pickerMode > 3) {
            pickerMode = 3;
        }

        if (this.pickerMode != pickerMode) {
            this.pickerMode = pickerMode;
            changed = true;
        }

        if (this.isLunar != isLunar) {
            this.isLunar = isLunar;
            changed = true;
        }

        // Any change resets all five positions, then the calendar controls are updated before the
        // wheels are rebuilt for the new mode.
        if (changed) {
            yearIndex = -1;
            monthIndex = -1;
            dayIndex = -1;
            hourIndex = -1;
            minuteIndex = -1;

            updateModeVisibility();
            rebuildWheels();
        }
    }

    @Override
    protected void configWindow(Window window) {
        // Makes the dialog span the display's width and sit at the bottom of the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置为屏幕宽
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.width = metrics.widthPixels;
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 设置日期选择回调监听器
     */
    public void setOnDateTimeSelectedListener(OnDateTimeSelectedListener listener) {
        // The listener may be null; onClick checks before calling it.
        this.listener = listener;
    }

    @Override
    protected void initViews(Object... extra) {
        // Going through String.valueOf accepts the mode as an Integer or as a String; a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        int pickerMode = Integer.parseInt(String.valueOf(extra[0]));
        if (pickerMode < 0) {
            this.pickerMode = 0;
        } else if (pickerMode > 3) {
            this.pickerMode = 3;
        } else {
            this.pickerMode = pickerMode;
        }
        // Boolean.parseBoolean gives true only for the text "true", ignoring case, so any other
        // extra means Gregorian.
        isLunar = Boolean.parseBoolean(String.valueOf(extra[1]));

        // 默认的日期与时间范围
        minYear = 1901;
        minMonth = 2;
        minDay = 19;
        // The time range covers a whole day, giving 24 hour items and 60 minute items.
        minHour = 0;
        minMinute = 0;
        maxYear = 2101;
        maxMonth = 1;
        maxDay = 28;
        maxHour = 23;
        maxMinute = 59;

        // The lists are allocated once here; each build method clears and refills them, so the
        // wheels keep pointing at the same lists.
        yearItems = new ArrayList<>();
        monthItems = new ArrayList<>();
        dayItems = new ArrayList<>();
        hourItems = new ArrayList<>();
        minuteItems = new ArrayList<>();
        yearIndex = -1;
        monthIndex = -1;
        dayIndex = -1;
        hourIndex = -1;
        minuteIndex = -1;
        pendingLunarMonth = -1;
        pendingLunarDay = -1;

        // Styling is read before rebuildWheels because createWheelView copies these fields into
        // each new wheel.
        itemHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.datetimepicker_wheel_view_item_height);
        lineSpaceMultiplier = 2.0f;
        visibleItemCount = 7;
        centerTextColor = ContextCompat.getColor(getContext(), R.color.wheelview_center_text_color);
        outerTextColor = ContextCompat.getColor(getContext(), R.color.wheelview_outer_text_color);
        itemTextSize = getContext().getResources().getDimensionPixelOffset(R.dimen.wheelview_item_text_size);
        splitLineColor = ContextCompat.getColor(getContext(), R.color.wheelview_split_line_color);
        splitLineSize = getContext().getResources().getDimensionPixelOffset(R.dimen.wheelview_split_line_size);
        showSplitLine = true;
        loopScroll = true;
        wheelMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.datetimepicker_wheel_view_margin);

        calendarGroup = (RadioGroup) contentView.findViewById(R.id.rgrp_calendar);
        gregorianButton = (RadioButton) contentView.findViewById(R.id.rbtn_gregorian);
        lunarButton = (RadioButton) contentView.findViewById(R.id.rbtn_lunar);
        indicatorView = contentView.findViewById(R.id.view_indicator);
        confirmButton = (Button) contentView.findViewById(R.id.btn_complete);
        wheelContainer = (LinearLayout) contentView.findViewById(R.id.ly_cotainer);

        // The animator targets translationX; its start and end values are replaced on each
        // calendar switch, so the end value given here is only a placeholder.
        indicatorAnimator = ObjectAnimator.ofFloat(indicatorView, "translationX", 0f);
        indicatorAnimator.setDuration(getContext().getResources().getInteger(R.integer.datetimepicker_anim_duration));
        indicatorTranslationX = getContext().getResources().getDimensionPixelOffset(R.dimen.datetimepicker_indicator_translation_x);

        // Both buttons get the listener; a switch fires once for the newly checked and once for
        // the unchecked button, and onCheckedChanged acts only on the first.
        gregorianButton.setOnCheckedChangeListener(this);
        lunarButton.setOnCheckedChangeListener(this);

        confirmButton.setOnClickListener(this);

        // Visibility and the checked button are set first, under the updatingCheck guard, then the
        // wheels for the initial mode are built.
        updateModeVisibility();

        rebuildWheels();
    }

    /**
     * 滚动到指定日期
     */
    public void syncWheelsTo(int solorYear, int solorMonth, int solorDay) {
        // The three values are looked up as texts of the current calendar, so in lunar mode they
        // are taken as lunar year, month and day.
        if (pickerMode == MODE_YMD || pickerMode == MODE_YM || pickerMode == MODE_D) {
            int leapMonth = 0;
            if (pickerMode == MODE_YMD) {
                // 设置年
                if (isLunar) {
                    if (yearItems.size() > 0) {
                        // If the lunar year is found, its leap month is kept for building the
                        // month text below; otherwise the leap value stays 0.
                        yearIndex = yearItems.indexOf(CalendarConverter.lunarYearToText(solorYear));
                        if (yearIndex >= 0) {
                            leapMonth = CalendarConverter.getLeapMonth(solorYear);
                        }
                    }
                } else {
                    // An empty year list gives position 0; a missing year gives -1, which the
                    // clamp turns into 0.
                    yearIndex = yearItems.size() > 0 ? yearItems.indexOf(CalendarConverter.solarYearToText(solorYear)) : 0;
                }
                yearIndex = (yearIndex < 0 ? 0 : (yearIndex >= yearItems.size() ? yearItems.size() - 1 : yearIndex));
                yearWheel.setSelectedIndex(yearIndex);
                yearWheel.notifyItemSelected();
            }

            if (pickerMode == MODE_YMD || pickerMode == MODE_YM) {
                // 设置月
                if (isLunar) {
                    // 月日模式下不显示闰月，闰月之后的月份需前移一位
                    if (pickerMode == MODE_YM) {
                        int yearLeapMonth = CalendarConverter.getLeapMonth(solorYear);
                        if (yearLeapMonth > 0 && solorMonth >= yearLeapMonth) {
                            // Example: with a leap month of 4, a month value of 6 becomes 5 before
                            // the lookup.
                            solorMonth--;
                        }
                        // The mode 1 lunar list is built with leap value 0, so the lookup text
                        // must use 0 as well.
                        leapMonth = 0;
                    }
                    monthIndex = monthItems.size() > 0 ? monthItems.indexOf(CalendarConverter.lunarMonthToText(solorMonth, leapMonth)) : 0;
                } else {
                    monthIndex = monthItems.size() > 0 ? monthItems.indexOf(CalendarConverter.solarMonthToText(solorMonth)) : 0;
                }
                monthIndex = (monthIndex < 0 ? 0 : (monthIndex >= monthItems.size() ? monthItems.size() - 1 : monthIndex));
                monthWheel.setSelectedIndex(monthIndex);
                monthWheel.notifyItemSelected();
            }

            if (pickerMode == MODE_YMD || pickerMode == MODE_YM || pickerMode == MODE_D) {
                // 设置日
                if (isLunar) {
                    // Days are looked up by text in the calendar the wheel shows; a missing day
                    // ends up at position 0.
                    dayIndex = dayItems.size() > 0 ? dayItems.indexOf(CalendarConverter.lunarDayToText(solorDay)) : 0;
                } else {
                    dayIndex = dayItems.size() > 0 ? dayItems.indexOf(CalendarConverter.solarDayToText(solorDay)) : 0;
                }
                dayIndex = (dayIndex < 0 ? 0 : (dayIndex >= dayItems.size() ? dayItems.size() - 1 : dayIndex));
                dayWheel.setSelectedIndex(dayIndex);
                dayWheel.notifyItemSelected();
            }
        }
    }

    /**
     * 返回是否打开的是农历模式
     */
    public boolean isLunar() {
        return isLunar;
    }

    /**
     * 年份的值
     */
    public String getSelectedYear() {
        if (pickerMode == MODE_YMD) {
            // Returns the displayed text, not a number; modes without a year wheel give null.
            return yearItems.get(yearIndex);
        } else {
            return null;
        }
    }

    /**
     * 月份的值
     */
    public String getSelectedMonth() {
        if (pickerMode == MODE_YMD || pickerMode == MODE_YM) {
            return monthItems.get(monthIndex);
        } else {
            return null;
        }
    }

    /**
     * 天数的值
     */
    public String getSelectedDay() {
        if (pickerMode == MODE_YMD || pickerMode == MODE_YM || pickerMode == MODE_D) {
            // Reads dayItems at dayIndex, which assumes the list has been built for the current
            // mode.
            return dayItems.get(dayIndex);
        } else {
            return null;
        }
    }

    /**
     * 小时的值
     */
    public String getSelectedHour() {
        if (pickerMode == MODE_HM) {
            return hourItems.get(hourIndex);
        } else {
            return null;
        }
    }

    /**
     * 分的值
     */
    public String getSelectedMinute() {
        if (pickerMode == MODE_HM) {
            return minuteItems.get(minuteIndex);
        } else {
            return null;
        }
    }

    public int getYear() {
        if (pickerMode == MODE_YMD) {
            String year = yearItems.get(yearIndex);
            // Parses the displayed year back into a number of the current calendar; -1 means the
            // mode has no year wheel.
            return isLunar ? CalendarConverter.parseLunarYear(year) : CalendarConverter.parseSolarYear(year);
        } else {
            return -1;
        }
    }

    public int getMonth() {
        if (pickerMode == MODE_YMD || pickerMode == MODE_YM) {
            String month = monthItems.get(monthIndex);
            // In year-month-day lunar mode the year is passed so a leap month text parses
            // correctly; mode 1 has no year, so the one-argument parse is used.
            return isLunar ? (pickerMode == MODE_YMD ? CalendarConverter.parseLunarMonth(month, getYear()) : CalendarConverter.parseLunarMonth(month)) : CalendarConverter.parseSolarMonth(month);
        } else {
            return -1;
        }
    }

    public int getDay() {
        if (pickerMode == MODE_YMD || pickerMode == MODE_YM || pickerMode == MODE_D) {
            String day = dayItems.get(dayIndex);
            // Parses the day text in the current calendar, or gives -1 in mode 3.
            return isLunar ? CalendarConverter.parseLunarDay(day) : CalendarConverter.parseSolarDay(day);
        } else {
            return -1;
        }
    }

    public int getHour() {
        if (pickerMode == MODE_HM) {
            String hour = hourItems.get(hourIndex);
            // Strips the suffix and parses, e.g. "07时" gives 7.
            return Integer.parseInt(hour.replace("时", ""));
        }
        return -1;
    }

    public int getMinute() {
        if (pickerMode == MODE_HM) {
            String minute = minuteItems.get(minuteIndex);
            // Same parsing for minutes, e.g. "05分" gives 5.
            return Integer.parseInt(minute.replace("分", ""));
        }
        return -1;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Skips checks set by updateModeVisibility and the unchecked event of the other button, so
        // a switch is handled once.
        if (updatingCheck || !isChecked) {
            return;
        }

        if (button == gregorianButton) {
            // Animating from the current translation lets a quick second switch move on from
            // wherever the indicator is.
            indicatorAnimator.setFloatValues(indicatorView.getTranslationX(), 0f);
            indicatorAnimator.start();

            if (pickerMode == MODE_YMD) {
                // 转换当前选择
                selectedSolarDate = CalendarConverter.lunarToSolar(CalendarConverter.parseLunarYear(yearItems.get(yearIndex)), CalendarConverter.parseLunarMonth(monthItems.get(monthIndex), CalendarConverter.parseLunarYear(yearItems.get(yearIndex))), CalendarConverter.parseLunarDay(dayItems.get(dayIndex)));
            } else if (pickerMode == MODE_YM) {
                // Without a year the date cannot be converted, so the month and day positions are
                // carried over as indices instead.
                pendingLunarMonth = monthIndex;
                pendingLunarDay = dayIndex;
            } else if (pickerMode == MODE_D) {
                pendingLunarDay = dayIndex;
            }
            // Indices are reset only after the selection has been captured, because the conversion
            // above reads them.
            yearIndex = -1;
            monthIndex = -1;
            dayIndex = -1;
            hourIndex = -1;
            minuteIndex = -1;

            // 改变模式
            isLunar = false;
        } else if (button == lunarButton) {
            indicatorAnimator.setFloatValues(indicatorView.getTranslationX(), indicatorTranslationX);
            indicatorAnimator.start();

            if (pickerMode == MODE_YMD) {
                // 转换当前选择
                selectedLunarDate = CalendarConverter.solarToLunar(CalendarConverter.parseSolarYear(yearItems.get(yearIndex)), CalendarConverter.parseSolarMonth(monthItems.get(monthIndex)), CalendarConverter.parseSolarDay(dayItems.get(dayIndex)));
            } else if (pickerMode == MODE_YM) {
                pendingLunarMonth = monthIndex;
                pendingLunarDay = dayIndex;
            } else if (pickerMode == MODE_D) {
                pendingLunarDay = dayIndex;
            }
            yearIndex = -1;
            monthIndex = -1;
            dayIndex = -1;
            hourIndex = -1;
            minuteIndex = -1;

            // 改变模式
            isLunar = true;
        } else {
            return;
        }

        // Runs after isLunar has changed so the build methods create the texts of the newly chosen
        // calendar.
        rebuildWheels();
    }

    @Override
    public void onClick(View v) {
        // Confirm closes the dialog and then reports the selection of the current mode.
        if (v == confirmButton) {

            dismiss();

            if (pickerMode == MODE_YMD || pickerMode == MODE_YM || pickerMode == MODE_D) {
                if (yearWheel != null) {
                    // Each existing wheel has its scroll interrupted before the indices are read,
                    // so the reported values come from the positions the wheels end on.
                    yearWheel.interruptCurrentScroll2();
                }
                if (monthWheel != null) {
                    monthWheel.interruptCurrentScroll2();
                }
                if (dayWheel != null) {
                    dayWheel.interruptCurrentScroll2();
                }
                String year = getSelectedYear();
                String month = getSelectedMonth();
                String day = getSelectedDay();
                Log.d(TAG, "onClick()" + "=" + ">选择年=" + year + "&选择月=" + month + "&选择日=" + day);
                if (listener != null) {
                    // Reports both the displayed texts and their parsed numbers; year and month
                    // are null and -1 in modes without those wheels.
                    listener.onDateSelected(isLunar, year, month, day, getYear(), getMonth(), getDay());
                }

            } else if (pickerMode == MODE_HM) {
                if (hourWheel != null) {
                    hourWheel.interruptCurrentScroll2();
                }
                if (minuteWheel != null) {
                    minuteWheel.interruptCurrentScroll2();
                }
                String hour = getSelectedHour();
                String minute = getSelectedMinute();
                Log.d(TAG, "onClick()" + "=" + ">选择时=" + hour + "&选择分=" + minute);
                if (listener != null) {
                    // Time is reported the same way, as texts such as "07时" together with their
                    // numbers.
                    listener.onTimeSelected(hour, minute, getHour(), getMinute());
                }
            }
        }
    }
}
