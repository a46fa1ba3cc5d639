/*
 * Looks up the txt_name TextView in an option row of the select dialog and stores it in the
 * holder's mTxtName. unbind clears that field and its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.huawei.mobilenotes.ui.meeting.list.local;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class MeetingLocalListFragment$OptionViewHolder_ViewBinding implements Unbinder {
    private MeetingLocalListFragment.OptionViewHolder target;

    public MeetingLocalListFragment$OptionViewHolder_ViewBinding(MeetingLocalListFragment.OptionViewHolder target, View source) {
        this.target = target;

        // A missing or non-TextView txt_name throws here, while the holder is being constructed.
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    }

    @Override
    public void unbind() {
        MeetingLocalListFragment.OptionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtName = null;
    }
}
