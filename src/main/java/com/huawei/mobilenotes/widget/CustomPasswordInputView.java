/*
 * An EditText that draws its own content: one underline per character slot and one filled dot per
 * character entered, never the text itself. The constructor sets defaults, overrides them from XML
 * attributes and then builds the paints and length filter from the final values. onMeasure fixes
 * the slot width, which both draw methods read. onTextChanged updates the dot count and calls the
 * complete listener when every slot is filled.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.huawei.mobilenotes.ResourceIds;

public class CustomPasswordInputView extends EditText {
    private Context context;
    private Paint dotPaint;
    /**
     * Number of characters entered; onTextChanged updates it and drawDots reads it.
     */
    private int filledCount = 0;
    private InputMethodManager inputMethodManager;
    private int viewWidth;
    private int viewHeight;
    private int dotRadius;
    private int maxLength;
    private int dotColor;
    private int boxWidth;
    private int boxMargin;
    private int lineColor;
    private int lineWidth;
    private Paint linePaint;
    private OnCompleteListener completeListener;

    public CustomPasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = dpToPx(getContext(), 5);
        maxLength = 6;
        dotColor = 0xff000000;
        boxWidth = dpToPx(getContext(), 35);
        lineColor = 0xff000000;
        this.context = context;
        // Order matters: attributes must be read before initView, which builds the paints and the
        // length filter from maxLength, dotColor, lineColor and lineWidth.
        readAttributes(attrs);
        initView();
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75 + 0.5 = 14.25, truncated to
        // 14.
        return (int) (dp * scale + 0.5f);
    }

    private Paint createPaint(int strokeWidth, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    private void initView() {
        dotPaint = createPaint(dpToPx(getContext(), 5), Paint.Style.FILL, dotColor);
        linePaint = createPaint(lineWidth, Paint.Style.STROKE, lineColor);

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(this, 0);
        // Limits input to maxLength characters, so the text can reach the count that triggers
        // completion but never exceed it. This replaces any filters set in XML.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    private void drawLines(Canvas canvas) {
        for (int i = 0; i < maxLength; i++) {
            // Each underline spans one slot along the bottom edge at paddingTop + viewHeight. Slot
            // i starts at paddingLeft + i * (boxWidth + boxMargin).
            canvas.drawLine(getPaddingLeft() + (boxWidth + boxMargin) * i, getPaddingTop() + viewHeight,
                    getPaddingLeft() + (boxWidth + boxMargin) * i + boxWidth, getPaddingTop() + viewHeight, linePaint);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // boxWidth is not read from any attribute here; its 35 dp default stays unless onMeasure
        // recomputes it.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.CustomPasswordInputView);
        maxLength = typedArray.getInt(5, maxLength);
        dotColor = typedArray.getColor(8, dotColor);
        dotRadius = typedArray.getDimensionPixelOffset(7, dotRadius);
        boxMargin = typedArray.getDimensionPixelSize(6, dpToPx(getContext(), 10));
        lineColor = typedArray.getColor(0, 0xff000000);
        lineWidth = typedArray.getDimensionPixelSize(1, dpToPx(getContext(), 3));
        typedArray.recycle();
    }


    private void drawDots(Canvas canvas) {
        for (int i = 0; i < filledCount; i++) {
            // Dot i sits at the horizontal centre of slot i and at half the view height, without
            // adding the top padding.
            canvas.drawCircle(getPaddingLeft() + (boxWidth + boxMargin) * i + boxWidth / 2, viewHeight / 2, dotRadius, dotPaint);
        }
    }

    public String getPasswordString() {
        return getText().toString().trim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hides the soft keyboard when the view leaves its window.
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * super.onDraw is not called, so the typed characters and cursor are not drawn; only the
     * underlines and dots appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawLines(canvas);
        drawDots(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Height is the spec size whatever its mode.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Wrap width comes from fixed slots: six slots of 70 px with 20 px gaps give 6 *
                // 70 + 5 * 20 = 520 px.
                viewWidth = boxWidth * maxLength + boxMargin * (maxLength - 1);
                break;
            case MeasureSpec.EXACTLY:
                viewWidth = MeasureSpec.getSize(widthMeasureSpec);
                // With an exact width the slot width is recomputed and kept. For example, 600 px
                // with six slots and 20 px gaps gives (600 - 100) / 6 = 83 px, and the remainder
                // is dropped.
                boxWidth = (viewWidth - boxMargin * (maxLength - 1)) / maxLength;
                break;
            default:
                break;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A collapsed caret is moved to the end, so input always appends and deletes at the end; a
        // ranged selection is left as it is.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        filledCount = text.toString().length();
        // Fires on each change that leaves exactly maxLength characters, so deleting one character
        // and typing again fires once more. The count uses the untrimmed length, while the
        // listener receives the trimmed text.
        if (filledCount == maxLength && completeListener != null) {
            completeListener.onComplete(getPasswordString());
        }
        invalidate();
    }

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }
}
