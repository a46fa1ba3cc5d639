/*
 * Binds the fragment's title bar, support description, empty view and audio recycler view from its
 * inflated layout, and clears them on unbind. Each lookup is required, so a missing id or a wrong
 * type fails at bind time with a message naming the field. After unbind the fields are null, and
 * showAudios checks for this through mRvAudio.
 */
package com.huawei.mobilenotes.ui.audio;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;
import com.zhouyou.recyclerview.swipemenu.SwipeMenuRecyclerView;

public class AudioListFragment_ViewBinding implements Unbinder {
    private AudioListFragment target;

    public AudioListFragment_ViewBinding(AudioListFragment target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mTxtSupportDesc = Utils.findRequiredViewAsType(source, R.id.txt_support_desc, "field 'mTxtSupportDesc'", TextView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mRvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'mRvAudio'", SwipeMenuRecyclerView.class);
    }

    @Override
    public void unbind() {
        AudioListFragment target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitleBar = null;
            target.mTxtSupportDesc = null;
            target.mEmptyView = null;
            target.mRvAudio = null;
        }
    }
}
