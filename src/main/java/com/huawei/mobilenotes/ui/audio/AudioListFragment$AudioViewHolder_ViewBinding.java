/*
 * Binds one list row's text views into an AudioViewHolder and wires the row's main view so that a
 * click reaches the holder's handleClick. The constructor looks up each required child by id and
 * casts it, and it fails if a view is absent or has the wrong type. unbind reverses both steps,
 * clearing the holder's fields and removing the click listener, so the binding no longer holds the
 * row's views.
 */
package com.huawei.mobilenotes.ui.audio;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class AudioListFragment$AudioViewHolder_ViewBinding implements Unbinder {
    private AudioListFragment.AudioViewHolder target;
    private View mainView;

    public AudioListFragment$AudioViewHolder_ViewBinding(final AudioListFragment.AudioViewHolder target, View source) {
        this.target = target;
        target.mTxtFileName = Utils.findRequiredViewAsType(source, R.id.txt_file_name, "field 'mTxtFileName'", TextView.class);
        target.mTxtLastModified = Utils.findRequiredViewAsType(source, R.id.txt_last_modified, "field 'mTxtLastModified'", TextView.class);
        target.mTxtFileSize = Utils.findRequiredViewAsType(source, R.id.txt_file_size, "field 'mTxtFileSize'", TextView.class);
        target.mTxtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'mTxtDuration'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.cl_mainview, "method 'handleClick'");
        // The clicked view is kept so that unbind can later remove its listener.
        this.mainView = view;
        // Clicks pass through ButterKnife's debouncing listener before reaching handleClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AudioListFragment.AudioViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTxtFileName = null;
            target.mTxtLastModified = null;
            target.mTxtFileSize = null;
            target.mTxtDuration = null;
            this.mainView.setOnClickListener(null);
            this.mainView = null;
        }
    }
}
