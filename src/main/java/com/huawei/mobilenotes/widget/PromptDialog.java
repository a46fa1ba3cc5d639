/*
 * One-button prompt dialog that shows a title, a message and OK button text from the layout
 * dialog_prompt. Each text setter caches its value and writes it to the view only when the view is
 * bound. initViews copies any non-null cached value into the views, so the setters may run before
 * or after binding. Tapping OK notifies BaseDialog's click listener, if one is set, and then
 * dismisses the dialog.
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

public class PromptDialog extends BaseDialog {

    private String message;

    private String buttonText;

    private String title;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.txt_message)
    TextView mTxtMessage;

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    public PromptDialog(Context context) {
        super(context);
    }

    /**
     * Does not call the Dialog title setter, so the text goes only to the layout's title view.
     */
    @Override
    public void setTitle(int titleId) {
        title = getContext().getString(titleId);
        if (title != null && mTxtTitle != null) {
            mTxtTitle.setText(title);
        }
    }

    public void setTitleText(String title) {
        this.title = title;
        if (title != null && mTxtTitle != null) {
            mTxtTitle.setText(title);
        }
    }

    public void setButtonText(int buttonTextId) {
        this.buttonText = getContext().getString(buttonTextId);
        if (buttonText != null && mBtnOk != null) {
            mBtnOk.setText(buttonText);
        }
    }

    public void setMessage(int messageId) {
        message = getContext().getString(messageId);
        if (message != null && mTxtMessage != null) {
            mTxtMessage.setText(message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (message != null && mTxtMessage != null) {
            mTxtMessage.setText(message);
        }
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        if (buttonText != null && mBtnOk != null) {
            mBtnOk.setText(buttonText);
        }
    }

    @OnClick({R.id.btn_ok})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // The listener receives the OK button and the value 1, and it runs before dismiss
                // is called.
                if (getClickListener() != null) {
                    getClickListener().onDialogClick(this, mBtnOk, 1);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_prompt;
    }

    @Override
    protected void initViews() {
        // A null cached value leaves the layout's own text in place.
        if (title != null) {
            mTxtTitle.setText(title);
        }
        if (message != null) {
            mTxtMessage.setText(message);
        }
        if (buttonText != null) {
            mBtnOk.setText(buttonText);
        }
    }

    @Override
    protected void setupWindow(Window dialogWindow) {
        WindowManager.LayoutParams largs = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets the width to 80 percent of the display width; for example, 1080 pixels gives
        // (int)(864.0f) = 864. The params object from getAttributes is changed in place.
        largs.width = (int)(dm.widthPixels * 0.8f);
        dialogWindow.setGravity(Gravity.CENTER);
    }

}
