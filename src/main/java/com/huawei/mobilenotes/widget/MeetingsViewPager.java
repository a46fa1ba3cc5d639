/*
 * ViewPager whose swiping can be switched off. When it is disabled it neither intercepts nor
 * handles touch events, so gestures go to its children and pages change only from code.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MeetingsViewPager extends ViewPager {
    private boolean scanScrollEnabled = true;

    public MeetingsViewPager(Context context) {
        super(context);
    }

    public MeetingsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits so the pager sees no touch at all while disabled.
        return this.scanScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.scanScrollEnabled && super.onTouchEvent(ev);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScrollEnabled = scanScroll;
    }
}
