/*
 * Connects a MeetingRecordAnimationView to the views under source. The constructor looks up four
 * required views by id, stores them in the target's package-visible fields and sends toggle clicks
 * to handleClick. unbind reverses all of this and can run only once.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class MeetingRecordAnimationView_ViewBinding implements Unbinder {
    private MeetingRecordAnimationView target;

    private View toggleView;

    public MeetingRecordAnimationView_ViewBinding(MeetingRecordAnimationView target,
                                                  View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source lacks the id, and the error message names the field
        // and the method.
        view = Utils.findRequiredView(source, R.id.ll_toggle, "field 'mLlToggle' and method 'handleClick'");
        target.mLlToggle = Utils.castView(view, R.id.ll_toggle, "field 'mLlToggle'", LinearLayout.class);
        toggleView = view;
        // Clicks go through ButterKnife's debouncing listener, which drops a click that follows
        // another too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        target.mToggleImageView = Utils.findRequiredViewAsType(source, R.id.iv_toggle, "field 'mToggleImageView'", ImageView.class);
        target.mLeftRecordAnimationView = Utils.findRequiredViewAsType(source, R.id.anim_left, "field 'mLeftRecordAnimationView'", RecordAnimationView.class);
        target.mRightRecordAnimationView = Utils.findRequiredViewAsType(source, R.id.anim_right, "field 'mRightRecordAnimationView'", RecordAnimationView.class);
    }

    @Override
    public void unbind() {
        MeetingRecordAnimationView target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlToggle = null;
        target.mToggleImageView = null;
        target.mLeftRecordAnimationView = null;
        target.mRightRecordAnimationView = null;

        // Removing the listener stops later clicks from reaching a target whose fields are now
        // null.
        toggleView.setOnClickListener(null);
        toggleView = null;
    }
}
