/*
 * Reports scroll position changes and, after a finger lifts, whether scrolling is still running or
 * has come to rest. A touch listener starts a 100 ms polling runnable on ACTION_UP, and that
 * runnable and onScrollChanged both report to one optional ScrollListener.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewX extends ScrollView {
    private ScrollListener scrollListener;
    /**
     * Scroll offset at the previous poll; equal offsets mean scrolling has stopped.
     */
    private int lastScrollY;
    private Runnable scrollChecker;

    public ScrollViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public ScrollViewX(Context context) {
        super(context);
        initListeners();
    }

    private void initListeners() {
        scrollChecker = new Runnable() {
            @Override
            public void run() {
                int scrollY = getScrollY();
                // Example: a fling from 0 reaches 300 within 100 ms, so onScrolling fires and the
                // check posts itself again. The next check sees 300 again, reports idle once and
                // ends the loop.
                if (lastScrollY == scrollY) {
                    // Stop scrolling
                    if (scrollListener != null) {
                        scrollListener.onScrollIdle();
                    }
                } else {
                    // Still Scrolling
                    if (scrollListener != null) {
                        scrollListener.onScrolling();
                    }
                    lastScrollY = getScrollY();
                    postDelayed(scrollChecker, 100);
                }
            }
        };

        // Returns false so ScrollView still handles the touch itself. Each ACTION_UP posts another
        // check.
        super.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        lastScrollY = getScrollY();
                        postDelayed(scrollChecker, 100);
                }
                return false;
            }
        });
    }

    public boolean isAtBottom() {
        // Needs at least one child. Example: child bottom 1500, padding 0, height 800 and scrollY
        // 700 give 1500 == 1500, so true; being one pixel short gives false.
        int botHeight = getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom();
        int viewHeight = getHeight() + getScrollY();
        return botHeight == viewHeight;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollPosition(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public static interface ScrollListener {
        void onScrollPosition(int x, int y, int ox, int oy);

        void onScrollIdle();

        void onScrolling();
    }
}
