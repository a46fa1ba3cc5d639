/*
 * Pops up a dialog with date and time pickers and keeps the chosen moment in mTime as a string of
 * epoch milliseconds. The dialog is built on the first show, and every show reloads the pickers
 * from mTime, or from the current time when mTime is empty or not a number. Confirming writes the
 * picked moment into mTime and reports it through onDateSet. The delete button, or closing the
 * dialog while mTime is empty, clears mTime and calls onDataCanceled.
 */
package com.huawei.mobilenotes.client.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.framework.utils.StringUtils;

import java.util.Date;

/**
 * <pre>
 *自定义时间选择的弹出框  重新设置时间选择框
 *</pre>
 */
public class DateTimePicker {

    private Context          mContext;
    // 弹出框
    private Dialog           mDialog;
    // 弹出框视图
    private View             mDialogView;
    // 日期选择
    private DatePicker       mDpDate;
    // 时间选择
    private TimePicker       mTpTime;
    // 按钮
    private Button           mBtnSubmie, mBtnDel;
    // 时间回调
    private OnDateSetListener mListener;
    // 截止时间
    private String            mTime;
    // 默认年份 ：1900年
    private static final int DEFUALT_YEAR = 1900;

    /**
     * Only stores the context; the dialog, pickers and buttons stay null until the first show.
     */
    public DateTimePicker(Context context) {
        mContext = context;
    }

    private void initDialog() {
        // 获取dialog 弹出框
        mDialog = new Dialog(mContext, R.style.pickerDialog);
        // 获取弹出框视图
        mDialogView = View.inflate(mContext, R.layout.layout_dialog_time, null);
        mDialog.setContentView(mDialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        mBtnSubmie = (Button) mDialogView.findViewById(R.id.btn_submit);
        mBtnDel = (Button) mDialogView.findViewById(R.id.btn_del);
        mDpDate = (DatePicker) mDialogView.findViewById(R.id.dp_date);
        mTpTime = (TimePicker) mDialogView.findViewById(R.id.tp_time);
        mTpTime.setIs24HourView(true);
        mTpTime.setEnabled(true);
        mDpDate.setEnabled(true);
        // Listeners are attached once here, because initDialog only runs while mDialog is null.
        setDatePicker();
        addListener();
    }

    /**
     * 展示弹出框
     */
    public void show() {
        if (mDialog == null) {
            initDialog();
        }
        // Runs on every show, so a time changed through setCurrentDatetime or clear since the last
        // show is reflected; on the first show it repeats the call made in initDialog.
        setDatePicker();
        mDialog.show();
    }

    /**
     * <pre>
     * 设置 时间选择器
     * </pre>
     */
    private void setDatePicker() {
        Date date = getTime();
        // Date months are 0-based, matching the month index passed here, so only the year needs
        // the 1900 offset.
        mDpDate.init(date.getYear() + DEFUALT_YEAR, date.getMonth(), date.getDate(), null);
        mTpTime.setCurrentHour(date.getHours());
        mTpTime.setCurrentMinute(date.getMinutes());

        mDpDate.setVisibility(View.VISIBLE);
    }

    /**
     * <pre>
     * 得到设置的时间
     * </pre>
     * @return
     */
    private Date getTime() {
        Date date = new Date();
        // A value that fails to parse leaves time at now, so "abc" shows the current moment
        // instead of throwing.
        if (!StringUtils.isEmpty(mTime)) {
            long time = date.getTime();
            try {
                time = Long.parseLong(mTime);
            } catch (NumberFormatException e) {
            }
            date = new Date(time);
        }
        return date;
    }

    /**
     * 注册 确认按钮和 取消按钮的点击事件
     */
    private void addListener() {
        //监听确认按钮响应事件
        mBtnSubmie.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Starting from now means the seconds and milliseconds of the result come from the
                // moment of the click, not zero.
                Date d = new Date();
                mDpDate.clearFocus();
                mTpTime.clearFocus();
                d.setYear(mDpDate.getYear() - DEFUALT_YEAR);
                d.setMonth(mDpDate.getMonth());
                d.setDate(mDpDate.getDayOfMonth());
                d.setHours(mTpTime.getCurrentHour());
                d.setMinutes(mTpTime.getCurrentMinute());
                // mTime must be set before dismiss, since the dismiss listener treats an empty
                // mTime as a cancel and would clear it and call onDataCanceled.
                mTime = String.valueOf(d.getTime());
                hideKeyboard();
                mDialog.dismiss();
                if (null != mListener) {
                    mListener.onDateSet(mTime);
                }
            }
        });

        //监听删除按钮响应事件
        mBtnDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clear();
                hideKeyboard();
                // hide does not fire the OnDismissListener, so onDataCanceled is reported once
                // here, not twice.
                mDialog.hide();
                if (null != mListener) {
                    mListener.onDataCanceled();
                }
            }
        });

        // 关闭时若未设置时间则清除并通知取消
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reached on every dismiss, including after confirm; a non-empty mTime, whether
                // just confirmed or set earlier, is kept and nothing is reported.
                if (StringUtils.isEmpty(mTime)) {
                    clear();
                    if (null != mListener) {
                        mListener.onDataCanceled();
                    }
                }
            }
        });

    }

    /**
     * <pre>
     * 隐藏软键盘
     * </pre>
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Before the first show mDialogView is null, and an unattached view has a null window
        // token, so both are checked.
        if (mDialogView != null) {
            IBinder windowToken = mDialogView.getWindowToken();
            if (windowToken != null) {
                imm.hideSoftInputFromWindow(mDialogView.getWindowToken(), 0);
            }
        }
    }

    /**
     * <pre>
     * 清楚设置时间
     * </pre>
     */
    public void clear() {
        mTime = "";
    }

    /**
     * <pre>
     * 设置当前时间
     * </pre>
     * @param date
     */
    public void setCurrentDatetime(String date) {
        // Accepts any string; it is only parsed on the next show, where a non-number falls back to
        // now.
        mTime = date;
    }

    /**
     * <pre>
     * 得到当前时间
     * </pre>
     * @return
     */
    public String getFormattedDatetime() {
        return mTime;
    }

    /**
     * 注册指定时间响应回调
     * @param listener
     */
    public void setOnDateSetListener(OnDateSetListener listener) {
        mListener = listener;
    }

    public interface OnDateSetListener {
        /**
         * 返回指定时间
         * @param date
         */
        void onDateSet(String date);

        /**
         * 取消指定时间
         */
        void onDataCanceled();
    }

}
