/*
 * Stand-in for the zhouyou XRecyclerView library: an XRecyclerView whose rows are SwipeMenuLayouts.
 */
package com.zhouyou.recyclerview.swipemenu;

import android.content.Context;
import android.util.AttributeSet;

import com.zhouyou.recyclerview.XRecyclerView;

public class SwipeMenuRecyclerView extends XRecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Closes the row whose menu is open, if any. */
    public void smoothCloseMenu() {
        SwipeMenuLayout open = SwipeMenuLayout.getViewCache();
        if (open != null) {
            open.smoothClose();
        }
    }
}
