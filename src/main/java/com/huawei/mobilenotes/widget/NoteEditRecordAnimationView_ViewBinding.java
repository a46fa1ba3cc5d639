/*
 * Connects a NoteEditRecordAnimationView to the views under source. The constructor looks up five
 * required views by id, stores them in the target's package-visible fields and sends toggle clicks
 * to handleClick, and unbind clears all of them. unbind can run at most once, because the first
 * call drops the target reference.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteEditRecordAnimationView_ViewBinding implements Unbinder {
    private NoteEditRecordAnimationView target;

    private View toggleView;

    public NoteEditRecordAnimationView_ViewBinding(NoteEditRecordAnimationView target,
                                                   View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, so the layout
        // must contain every one of these views.
        target.mExplainTextView = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mExplainTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_toggle, "field 'mLlToggle' and method 'handleClick'");
        target.mLlToggle = Utils.castView(view, R.id.ll_toggle, "field 'mLlToggle'", LinearLayout.class);
        // The view itself is kept so that unbind can remove its listener after the target's field
        // has been cleared.
        toggleView = view;
        // Debounced listener: a click arriving right after another is dropped.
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
        NoteEditRecordAnimationView target = this.target;
        // Unbinding twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExplainTextView = null;
        target.mLlToggle = null;
        target.mToggleImageView = null;
        target.mLeftRecordAnimationView = null;
        target.mRightRecordAnimationView = null;

        // Detaching the listener stops clicks from calling handleClick on a target whose views are
        // now null.
        toggleView.setOnClickListener(null);
        toggleView = null;
    }
}
