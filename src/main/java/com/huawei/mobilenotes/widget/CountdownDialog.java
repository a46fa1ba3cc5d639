/*
 * A centred dialog that shows a message, an action button and a circular countdown. show starts
 * the countdown after the base dialog is shown, and dismiss cancels it before the base dismissal.
 * The countdown ending, a tap on the progress circle and a tap on the button all lead to dismiss.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;

public class CountdownDialog extends BaseDialog {

    public CountdownDialog(Context context) {
        super(context);
    }

    public void setMessage(int messageResId) {
        message = getContext().getString(messageResId);
        if (message != null && mTxtMessage != null) {
            mTxtMessage.setText(message);
        }
    }

    @Override
    protected void setupWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metric = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 80% of the display width, truncated; for example 1080 px gives 864 px.
        lp.width = (int) (metric.widthPixels * 0.8F);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();
        // mCircleProgress is null until the views are bound, and in that case no countdown is
        // started.
        if (mCircleProgress != null) {
            mCircleProgress.startCountdown();
        }
    }

    @Override
    public void dismiss() {
        // The countdown is cancelled before super.dismiss, so every dismissal path stops it,
        // including the countdown's own end.
        if (mCircleProgress != null) {
            mCircleProgress.cancelCountdown();
        }
        super.dismiss();
    }

    @OnClick(R.id.btn_action)
    public void handleClick(View target) {
        int viewId = target.getId();
        switch (viewId) {
            case R.id.btn_action:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_countdown;
    }

    @Override
    protected void initViews() {
        if (message != null) {
            mTxtMessage.setText(message);
        }
        if (buttonText != null) {
            mBtnOk.setText(buttonText);
        }
        // Both callbacks route to dismiss, which also cancels the countdown.
        mCircleProgress.setOnCountDownListener(this::onCountdownEnd);
        mCircleProgress.setOnClickListener(this::onProgressClick);
        mCircleProgress.setCountdownText("关闭", false);
    }

    private void onCountdownEnd() {
        dismiss();
    }

    private void onProgressClick(View v) {
        dismiss();
    }

    @BindView(R.id.txt_message)
    TextView mTxtMessage;
    @BindView(R.id.btn_action)
    Button mBtnOk;
    @BindView(R.id.cp_countdown)
    CircleProgressbar mCircleProgress;

    /**
     * Each is applied in initViews only when it is non-null; message is filled by setMessage.
     */
    private String message;
    private String buttonText;

}
