/*
 * Overrides smoothScrollToPosition so that each call builds a fresh LinearSmoothScroller
 * preferring SNAP_TO_START on both axes, whatever orientation the manager was built with, and
 * hands it to startSmoothScroll.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scrolls stop with the target item at the start of the list.
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        // startSmoothScroll stops a smooth scroll that is still running before this one starts.
        startSmoothScroll(scroller);
    }
}
