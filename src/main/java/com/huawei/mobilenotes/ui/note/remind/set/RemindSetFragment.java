/*
 * Implements the reminder settings view: a switch row plus cycle, date and time rows, each value
 * chosen through a wheel or date-time picker dialog. The setup methods create the dialogs, and
 * most of them immediately report the dialog's starting selection to the presenter with a false
 * flag, while later user picks report with true. Row clicks open pickers only while the switch is
 * on, and toggling the switch restyles every label. The presenter is attached in onResume and told
 * to finish in onPause.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.ColorUtils;
import com.huawei.mobilenotes.widget.TitleBar;
import com.ixneria.wheelpicker.listener.OnDateTimeSelectedListener;
import com.ixneria.wheelpicker.widget.DateTimePickerDialog;
import com.ixneria.wheelpicker.widget.WheelPickerDialog;

public class RemindSetFragment extends BaseFragment implements RemindSetContract.View2 {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.switch_open_remind)
    Switch mSwitchOpenRemind;
    @BindView(R.id.txt_remind_cycle)
    TextView mTxtRemindCycle;
    @BindView(R.id.txt_cycle_value)
    TextView mTxtCycleValue;
    @BindView(R.id.txt_remind_date)
    TextView mTxtRemindDate;
    @BindView(R.id.txt_date_value)
    TextView mTxtDateValue;
    @BindView(R.id.img_date_arrow)
    ImageView mImgDateArrow;
    @BindView(R.id.view_date_line)
    View mViewDateLine;
    @BindView(R.id.txt_remind_time)
    TextView mTxtRemindTime;
    @BindView(R.id.txt_time_value)
    TextView mTxtTimeValue;

    /**
     * Injected by RemindSetFragment_Factory together with activity, before the fragment is added
     * to its container.
     */
    RemindSetContract.Presenter presenter;

    RemindSetActivity activity;

    /**
     * Each dialog field stays null until its setup method runs, so the show and update methods
     * below need that setup first.
     */
    private WheelPickerDialog cyclePicker;
    private DateTimePickerDialog datePicker;
    private DateTimePickerDialog timePicker;
    private WheelPickerDialog typePicker;

    /**
     * Position 0 goes back through the activity; position 4 hands the switch's current state to
     * the presenter; other positions do nothing.
     */
    private void onTitleBarClick(int position, View v) {
        switch (position) {
            case 0:
                activity.onBackPressed();
                break;
            case 4:
                presenter.onSwitchChanged(mSwitchOpenRemind.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Wheel selections come from the user, so both handlers pass true.
     */
    private void onTypeChosen(int index) {
        presenter.onTypeChanged(true, index);
    }

    private void onCycleChosen(int index) {
        presenter.onCycleChanged(true, index);
    }

    @Override
    public void showDatePicker() {
        datePicker.show();
    }

    /**
     * Builds a new time dialog on every call, preset to hour and minute; its listener forwards
     * only onTimeSelected, through presenter.onDateChanged.
     */
    @Override
    public void setupTimePicker(int hour, int minute) {
        timePicker = new DateTimePickerDialog(activity, 3, false);
        timePicker.setSelectedTime(hour, minute);
        timePicker.setOnDateTimeSelectedListener(new OnDateTimeSelectedListener() {
            @Override
            public void onTimeSelected(String ymdText, String hmsText, int msecText,
                          int secText) {
                presenter.onDateChanged(true, ymdText, hmsText, msecText, secText);
            }

            @Override
            public void onDateSelected(boolean isLunarValue, String year, String month, String day, int hour, int minute, int second) {
            }
        });
        // Reports the dialog's initial selection with flag false, synchronously within this setup
        // call.
        presenter.onDateChanged(false, timePicker.getSelectedHour(), timePicker.getSelectedMinute(),
                timePicker.getHour(), timePicker.getMinute());

    }

    /**
     * Builds the date dialog in the given mode and lunar setting, limits it to the min and max
     * dates, then moves its wheels to year, month and day; only onDateSelected is forwarded, as
     * presenter.onTimeChanged.
     */
    @Override
    public void setupDatePicker(int mode, boolean isLunar, int mMinYear, int mMinMon, int mMinDay,
                                int mMaxYear, int mMaxMon, int mMaxDay, int year, int month, int day) {
        datePicker = new DateTimePickerDialog(activity, mode, isLunar);
        datePicker.setDateRange(mMinYear, mMinMon, mMinDay,
                mMaxYear, mMaxMon, mMaxDay);
        datePicker.syncWheelsTo(year, month, day);
        datePicker.setOnDateTimeSelectedListener(new OnDateTimeSelectedListener() {
            @Override
            public void onTimeSelected(String ymdText, String hmsText, int msecText,
                          int secText) {
            }

            @Override
            public void onDateSelected(boolean isLunarValue, String year, String month, String day, int hour, int minute, int second) {
                presenter.onTimeChanged(true, isLunarValue, year, month, day,
                        hour, minute, second);
            }
        });
        // Sends the synced selection back with flag false.
        presenter.onTimeChanged(false, datePicker.isLunar(), datePicker.getSelectedYear(),
                datePicker.getSelectedMonth(), datePicker.getSelectedDay(), datePicker.getYear(),
                datePicker.getMonth(), datePicker.getDay());
    }

    @Override
    public void setupCyclePicker(String[] items, int index) {
        // The index is applied before the listener is attached, then the dialog's resulting
        // selected index, not the argument, is reported with false.
        cyclePicker = new WheelPickerDialog(activity);
        cyclePicker.setItems(items);
        cyclePicker.selectIndex(index);
        cyclePicker.setOnSelectedListener(index1 -> onCycleChosen(index1));
        presenter.onCycleChanged(false, cyclePicker.getSelectedIndex());
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Moves the type wheel to item without user input and reports it with false; needs
     * setupTypePicker first.
     */
    @Override
    public void onCycleTypeSelected(int item) {
        typePicker.selectIndex(item);
        presenter.onTypeChanged(false, typePicker.getSelectedIndex());
    }

    @Override
    public void showTypePicker() {
        typePicker.show();
    }

    /**
     * Switches the date dialog to timeType while keeping its lunar setting, clears the chosen date
     * with setSelectedDate(0, 0, 0) and reports the dialog's resulting selection with false. Needs
     * setupDatePicker first.
     */
    @Override
    public void updateDatePicker(int timeType) {
        datePicker.setPickerMode(timeType, datePicker.isLunar());
        datePicker.setSelectedDate(0, 0, 0);
        presenter.onTimeChanged(false, datePicker.isLunar(), datePicker.getSelectedYear(),
                datePicker.getSelectedMonth(), datePicker.getSelectedDay(), datePicker.getYear(),
                datePicker.getMonth(), datePicker.getDay());
    }

    @Override
    public void setDateText(String txt) {
        mTxtDateValue.setText(txt);
    }

    /**
     * Unlike the cycle setup, this one reports nothing at setup time; the type reaches the
     * presenter only through onCycleTypeSelected or a user pick.
     */
    @Override
    public void setupTypePicker(String[] items, int index) {
        typePicker = new WheelPickerDialog(activity);
        typePicker.setItems(items);
        typePicker.selectIndex(index);
        typePicker.setOnSelectedListener(index1 -> onTypeChosen(index1));
    }

    @Override
    public void setTimeText(String txt) {
        mTxtTimeValue.setText(txt);
    }

    /**
     * Shows or hides the date label, value, arrow and divider together; visibility takes View
     * constants such as View.VISIBLE or View.GONE.
     */
    @Override
    public void setDateVisibility(int visibility) {
        mTxtRemindDate.setVisibility(visibility);
        mTxtDateValue.setVisibility(visibility);
        mImgDateArrow.setVisibility(visibility);
        mViewDateLine.setVisibility(visibility);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.remind_set_frag;
    }

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarClickListener((position, v) -> onTitleBarClick(position, v));
    }

    /**
     * Runs for user toggles and for setSwitchChecked, since Switch fires its listener only when
     * the state actually changes. On gives black labels and blue values; off gives dark gray to
     * both.
     */
    @OnCheckedChanged(R.id.switch_open_remind)
    public void handleCheckedChanged(boolean checked) {
        if (checked) {
            ColorUtils.setTextAppearance(activity, mTxtRemindCycle, R.style.Text_Subhead_Black);
            ColorUtils.setTextAppearance(activity, mTxtRemindDate, R.style.Text_Subhead_Black);
            ColorUtils.setTextAppearance(activity, mTxtRemindTime, R.style.Text_Subhead_Black);

            ColorUtils.setTextAppearance(activity, mTxtCycleValue, R.style.Text_Body_Blue);
            ColorUtils.setTextAppearance(activity, mTxtDateValue, R.style.Text_Body_Blue);
            ColorUtils.setTextAppearance(activity, mTxtTimeValue, R.style.Text_Body_Blue);
        } else {
            ColorUtils.setTextAppearance(activity, mTxtRemindCycle, R.style.Text_Subhead_DarkGray);
            ColorUtils.setTextAppearance(activity, mTxtRemindDate, R.style.Text_Subhead_DarkGray);
            ColorUtils.setTextAppearance(activity, mTxtRemindTime, R.style.Text_Subhead_DarkGray);

            ColorUtils.setTextAppearance(activity, mTxtCycleValue, R.style.Text_Body_DarkGray);
            ColorUtils.setTextAppearance(activity, mTxtDateValue, R.style.Text_Body_DarkGray);
            ColorUtils.setTextAppearance(activity, mTxtTimeValue, R.style.Text_Body_DarkGray);
        }

    }

    /**
     * Tapping the open-remind text flips the switch, which re-enters handleCheckedChanged. The
     * three value rows do nothing while the switch is off; the date row goes through the presenter
     * instead of opening datePicker directly.
     */
    @OnClick({R.id.txt_open_remind, R.id.txt_remind_cycle, R.id.txt_remind_date, R.id.txt_remind_time})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.txt_open_remind:
                mSwitchOpenRemind.setChecked(!mSwitchOpenRemind.isChecked());
                break;
            case R.id.txt_remind_cycle:
                if (mSwitchOpenRemind.isChecked()) {
                    cyclePicker.show();
                }
                break;
            case R.id.txt_remind_date:
                if (mSwitchOpenRemind.isChecked()) {
                    presenter.onDateClicked();
                }
                break;
            case R.id.txt_remind_time:
                if (mSwitchOpenRemind.isChecked()) {
                    timePicker.show();
                }
                break;
        }

    }

    @Override
    public void setCycleText(String cycleText) {
        mTxtCycleValue.setText(cycleText);
    }

    /**
     * Styling follows through handleCheckedChanged only if checked differs from the current state.
     */
    @Override
    public void setSwitchChecked(boolean checked) {
        mSwitchOpenRemind.setChecked(checked);
    }

    /**
     * The presenter is attached only after super.onResume() has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    /**
     * s is a string resource id, matching the int overload of Toast.makeText.
     */
    @Override
    public void showToast(int s) {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * presenter.onComplete runs before super.onPause().
     */
    @Override
    public void onPause() {
        presenter.onComplete();
        super.onPause();
    }

}
