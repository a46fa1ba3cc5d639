/*
 * A ViewPager whose swiping can be turned off. When the slideable flag is false, both touch hooks
 * return false, so the pager neither intercepts touches from its children nor scrolls. The flag
 * comes from a layout attribute and can be changed at runtime.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.mobilenotes.resources.StyleableAttrs;

public class NoteViewPager extends ViewPager {
    private boolean slideable = true;
    /**
     * Null when the pager is built from code, so initAttributes leaves slideable at true.
     */
    private AttributeSet attrs;

    public NoteViewPager(Context context) {
        super(context);
        initAttributes();
    }

    public NoteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initAttributes();
    }

    private void initAttributes() {
        if(attrs != null){
            TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableAttrs.NoteViewPager);
            // Reads index 0 of the styleable set, defaulting to true when the attribute is absent;
            // the array is recycled straight after.
            slideable = ta.getBoolean(0, true);
            ta.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slideable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slideable && super.onTouchEvent(ev);
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }
}
