/*
 * Butter Knife binding that looks up the title bar and the WebView in the fragment's inflated view
 * and assigns them to its fields. unbind sets those fields back to null.
 */
package com.huawei.mobilenotes.ui.login.agreement;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class AgreementFragment_ViewBinding implements Unbinder {
    private AgreementFragment target;

    public AgreementFragment_ViewBinding(AgreementFragment target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        AgreementFragment target = this.target;
        // A second unbind finds target already cleared and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mTitleBar = null;
        target.mWebView = null;
    }
}
