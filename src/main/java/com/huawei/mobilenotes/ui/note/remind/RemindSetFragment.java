/*
 * Lets the user turn a reminder on or off and choose its type, its date or weekday, and its time,
 * then hands the choice back to the host activity as a result intent. initViews reads the note id,
 * type and stored time. It creates four pickers whose callbacks write into the shared calendar
 * field and refresh the summary texts, seeding them from the stored time or from now. Types 0 and
 * 1 use a full date that must be in the future, type 4 uses a weekday, and other types hide the
 * date row. With the switch on, saveAndFinish converts every type except 0 and 1 to its next
 * trigger time before returning RESULT_OK.
 */
package com.huawei.mobilenotes.ui.note.remind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.TitleBar;

import java.util.Calendar;

/**
 * 设置提醒时间的交互界面
 * 
 * 
 */
public class RemindSetFragment extends BaseFragment implements RemindCallback {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.sc_remind_switch)
    SwitchCompat mSwitchCompat;

    @BindView(R.id.rl_period)
    RelativeLayout mPeriodLayout;

    @BindView(R.id.rl_date)
    RelativeLayout mDateLayout;

    @BindView(R.id.rl_time)
    RelativeLayout mTimeLayout;

    @BindView(R.id.txt_period)
    TextView mPeriodTextView;

    @BindView(R.id.txt_date)
    TextView mDateTextView;

    @BindView(R.id.txt_time)
    TextView mTimeTextView;

    @BindView(R.id.rl_switch)
    RelativeLayout mSwitchLayout;

    @BindView(R.id.txt_period_reveal)
    TextView mPeriodRevealTextView;

    @BindView(R.id.txt_date_reveal)
    TextView mDateRevealTextView;

    @BindView(R.id.txt_time_reveal)
    TextView mTimeRevealTextView;

    /**
     * The type is the type picker's 0-based position plus 1, so position 0 gives 1; it indexes the
     * note_remind_type names as remindType - 1.
     */
    private int remindType = 1;

    private cn.a.a.b.c_2 typePicker;

    private cn.a.a.b.a_2 datePicker;

    private cn.a.a.b.c_2 weekPicker;

    private cn.a.a.b.e_2 timePicker;

    /**
     * Working value of the chosen moment: created in readArguments, written by updateDateText and
     * updateTimeText, read by validateTime and saveAndFinish.
     */
    private Calendar calendar;

    /**
     * The stored reminder in epoch milliseconds from the time argument; 0 means none, which turns
     * the switch off and seeds the pickers from the current time.
     */
    private long remindTime;

    private String noteId;

    FragmentListener listener;

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.remind_frag;
    }

    @Override
    protected void initViews() {
        Bundle bundle = c();

        if (bundle != null) {
            this.remindType =
                    bundle.getInt("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", 1);
            // Type 0 is mapped to 1 so remindType - 1, passed to typePicker below, is never -1.
            if (this.remindType == 0) {
                this.remindType = 1;
            }
            this.noteId = bundle.getString("com.huawei.mobilenotes.extra.NOTE_ID");
        }

        // readArguments must run before updateSwitchState, which tests remindTime, and before the
        // pickers are seeded, since they read calendar.
        readArguments(bundle);
        // Runs before the checked-change listener is attached, so setting the switch here does not
        // call it; setFieldsEnabled is called directly instead.
        updateSwitchState();

        mTitleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onTitleBarClick(TitleBar.TitleBarButton button, View view) {
                if (button == TitleBar.TitleBarButton.LEFT_BUTTON) {
                    f().onBackPressed();
                } else if (button == TitleBar.TitleBarButton.RIGHT_TEXT) {
                    saveAndFinish();
                }
            }
        });
        mTitleBar.setRightText(R.string.dialog_confirm_btn_confirm);
        mTitleBar.setShowRightText(true);
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off only disables the rows; chosen values are kept, but
                // saveAndFinish ignores them while the switch is off.
                if (isChecked == true) {
                    setFieldsEnabled(true);
                } else {
                    setFieldsEnabled(false);
                }

            }
        });
        typePicker = new cn.a.a.b.c_2(f(), g().getStringArray(R.array.note_remind_type));
        typePicker.b(R.string.remind_type_title);
        typePicker.a(true);
        typePicker.a(new cn.a.a.b.c_2.a_2() {
            @Override
            public void a(int position, String option) {
                // Positions are 0-based and types 1-based, so position 3 gives type 4, which makes
                // updateDateText show the weekday.
                remindType = position + 1;
                // updateDateText runs before validateTime because it writes the new type's date
                // fields into calendar and hides or shows the date row.
                updateDateText();
                updateTypeText();
                validateTime();
            }
        });
        typePicker.a(remindType - 1);

        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 32); // 32年后
        datePicker = new cn.a.a.b.a_2(f());
        datePicker.b(R.string.remind_date_title);
        datePicker.a(false);
        datePicker.c(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH) + 1,
                minDate.get(Calendar.DAY_OF_MONTH));
        datePicker.d(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH) + 1,
                maxDate.get(Calendar.DAY_OF_MONTH));

        // A stored date seeds datePicker only for types 0 and 1, and only if it is not in the
        // past; otherwise today is used, so a stored date from last week gives today.
        if ((remindType == 0 || remindType == 1)
                && remindTime != 0) {
            if (calendar.getTimeInMillis() < minDate.getTimeInMillis()) {
                datePicker.e(minDate.get(Calendar.YEAR),
                        minDate.get(Calendar.MONTH) + 1, minDate.get(Calendar.DAY_OF_MONTH));
            } else {
                datePicker.e(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            datePicker.e(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH) + 1,
                    minDate.get(Calendar.DAY_OF_MONTH));
        }

        datePicker.a(new cn.a.a.b.a_2.c_2() {
            @Override
            public void a(String year, String month, String day) {
                updateDateText();
                validateTime();
            }
        });

        weekPicker = new cn.a.a.b.c_2(f(), DateUtils.WEEK_DAYS);
        weekPicker.b(R.string.remind_date_title);
        weekPicker.a(false);
        weekPicker.a(new cn.a.a.b.c_2.a_2() {
            @Override
            public void a(int index, String item) {
                updateDateText();
            }
        });

        if (remindType == 4 && remindTime != 0) {
            weekPicker.a(DateUtils.getWeekDay(calendar.getTime()));
        } else {
            weekPicker.a(DateUtils.getWeekDay(minDate.getTime()));
        }

        // Rounds the default time up to the next half hour: 10:12 becomes 10:30 and 10:47 becomes
        // 11:00, while minute 0 or 30 is kept.
        int minutes = minDate.get(Calendar.MINUTE);
        if (minutes > 0 && minutes < 30) {
            minDate.add(Calendar.MINUTE, (30 - minutes));
        } else if (minutes > 30) {
            minDate.add(Calendar.MINUTE, (60 - minutes));
        }
        int initHour = minDate.get(Calendar.HOUR_OF_DAY);
        int inintMinute = minDate.get(Calendar.MINUTE);
        timePicker = new cn.a.a.b.e_2(f());
        timePicker.b(R.string.remind_time_title);
        timePicker.a(false);
        timePicker.a(new cn.a.a.b.e_2.a_2() {
            @Override
            public void a(String hour, String minute) {
                updateTimeText();
                validateTime();
            }
        });
        // A stored time seeds the time picker with its hour and minute; otherwise the rounded
        // current time is used.
        if (remindTime != 0) {
            timePicker.a(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        } else {
            timePicker.a(initHour, inintMinute);
        }

        updateTypeText();
        updateTimeText();
        updateDateText();

    }

    private void readArguments(Bundle savedInstanceState) {
        // calendar is reset to now first, so it holds the current moment when the bundle is null
        // or the time string is empty.
        calendar = Calendar.getInstance();

        if (savedInstanceState != null) {
            String timeString =
                    savedInstanceState.getString("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME");
            if (!StringUtils.isEmpty(timeString)) {
                remindTime = Long.parseLong(timeString);
                calendar.setTimeInMillis(remindTime);
            }
        }

    }

    private void setFieldsEnabled(boolean enabled) {
        mPeriodLayout.setEnabled(enabled);
        mDateLayout.setEnabled(enabled);
        mTimeLayout.setEnabled(enabled);
        int resId =
                enabled ? R.style.Remind_Preference_Text_Enable : R.style.Remind_Preference_Text_Unable;
        mPeriodTextView.setTextAppearance(this.e(), resId);
        mDateTextView.setTextAppearance(this.e(), resId);
        mTimeTextView.setTextAppearance(this.e(), resId);
        mPeriodRevealTextView.setTextAppearance(this.e(), resId);
        mDateRevealTextView.setTextAppearance(this.e(), resId);
        mTimeRevealTextView.setTextAppearance(this.e(), resId);

    }

    /**
     * The switch state follows remindTime: 0 starts with the switch off and the rows disabled, and
     * any other value starts with both on.
     */
    private void updateSwitchState() {
        if (remindTime == 0) {
            mSwitchCompat.setChecked(false);
            setFieldsEnabled(false);
            mDateLayout.setVisibility(View.VISIBLE);
        } else {
            mSwitchCompat.setChecked(true);
            setFieldsEnabled(true);
        }
    }

    /**
     * Copies the values from timePicker into calendar's HOUR_OF_DAY and MINUTE, in that order, and
     * shows them joined by a colon.
     */
    private void updateTimeText() {
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timePicker.d()));
        calendar.set(Calendar.MINUTE, Integer.valueOf(timePicker.e()));

        mTimeRevealTextView.setText(timePicker.d() + ":" + timePicker.e());
    }

    private void updateDateText() {
        // For type 4 only the weekday is written, using weekPicker's value plus 1 because
        // Calendar.DAY_OF_WEEK starts at 1 (SUNDAY); year, month and day are left as they were.
        if (remindType == 4) {
            calendar.set(Calendar.DAY_OF_WEEK, weekPicker.b() + 1);
            mDateRevealTextView.setText(weekPicker.a());
            mDateLayout.setVisibility(View.VISIBLE);
        } else if (remindType != 1 && remindType != 0) {
            mDateLayout.setVisibility(View.GONE);
        } else {
            calendar.set(Calendar.MONTH, Integer.valueOf(datePicker.b()) - 1);
            calendar.set(Calendar.YEAR, Integer.valueOf(datePicker.a()));
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(datePicker.c()));
            String dateText =
                    datePicker.a() + "-" + datePicker.b() + "-" + datePicker.c();
            mDateRevealTextView.setText(dateText);
            mDateLayout.setVisibility(View.VISIBLE);
        }

    }

    private void updateTypeText() {
        mPeriodRevealTextView.setText(typePicker.a());
    }

    /**
     * Stores the three values in a Bundle under the same keys that initViews and readArguments
     * read back; remindTime stays a string here.
     */
    public static RemindSetFragment newInstance(String noteId, int remindType,
                                                String remindTime) {
        RemindSetFragment remindSetFragment = new RemindSetFragment();
        Bundle args = new Bundle();
        args.putString("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
        args.putInt("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", remindType);
        args.putString("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME", remindTime);
        remindSetFragment.b(args);
        return remindSetFragment;
    }

    @Override
    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Cancelling sets RESULT_CANCELED without an intent, unlike saveAndFinish.
     */
    @Override
    public boolean onBackPressed() {
        f().setResult(Activity.RESULT_CANCELED);
        f().finish();
        return true;
    }

    @OnClick({R.id.rl_period, R.id.rl_date, R.id.rl_time, R.id.rl_switch})
    public void handleClick(View v) {
        // The date row acts on datePicker for types 0 and 1 and on weekPicker for type 4; for
        // other types it does nothing.
        switch (v.getId()) {
            case R.id.rl_period:
                typePicker.l();
                break;
            case R.id.rl_date:
                if (remindType == 1
                        || remindType == 0) {
                    datePicker.l();
                }
                if (remindType == 4) {
                    weekPicker.l();
                }
                break;
            case R.id.rl_time:
                timePicker.l();
                break;
            case R.id.rl_switch:
                mSwitchCompat.toggle();
                break;
            default:
                break;
        }

    }

    public void showToast(String content) {
        Toast.makeText(this.f(), content, Toast.LENGTH_LONG).show();
    }

    /**
     * Only types 0 and 1 are checked: a moment at or before now fails with a toast and returns
     * false, for example today's date with an hour already past. Other types always pass, since
     * saveAndFinish computes their next trigger.
     */
    private boolean validateTime() {
        boolean result = true;
        if ((remindType == 1 || remindType == 0)
                && calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            showToast(a(R.string.remind_failed_prompt));
            result = false;
        }

        return result;
    }

    /**
     * 保存选择的信息并且返回到上级界面
     */
    private void saveAndFinish() {
        // An enabled reminder with a past time keeps the screen open; with the switch off nothing
        // is validated.
        if (mSwitchCompat.isChecked() && !validateTime()) {
            return;
        }
        Intent intent = new Intent();
        if (mSwitchCompat.isChecked()) {
            // Types other than 0 and 1 are saved as DateUtils.getNextTriggerTime of the chosen
            // moment, with one second after now as the reference; types 0 and 1 store the chosen
            // moment itself.
            long realValue = remindType != 1 && remindType != 0
                    ? DateUtils.getNextTriggerTime(remindType, calendar.getTimeInMillis(),
                            System.currentTimeMillis() + 1000)
                    : calendar.getTimeInMillis();
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", remindType);
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME",
                    String.valueOf(realValue));
            f().setResult(Activity.RESULT_OK, intent);
        } else {
            // Switching off returns type 1 and no time extra, still with RESULT_OK.
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", 1);
            f().setResult(Activity.RESULT_OK, intent);
        }
        f().finish();
    }
}
