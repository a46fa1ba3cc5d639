/*
 * A swipe-menu row that defers to its parent list. canSwipe adds the list's isSwipeEnable to the
 * base check, and the swipe start and finish hooks pass this row to the list's dispatch methods. A
 * row whose direct parent is not a NoteSwipeMenuRecyclerView keeps the base behaviour and reports
 * nothing.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.zhouyou.recyclerview.swipemenu.SwipeMenuLayout;

/**
 * Swipe-menu row of a NoteSwipeMenuRecyclerView. It swipes only while the list allows it, and
 * reports the start and the end of each swipe to the list.
 */
public class NoteSwipeMenuLayout extends SwipeMenuLayout {

    public NoteSwipeMenuLayout(Context context) {
        super(context);
    }

    public NoteSwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteSwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private NoteSwipeMenuRecyclerView getList() {
        ViewParent parent = getParent();
        // Null when the direct parent is some other view or there is no parent.
        return parent instanceof NoteSwipeMenuRecyclerView ? (NoteSwipeMenuRecyclerView) parent : null;
    }

    @Override
    protected boolean canSwipe() {
        NoteSwipeMenuRecyclerView list = getList();
        // With no list to ask, only the base check decides.
        return super.canSwipe() && (list == null || list.isSwipeEnable());
    }

    @Override
    protected void onSwipeStarted() {
        NoteSwipeMenuRecyclerView list = getList();
        if (list != null) {
            list.dispatchSwipeStart(this);
        }
    }

    @Override
    protected void onSwipeFinished(boolean menuOpen) {
        NoteSwipeMenuRecyclerView list = getList();
        if (list != null) {
            // menuOpen is passed on so the list learns whether the swipe left this row's menu
            // open.
            list.dispatchSwipeEnd(this, menuOpen);
        }
    }
}
