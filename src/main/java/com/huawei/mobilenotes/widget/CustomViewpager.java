/*
 * A ViewPager whose touch paging stays off until setIsScroll(true) and whose page-change animation
 * length can be fixed through setSpeed. setSpeed stores the duration and uses reflection to
 * replace ViewPager's private scroller with a DurationScroller, which ignores any duration
 * ViewPager asks for. Both touch overrides read the scrollEnabled flag on every event.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class CustomViewpager extends ViewPager {
    /**
     * 手动设置时间的Scroller
     */
    private CustomViewpager.DurationScroller scroller = null;

    /**
     * False by default, so touches are swallowed until setIsScroll(true) is called.
     */
    private boolean scrollEnabled = false;

    private int speed;

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 通过反射 增加自定义Scroller
     */
    private void injectScroller() {
        try {
            Field mScroller;
            // get ViewPager mScroller field
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // new 自定义Scroller
            scroller = new CustomViewpager.DurationScroller(getContext(), new LinearInterpolator());
            // 设置滑动时间
            scroller.setDuration(speed);
            // set mScroller
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false lets child views still receive touches while paging is disabled.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            // Returning true consumes the touch, so it is neither used for paging nor handed back
            // to parent views.
            return true;
        }
    }

    public void setIsScroll(boolean value) {
        scrollEnabled = value;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        // Each call builds and installs a new scroller, so the latest speed wins; before the first
        // call ViewPager's default scroller is used.
        injectScroller();
    }

    // 设置滚动时间的Scroller
    private class DurationScroller extends Scroller {
        /**
         * This default holds only until setDuration runs, and injectScroller always overwrites it
         * with speed, passed to Scroller as milliseconds.
         */
        private int duration = 600; // 自定义滑动时间 默认600
        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }
        public void setDuration(int d) {
            duration = d;
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form also goes to the custom duration, so every scroll started
            // through this scroller lasts duration milliseconds.
            super.startScroll(startX, startY, dx, dy, duration);
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration); // 忽略传入的时长，使用自定义滑动时间
        }
    }
}
