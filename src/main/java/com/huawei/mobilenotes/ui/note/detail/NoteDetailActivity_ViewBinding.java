/*
 * ButterKnife binding for NoteDetailActivity. The constructors look up the title bar and WebView
 * by id and assign them to the activity's fields, and unbind clears those fields again.
 */
package com.huawei.mobilenotes.ui.note.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class NoteDetailActivity_ViewBinding implements Unbinder {
    private NoteDetailActivity target;

    @UiThread
    public NoteDetailActivity_ViewBinding(NoteDetailActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so the
        // activity's layout must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoteDetailActivity_ViewBinding(NoteDetailActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mWvNote = Utils.findRequiredViewAsType(source, R.id.wv_note, "field 'mWvNote'", WebView.class);
    }

    @Override
    public void unbind() {
        NoteDetailActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleBar = null;
        target.mWvNote = null;
    }
}
