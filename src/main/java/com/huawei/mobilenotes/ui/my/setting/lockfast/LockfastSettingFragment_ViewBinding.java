/*
 * ButterKnife binding for LockfastSettingFragment: the constructor looks up each required view in
 * the source view and assigns it, cast, to the matching fragment field, and it fails if a view is
 * missing or of the wrong type. The two container rows also get debounced click listeners that
 * forward to handleClick. Their views are kept so that unbind can detach those listeners. unbind
 * clears every field and may run only once.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class LockfastSettingFragment_ViewBinding implements Unbinder {
    private LockfastSettingFragment target;

    /**
     * Kept only so unbind can remove this view's click listener; emailContainerView serves the
     * same purpose.
     */
    private View setPwdContainerView;

    private View emailContainerView;

    public LockfastSettingFragment_ViewBinding(final LockfastSettingFragment target, View source) {
        this.target = target;

        View view;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
        // One lookup serves both the field and the click method, which is why the description
        // names both in any failure message.
        view = Utils.findRequiredView(source, R.id.rl_set_password_container, "field 'mSetPwdContainer' and method 'handleClick'");
        target.mSetPwdContainer = Utils.castView(view, R.id.rl_set_password_container, "field 'mSetPwdContainer'", RelativeLayout.class);
        this.setPwdContainerView = view;
        // DebouncingOnClickListener drops a click that arrives right after one it has just
        // dispatched, so quick double taps reach handleClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
        target.mTxtSetPwd = Utils.findRequiredViewAsType(source, R.id.tv_set_password, "field 'mTxtSetPwd'", TextView.class);
        target.mTxtLockfastEmail = Utils.findRequiredViewAsType(source, R.id.tv_lockfast_email_gary, "field 'mTxtLockfastEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_lockfast_email_container, "field 'mEmailContainer' and method 'handleClick'");
        target.mEmailContainer = Utils.castView(view, R.id.rl_lockfast_email_container, "field 'mEmailContainer'", RelativeLayout.class);
        this.emailContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
        target.mFingerPrintContainer = Utils.findRequiredViewAsType(source, R.id.rl_fingerprint_unlock, "field 'mFingerPrintContainer'", RelativeLayout.class);
        target.mSwitchFingerpringUnlock = Utils.findRequiredViewAsType(source, R.id.sc_fingerpring_unlock, "field 'mSwitchFingerpringUnlock'", Switch.class);
    }

    @Override
    public void unbind() {
        LockfastSettingFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of running
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitlebar = null;
        target.mSetPwdContainer = null;
        target.mTxtSetPwd = null;
        target.mTxtLockfastEmail = null;
        target.mEmailContainer = null;
        target.mFingerPrintContainer = null;
        target.mSwitchFingerpringUnlock = null;

        // Detaching the listeners stops the views from keeping references to the fragment after
        // unbinding.
        setPwdContainerView.setOnClickListener(null);
        setPwdContainerView = null;
        emailContainerView.setOnClickListener(null);
        emailContainerView = null;
    }
}
