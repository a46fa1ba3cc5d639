/*
 * Turns taps on clickable spans inside a RichTextEditor into span clicks, while keeping the base
 * movement method's cursor and key handling. On each down or up event, the touch point is mapped
 * to a character offset. If a clickable span covers that offset, the editor is flagged so it can
 * cancel its long press, and a quick release runs the span's click. The cursor then lands before
 * or after the span, depending on which half of the view was touched.
 */
package com.huawei.mobilenotes.client.common.base;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.huawei.mobilenotes.framework.utils.log.LogUtil;

public class ImageArrowKeyMovementMethod extends ArrowKeyMovementMethod {

    private static ImageArrowKeyMovementMethod mInstance;

    private static final String TAG = "ImageArrowKeyMovementMethod";

    public static synchronized MovementMethod getInstance() {
        if (mInstance == null) {
            mInstance = new ImageArrowKeyMovementMethod();
        }
        return mInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        ClickableSpan[] link = null;
        boolean isLeft = false;
        int action = event.getAction();
        int off = 0;
        // Move and other actions skip span handling and leave link null, so the selection is left
        // entirely to the base class.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int clickX = (int) event.getX();
            int textViewWidth = widget.getWidth();
            int halfofTextview = textViewWidth / 2;
            if (clickX < halfofTextview) {
                isLeft = true;
            } else {
                isLeft = false;
            }
            LogUtil.i(TAG, "MotionEvent getX :" + clickX);
            // Converts view coordinates to layout coordinates by removing padding and adding the
            // current scroll: a touch at x=120 with 20 padding and 50 scrolled maps to layout
            // x=150.
            x = x - widget.getTotalPaddingLeft();
            y = y - widget.getTotalPaddingTop();
            x = x + widget.getScrollX();
            y = y + widget.getScrollY();

            Layout layout = widget.getLayout();
            LogUtil.i(TAG, "MotionEvent x + 所在行line :" +layout.getLineForVertical(y) );
            off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            LogUtil.i(TAG, "MotionEvent x + 所在 行的第几个文字:" +off );
            link = text.getSpans(off, off, ClickableSpan.class);
            // The widget must be a RichTextEditor, or this cast throws.
            RichTextEditor richEdit = (RichTextEditor) widget;

            if (link.length != 0) {
                richEdit.setTouchClickSpan(true);

                if (action == MotionEvent.ACTION_UP) {
                    // Only a release within 1000 ms of its down event counts as a click.
                    if (event.getEventTime() - event.getDownTime() < 1000) {
                        link[0].onClick(widget);
                    }
                }
            }
        }

        if (link != null && link.length > 0) {
            int end = text.getSpanEnd(link[0]);
            LogUtil.i(TAG, "span end :" + end);
            LogUtil.i(TAG, "点击的文字偏移  :" + off);
            // With a 600-pixel-wide view, a touch at x=250 puts the cursor at the touched offset,
            // while one at x=400 puts it just after the span's end.
            if (isLeft) {
                Selection.setSelection(text, off);
            } else {
                Selection.setSelection(text, end);
            }
        }
        return super.onTouchEvent(widget, text, event);
    }
}
