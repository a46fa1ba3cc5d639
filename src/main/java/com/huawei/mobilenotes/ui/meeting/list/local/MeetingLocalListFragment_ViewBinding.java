/*
 * Connects MeetingLocalListFragment's mRvMeeting to the rv_meeting view found under the given
 * root, throwing at once if it is missing or not a RefreshRecyclerView. unbind clears it again and
 * can run only once.
 */
package com.huawei.mobilenotes.ui.meeting.list.local;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.RefreshRecyclerView;

public class MeetingLocalListFragment_ViewBinding implements Unbinder {
    private MeetingLocalListFragment target;

    public MeetingLocalListFragment_ViewBinding(MeetingLocalListFragment target, View source) {
        this.target = target;

        target.mRvMeeting = Utils.findRequiredViewAsType(source, R.id.rv_meeting, "field 'mRvMeeting'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        MeetingLocalListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, finishRefresh sees null and skips its work.
        target.mRvMeeting = null;
    }
}
