/*
 * Input dialog with a title, one text field, an error line and cancel/confirm buttons. Setters
 * keep title, hint, text, length limit and error in fields and push each one to its view only once
 * the views are bound. initViews reapplies every stored value and installs the input filters on
 * the text field. Typing passes through a length filter and a symbol filter, and the symbol filter
 * raises or clears the error line itself. Both buttons route through handleClick, and dismiss
 * resets text and error so a reused dialog opens empty.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.util.StringUtils;

/**
 * 对话框（输入）
 */

public class InputDialog extends BaseDialog {

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.txt_error)
    TextView mTxtError;

    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    private String title;
    private String hint;
    /**
     * Non-positive values mean no limit; they become Integer.MAX_VALUE when handed to the filter.
     */
    private int maxLength = -1;
    /**
     * Null until initViews creates it; setMaxLength then updates this same instance, so the
     * installed filter picks up new limits.
     */
    private MaxLengthFilter lengthFilter;
    private String text;
    private String errorText;

    public InputDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(int titleRes) {
        // The view is null before binding, so the title is kept in the field and initViews applies
        // it later.
        title = getContext().getString(titleRes);
        if (title != null && mTxtTitle != null) {
            mTxtTitle.setText(title);
        }
    }

    public void setHint(int hintRes) {
        hint = getContext().getString(hintRes);
        if (hint != null && mEdtInput != null) {
            mEdtInput.setHint(hint);
        }
    }

    /**
     * 设置最大输入长度，超出时截取
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (lengthFilter != null) {
            // Updates the live filter in place; the new limit affects later edits only and does
            // not trim text already entered.
            lengthFilter.setMaxLength(this.maxLength > 0 ? this.maxLength : Integer.MAX_VALUE);
        }
    }

    public void setText(String text) {
        this.text = text;
        if (this.text != null && mEdtInput != null) {
            mEdtInput.setText(this.text);
            int length = mEdtInput.getText().length();
            // Moves the cursor to the end of the text; this is skipped for empty text.
            if (length > 0) {
                mEdtInput.setSelection(length);
            }
        }
    }

    /**
     * 设置错误提示文字（为空或null时隐藏）
     */
    public void setError(int idRes) {
        // Same show/hide logic as setError(String), starting from a string resource.
        errorText = getContext().getString(idRes);
        if (mTxtError != null) {
            if (StringUtils.isEmpty(errorText)) {
                mTxtError.setText("");
                mTxtError.setVisibility(View.GONE);
            } else {
                mTxtError.setText(errorText);
                mTxtError.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setError(String errorText) {
        this.errorText = errorText;
        if (mTxtError != null) {
            if (StringUtils.isEmpty(this.errorText)) {
                mTxtError.setText("");
                mTxtError.setVisibility(View.GONE);
            } else {
                mTxtError.setText(this.errorText);
                mTxtError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setupWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Dialog width is 80% of the screen width, e.g. a 1080 px wide screen gives 864 px; the
        // height is left as the attributes had it.
        lp.width = (int) (dm.widthPixels * 0.8f);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        // Resets the stored text and error as well as the views, so a dialog shown again starts
        // with empty input and a hidden error.
        setText("");
        setError("");

        super.dismiss();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (getClickListener() != null) {
                    // Cancel notifies the listener but ignores its return value; the dialog always
                    // closes.
                    getClickListener().onDialogClick(this, mBtnCancel, 2);
                }

                dismiss();
                break;

            case R.id.btn_confirm:
                // The confirm listener gets the trimmed input, e.g. "  memo " arrives as "memo".
                if (getClickListener() != null && getClickListener().onDialogClick(this, mBtnConfirm, 3, mEdtInput.getText().toString().trim())) {
                    // 监听器返回true时不关闭对话框
                    return;
                }

                dismiss();
                break;
        }
    }

    /**
     * Caps total length at maxLength chars by shortening each insertion to the room that is left.
     */
    public class MaxLengthFilter implements InputFilter {

        private int maxLength;

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left is the limit minus the characters that stay after dstart..dend is
            // replaced. Example: limit 10, 8 chars present, pure insertion of "abcd": 10 - 8 = 2,
            // so only "ab" is kept. Returning null accepts the source unchanged.
            int remainingLength = maxLength - (dest.length() - (dend - dstart));
            if (remainingLength <= 0) {
                return "";
            } else if (remainingLength >= end - start) {
                return null;
            } else {
                int tempEnd = start + remainingLength;
                // If the cut would keep only the high half of a surrogate pair, the cut moves back
                // one char so no broken character is inserted; when that leaves nothing, the
                // insertion is rejected.
                if (Character.isHighSurrogate(source.charAt(tempEnd - 1))) {
                    tempEnd--;
                    if (tempEnd == start) {
                        return "";
                    }
                }
                return source.subSequence(start, tempEnd);
            }
        }
    }

    public class SpecialSymbolFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Rejects the whole insertion, not just the bad characters, and shows the prompt. Any
            // accepted change clears the error line, including deletions, whose source is empty,
            // and including an error set from outside.
            if (source != null && source.length() != 0 && (StringUtils.containsIllegalChar(source) || StringUtils.containsEmoji(source))) {
                setError(R.string.dialog_input_special_symbol_error_prompt);
                return "";
            } else {
                setError("");
            }
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input;
    }

    @Override
    protected void initViews() {
        if (title != null) {
            mTxtTitle.setText(title);
        }
        if (hint != null) {
            mEdtInput.setHint(hint);
        }
        if (text != null) {
            mEdtInput.setText(text);
            int length = mEdtInput.getText().length();
            if (length > 0) {
                mEdtInput.setSelection(length);
            }
        }
        // Rebuilt on each initViews from the stored maxLength. Filters run in array order, so the
        // symbol check sees text the length filter has already cut.
        lengthFilter = new MaxLengthFilter(maxLength > 0 ? maxLength : Integer.MAX_VALUE);
        mEdtInput.setFilters(new InputFilter[]{lengthFilter, new SpecialSymbolFilter()});

        // Shows the stored error only when it is non-empty, the same way setError does.
        if (mTxtError != null) {
            if (StringUtils.isEmpty(errorText)) {
                mTxtError.setText("");
                mTxtError.setVisibility(View.GONE);
            } else {
                mTxtError.setText(errorText);
                mTxtError.setVisibility(View.VISIBLE);
            }
        }
    }
}
