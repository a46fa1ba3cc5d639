/*
 * Lets the user switch a note reminder on or off, pick its date and time on month, day, hour and
 * minute wheels, and pick a repeat cycle in CycleChooseActivity. The starting time and cycle come
 * from the launching intent. initData fixes the calendar and labels before initDateWheel reads
 * that calendar to place the wheels, so that order matters. Wheel changes rebuild the day range
 * for the chosen month and refresh the date, time and weekday labels. Submitting returns the time
 * in milliseconds as text and a 1-based cycle code, or an empty time with code 1 when the switch
 * is off.
 */
package com.huawei.mobilenotes.client.business.editor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.common.base.DateNumericWheelAdapter;
import com.huawei.mobilenotes.client.common.base.DateOnWheelChangedListener;
import com.huawei.mobilenotes.client.common.base.DateOnWheelScrollListener;
import com.huawei.mobilenotes.client.common.base.DateWheelView;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.date.DateUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CycleRemindSetActivity extends Activity implements View.OnClickListener {
    /**
     * Minute mark used to round a default time up to the next half hour.
     */
    private static final int THIRTY_MINUTES = 30;
    private Map<Integer, String> weekMap;
    private Map<Integer, String> remindTypeMap;
    private TextView dateShowTv;
    private TextView timeShowTv;
    private TextView weekShowTv;
    private TextView remindCycleTv;
    private Calendar cal;
    /**
     * Added to the hour when placing the hour wheel, and used as the day wheel's reset index,
     * which shows day 1.
     */
    public static final int CURRENT_ITEM = 0;
    /**
     * True while a wheel is scrolling, so per-step change events are ignored until the scroll
     * ends.
     */
    private boolean wheelScrolled = false;
    /**
     * A single toast is reused, so a second warning replaces the text rather than queueing another
     * toast.
     */
    private Toast toast;
    private LinearLayout settingCycleRemindLayout;
    private CheckedTextView cycleCkTv;
    private static final int CYCLE_REQUEST_CODE = 1;

    private String remindTime = "";
    private int remindCycle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycle_remind_setting);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.textview_title))
                .setText(R.string.set_reminder_time);
        ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        LinearLayout cycleRemindSwitchLayout = (LinearLayout) findViewById(R.id.cycle_remind_switch_layout);
        cycleRemindSwitchLayout.setOnClickListener(this);
        cycleCkTv = (CheckedTextView) findViewById(R.id.cycle_remind_switch);
        settingCycleRemindLayout = (LinearLayout) findViewById(R.id.setting_cycle_layout);
        dateShowTv = (TextView) findViewById(R.id.tv_datetime_date);
        timeShowTv = (TextView) findViewById(R.id.tv_datetime_hour);
        weekShowTv = (TextView) findViewById(R.id.tv_datetime_week);
        remindCycleTv = (TextView) findViewById(R.id.tv_remind_cycle);
        LinearLayout cycleChooseLayout = (LinearLayout) findViewById(R.id.remind_cycle_choose);
        cycleChooseLayout.setOnClickListener(this);
        Button submitBtn = (Button) findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(this);
        initData();
        initDateWheel();
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    private void initData() {
        String[] weeks = new String[] { "周日", "周一",
                "周二", "周三",
                "周四", "周五", "周六" };

        String[] remindCycles = new String[] { "仅一次",
                "每天", "工作日",
                "每周", "每月",
                "每年" };

        weekMap = new HashMap<Integer, String>();
        remindTypeMap = new HashMap<Integer, String>();
        // init week map
        for (int i = 0; i < weeks.length; i++) {
            // Keys 1 to 7 line up with Calendar.DAY_OF_WEEK, where SUNDAY is 1, so the first label
            // is Sunday.
            weekMap.put(i + 1, weeks[i]);
        }
        // init remind cycle map
        for (int i = 0; i < remindCycles.length; i++) {
            // Cycle codes are 1-based to match what CycleChooseActivity returns: 1 once only, 2
            // daily, 3 workdays, 4 weekly, 5 monthly, 6 yearly.
            remindTypeMap.put(i + 1, remindCycles[i]);
        }
        // get remindTime and remindCycle
        remindTime = getIntent().getStringExtra("noteRemindTime");
        remindCycle = getIntent().getIntExtra("noteRemindCycle", 0);
        // get cal
        cal = Calendar.getInstance();
        // A stored valid reminder is shown as it is. Otherwise the current time is rounded up to
        // the next half hour, so 14:10 becomes 14:30 and 14:45 becomes 15:00; Calendar's lenient
        // default carries hour 24 into the next day.
        if (DateUtil.isDatetimeValid(remindTime, remindCycle)) {
            cal.setTimeInMillis(Long.parseLong(remindTime));
        } else {
            if (cal.get(Calendar.MINUTE) <= THIRTY_MINUTES) {
                cal.set(Calendar.MINUTE, THIRTY_MINUTES);
            } else {
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + 1);
            }
        }
        // The map has no entry for code 0, which is the intent default.
        String remindCycleStr = remindTypeMap.get(remindCycle);
        if (StringUtils.isEmpty(remindCycleStr)) {
            remindCycleStr = "仅一次";
        }
        remindCycleTv.setText(remindCycleStr);
        updateView(cal);
    }

    /**
     * Must run after initData, since every wheel is placed from cal.
     */
    private void initDateWheel() {
        initWheel(R.id.month, cal);
        initWheel(R.id.day, cal);
        initWheel(R.id.hour, cal);
        initWheel(R.id.minute, cal);
    }

    @SuppressWarnings("deprecation")
    private void initWheel(int id, Calendar cal) {
        DateWheelView wheel = getWheel(id);
        switch (id) {
        case R.id.month:
            // Months display 1 to 12, but the index is Calendar's 0-based month, so index 0 shows
            // 1.
            wheel.setAdapter(new DateNumericWheelAdapter(1, 12));
            wheel.setCurrentChooseItem(cal.get(Calendar.MONTH));
            wheel.setLabel("月");
            break;
        case R.id.day:
            // The day range depends on the year from cal and on the month wheel, which is why the
            // month wheel is set up first.
            wheel.setAdapter(new DateNumericWheelAdapter(1, getMonthLastDay(
                    getYear(), getMonth())));
            wheel.setLabel("日");
            // Day of month is 1-based, so day 15 sits at index 14.
            wheel.setCurrentChooseItem(cal.get(Calendar.DATE) - 1);
            break;
        case R.id.hour:
            wheel.setAdapter(new DateNumericWheelAdapter(0, 23));
            wheel.setLabel("时");
            wheel.setCurrentChooseItem(cal.get(Calendar.HOUR_OF_DAY) + CURRENT_ITEM);
            break;
        case R.id.minute:
            // Minutes are shown as two digits, so 5 appears as 05.
            wheel.setAdapter(new DateNumericWheelAdapter(0, 59, "%02d"));
            wheel.setLabel("分");
            wheel.setCurrentChooseItem(cal.get(Calendar.MINUTE));
            break;
        }
        wheel.addDateChangingListener(changedDayListener);
        wheel.addDateScrollingListener(scrolledListener);
        wheel.setCyclic(true);
        wheel.setInterpolator(new AnticipateOvershootInterpolator(), true);
    }

    private DateOnWheelScrollListener scrolledListener = new DateOnWheelScrollListener() {
        public void onScrollingStarted(DateWheelView wheel) {
            wheelScrolled = true;
        }

        public void onScrollingFinished(DateWheelView wheel) {
            wheelScrolled = false;
            updateDayStatus();
        }
    };

    private DateOnWheelChangedListener changedDayListener = new DateOnWheelChangedListener() {
        public void onChanged(DateWheelView wheel, int oldValue, int newValue) {
            if (!wheelScrolled) {
                updateDayStatus();
            }
        }
    };

    /**
     * Rebuilds the day wheel for the chosen month, then recomputes the time from all wheels and
     * refreshes the labels.
     */
    private void updateDayStatus() {
        getWheel(R.id.day).setAdapter(
                new DateNumericWheelAdapter(1, getMonthLastDay(getYear(),
                        getMonth())));
        // Index n shows day n+1, so an index at or past the month's last day is out of range. For
        // example, choosing day 31 and then a 30-day month gives index 30 >= 30, and the wheel
        // resets to day 1.
        if (getMonthLastDay(getYear(), getMonth()) <= getWheel(R.id.day)
                .getCurrentItem()) {
            getWheel(R.id.day).setCurrentChooseItem(CURRENT_ITEM);
        } else {
            getWheel(R.id.day).setCurrentChooseItem(
                    getWheel(R.id.day).getCurrentItem());
        }
        Calendar cal = getEndTime();
        updateView(cal);
    }

    /**
     * Formats the time as "yyyy-MM-dd HH:mm" and splits it at the space into date and time parts;
     * the weekday label comes from weekMap.
     */
    private void updateView(Calendar cal) {
        String[] dates = DateUtil.formatLongTime(
                cal.getTimeInMillis() + "", "yyyy-MM-dd HH:mm")
                .split(" ");
        dateShowTv.setText(dates[0]);
        timeShowTv.setText(dates[1]);
        weekShowTv.setText(weekMap.get(cal.get(Calendar.DAY_OF_WEEK)));
    }

    private DateWheelView getWheel(int id) {
        return (DateWheelView) findViewById(id);
    }

    /**
     * Sets day 1 of the month and rolls the day back by one, which wraps within the month to its
     * last day without changing the month; month "2" in a leap year gives 29. The month is 1-based
     * text, hence the minus one.
     */
    public int getMonthLastDay(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(year.trim()));
        calendar.set(Calendar.MONTH, Integer.parseInt(month.trim()) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDate = calendar.get(Calendar.DAY_OF_MONTH);
        return maxDate;
    }

    /**
     * There is no year wheel; the year always comes from cal as set in initData.
     */
    public String getYear() {
        return cal.get(Calendar.YEAR) + "";
    }

    /**
     * Returns the label text of the selected item, for example "3" for March, which callers parse
     * as a number.
     */
    public String getMonth() {
        return getWheel(R.id.month).getAdapter().getOneItem(
                getWheel(R.id.month).getCurrentItem());
    }

    public String getDay() {
        return getWheel(R.id.day).getAdapter().getOneItem(
                getWheel(R.id.day).getCurrentItem());
    }

    public String getHour() {
        return getWheel(R.id.hour).getAdapter().getOneItem(
                getWheel(R.id.hour).getCurrentItem());
    }

    public String getMinute() {
        return getWheel(R.id.minute).getAdapter().getOneItem(
                getWheel(R.id.minute).getCurrentItem());
    }

    /**
     * Builds the picked time from the wheel labels, turning the 1-based month back into Calendar's
     * 0-based month and zeroing the seconds.
     */
    @SuppressWarnings("deprecation")
    private Calendar getEndTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.parseInt(getYear()), Integer.parseInt(getMonth()) - 1,
                Integer.parseInt(getDay()), Integer.parseInt(getHour()),
                Integer.parseInt(getMinute()), 0);
        return cal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked because CYCLE_REQUEST_CODE is the only request made; a
        // missing extra means code 1, once only.
        if (resultCode == RESULT_OK && data != null) {
            int dafaultRemindType = 1;
            int remindCycleBack = data.getIntExtra("remindCycle", dafaultRemindType);
            remindCycleTv.setText(remindTypeMap.get(remindCycleBack));
            remindCycle = remindCycleBack;
        }
    }

    private void switchCycleRemind() {
        cycleCkTv.toggle();
        if (cycleCkTv.isChecked()) {
            settingCycleRemindLayout.setVisibility(View.VISIBLE);
        } else {
            settingCycleRemindLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With the switch off, the time is cleared and the code set to 1. With it on, the picked time
     * must not be earlier than now; otherwise a toast shows and the screen stays open.
     */
    private void saveData() {
        Intent intent = new Intent();
        if (!cycleCkTv.isChecked()) {
            remindTime = "";
            remindCycle = 1;
            intent.putExtra("noteRemindTime", remindTime);
            intent.putExtra("noteRemindCycle", remindCycle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Calendar currCalDat = Calendar.getInstance();
            Calendar setCalDate = getEndTime();
            if (currCalDat.getTimeInMillis() > setCalDate.getTimeInMillis()) {
                toast.setText("提醒时间需大于当前时间");
                toast.show();
            } else {
                // Code 5 is monthly. For day 29, 30 or 31 the user is warned that shorter months
                // get no reminder, but the time is still saved.
                if (setCalDate.get(Calendar.DATE) > 28 && remindCycle == 5) {
                    toast.setText("在没有" + setCalDate.get(Calendar.DATE) + "日的月份我们将不进行提醒哦~");
                    toast.show();
                }
                remindTime = setCalDate.getTimeInMillis() + "";
                intent.putExtra("noteRemindTime", remindTime);
                intent.putExtra("noteRemindCycle", remindCycle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.cycle_remind_switch_layout:
            switchCycleRemind();
            break;
        case R.id.remind_cycle_choose:
            // Passes the current 1-based code; the chosen one comes back in onActivityResult.
            Intent intent = new Intent(this, CycleChooseActivity.class);
            intent.putExtra("remindCycle", remindCycle);
            startActivityForResult(intent, CYCLE_REQUEST_CODE);
            break;
        case R.id.btn_submit:
            saveData();
            break;
        }
    }
}
