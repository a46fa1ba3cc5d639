package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

/**
 * TextView whose text can carry an inline icon, e.g. "tap [mic] to record".
 */
public class SpanTextView extends AppCompatTextView {

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with the drawable drawn inline before the character at index; an index past the
     * end puts the icon last.
     */
    public void setTextWithIcon(int drawableRes, String text, int index) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int position = Math.max(0, Math.min(index, builder.length()));
        builder.insert(position, " ");
        builder.setSpan(new ImageSpan(getContext(), drawableRes, ImageSpan.ALIGN_BASELINE),
                position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }
}
