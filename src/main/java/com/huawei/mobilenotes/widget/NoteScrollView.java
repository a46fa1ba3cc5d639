/*
 * A ScrollView whose height can be capped. The cap comes from the NoteScrollView styled attribute
 * or from setMaxHeight, and onMeasure applies it to AT_MOST height specs before ScrollView
 * measures. It also refuses to intercept touch events that carry more than one pointer.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.huawei.mobilenotes.R;

public class NoteScrollView extends ScrollView {
    private AttributeSet attrs;
    /**
     * Integer.MAX_VALUE means no cap. A zero from XML or from setMaxHeight is turned into this
     * value.
     */
    private int maxHeight = Integer.MAX_VALUE;

    public NoteScrollView(Context context) {
        super(context);
        initAttributes();
    }

    public NoteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initAttributes();
    }

    public NoteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        initAttributes();
    }

    /**
     * Reads index 0 of the styleable as a pixel offset. Without an AttributeSet, as with the
     * one-argument constructor, the cap stays unbounded, so constructors must store attrs before
     * calling this.
     */
    private void initAttributes() {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NoteScrollView);
            maxHeight = typedArray.getDimensionPixelOffset(0, 0);
            if (maxHeight == 0) {
                maxHeight = Integer.MAX_VALUE;
            }
            typedArray.recycle();
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Gestures with more than one pointer are left to the children; ScrollView decides all
        // other events.
        if ((motionEvent.getPointerCount() > 1) || (!super.onInterceptTouchEvent(motionEvent))) {
            return false;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        // Only AT_MOST specs are narrowed, e.g. AT_MOST 800 with a cap of 500 becomes AT_MOST 500;
        // EXACTLY and UNSPECIFIED specs pass through unchanged.
        if ((mode == MeasureSpec.AT_MOST) && (MeasureSpec.getSize(heightMeasureSpec) > maxHeight)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // A change of cap triggers a new layout and redraw; setting the current value again does
        // nothing.
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            if (this.maxHeight == 0) {
                this.maxHeight = Integer.MAX_VALUE;
            }
            requestLayout();
            invalidate();
        }
    }
}
