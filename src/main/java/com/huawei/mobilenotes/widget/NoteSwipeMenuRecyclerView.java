/*
 * Tracks the swipe row most recently touched or swiped and uses it for closing and reporting.
 * dispatchTouchEvent records the row under each touch-down; the package-private dispatchSwipeStart
 * and dispatchSwipeEnd pass swipe events to the one listener as adapter positions; smoothCloseMenu
 * and setSwipeEnable act on the recorded row.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zhouyou.recyclerview.swipemenu.SwipeMenuRecyclerView;

/**
 * Pull-to-refresh list of NoteSwipeMenuLayout rows. Swiping can be turned off for the whole list;
 * the row last touched is kept, and the start and end of a swipe are reported with the row's
 * adapter position.
 */
public class NoteSwipeMenuRecyclerView extends SwipeMenuRecyclerView {

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        /**
         * opened tells whether the row's menu stays open.
         */
        void onSwipeEnd(int position, boolean opened);
    }

    private boolean swipeEnable = true;
    /**
     * Set on a touch-down over a row and by dispatchSwipeStart, and never cleared, so it can still
     * hold a row touched earlier.
     */
    private NoteSwipeMenuLayout touchView;
    private OnSwipeListener onSwipeListener;

    public NoteSwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public NoteSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Only turning swiping off acts at once, closing the recorded row with quickClose; turning
        // it on just stores the flag.
        if (!swipeEnable && touchView != null) {
            touchView.quickClose();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /**
     * The row under the last touch-down, or null.
     */
    public NoteSwipeMenuLayout getTouchView() {
        return touchView;
    }

    @Override
    public void smoothCloseMenu() {
        // The listener hears onSwipeEnd with opened false only when this branch closes an open
        // recorded row; otherwise the base class closes its own menu and nothing is reported.
        if (touchView != null && touchView.isMenuOpen()) {
            touchView.smoothClose();
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeEnd(getChildAdapterPosition(touchView), false);
            }
        } else {
            super.smoothCloseMenu();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = findChildViewUnder(ev.getX(), ev.getY());
            // A touch-down over a gap or a non-swipe child leaves the earlier row recorded.
            if (child instanceof NoteSwipeMenuLayout) {
                touchView = (NoteSwipeMenuLayout) child;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    void dispatchSwipeStart(NoteSwipeMenuLayout row) {
        touchView = row;
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeStart(getChildAdapterPosition(row));
        }
    }

    void dispatchSwipeEnd(NoteSwipeMenuLayout row, boolean opened) {
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeEnd(getChildAdapterPosition(row), opened);
        }
    }
}
