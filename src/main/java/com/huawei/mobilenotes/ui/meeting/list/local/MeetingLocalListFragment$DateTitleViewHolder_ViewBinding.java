/*
 * Looks up the txt_create_date TextView in a date-title row and stores it in the holder's
 * mTxtCreateDate. unbind drops that reference again, so the holder no longer points at the view.
 */
package com.huawei.mobilenotes.ui.meeting.list.local;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class MeetingLocalListFragment$DateTitleViewHolder_ViewBinding implements Unbinder {
    private MeetingLocalListFragment.DateTitleViewHolder target;

    public MeetingLocalListFragment$DateTitleViewHolder_ViewBinding(MeetingLocalListFragment.DateTitleViewHolder target, View source) {
        this.target = target;

        target.mTxtCreateDate = Utils.findRequiredViewAsType(source, R.id.txt_create_date, "field 'mTxtCreateDate'", TextView.class);
    }

    @Override
    public void unbind() {
        MeetingLocalListFragment.DateTitleViewHolder target = this.target;
        // Clearing target before the fields makes unbinding single-use; a second call finds null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtCreateDate = null;
    }
}
