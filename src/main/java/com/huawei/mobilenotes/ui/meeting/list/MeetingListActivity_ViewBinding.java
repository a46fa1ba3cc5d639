/*
 * Binds the meeting list screen's views: it looks up the tab layout and pager by id into the
 * activity's fields and routes back-button clicks to handleClick through a debouncing listener.
 * unbind reverses this once, clearing the fields and the listener; a second call throws.
 */
package com.huawei.mobilenotes.ui.meeting.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.AutoHeightViewPager;

public class MeetingListActivity_ViewBinding implements Unbinder {
    private MeetingListActivity target;

    private View backView;

    public MeetingListActivity_ViewBinding(final MeetingListActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with an error naming the field when the view is absent.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mVpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'mVpFragment'", AutoHeightViewPager.class);
        view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'handleClick'");
        // Kept so unbind can detach the click listener.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MeetingListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mVpFragment = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
