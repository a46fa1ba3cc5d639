/*
 * Fills a meeting row holder's view fields from its item view and wires the action button, whose
 * clicks reach the holder's handleClick through a DebouncingOnClickListener. The constructor fails
 * at once if any required view is missing or has the wrong type. unbind nulls every field, then
 * detaches the click listener through the saved button view, and can run only once before it
 * throws IllegalStateException.
 */
package com.huawei.mobilenotes.ui.meeting.list.local;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class MeetingLocalListFragment$MeetingContentViewHolder_ViewBinding implements Unbinder {
    private MeetingLocalListFragment.MeetingContentViewHolder target;

    private View actionButtonView;

    public MeetingLocalListFragment$MeetingContentViewHolder_ViewBinding(final MeetingLocalListFragment.MeetingContentViewHolder target, View source) {
        this.target = target;

        View view;
        target.mLyBackground = Utils.findRequiredViewAsType(source, R.id.ly_backgroud, "field 'mLyBackground'", LinearLayout.class);
        target.mImgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
        target.mTxtCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_create_time, "field 'mTxtCreateTime'", TextView.class);
        target.mTxtCastTime = Utils.findRequiredViewAsType(source, R.id.txt_cast_time, "field 'mTxtCastTime'", TextView.class);
        // One lookup serves both the field and the click method, which is why the description used
        // in the missing-view error names both.
        view = Utils.findRequiredView(source, R.id.btn_action, "field 'mOneKeyButton' and method 'handleClick'");
        target.mOneKeyButton = Utils.castView(view, R.id.btn_action, "field 'mOneKeyButton'", Button.class);
        // Kept apart from target.mOneKeyButton because unbind nulls that field before it still
        // needs the view to remove the listener.
        actionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick();
            }
        });
    }

    @Override
    public void unbind() {
        MeetingLocalListFragment.MeetingContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLyBackground = null;
        target.mImgType = null;
        target.mTxtName = null;
        target.mTxtCreateTime = null;
        target.mTxtCastTime = null;
        target.mOneKeyButton = null;

        // Removing the listener drops the anonymous listener's reference to the holder, which it
        // captured as target.
        actionButtonView.setOnClickListener(null);
        actionButtonView = null;
    }
}
