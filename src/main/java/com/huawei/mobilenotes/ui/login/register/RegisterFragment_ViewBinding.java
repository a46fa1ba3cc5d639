/*
 * Binds RegisterFragment's views from an inflated layout and routes five clicks to its
 * handleClick. The constructor looks up each required view by id and stores it in the fragment's
 * field. It also keeps its own reference to every view that gets a listener. unbind reverses this
 * exactly once: it clears the fragment's fields and detaches those listeners.
 */
package com.huawei.mobilenotes.ui.login.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class RegisterFragment_ViewBinding implements Unbinder {

    private RegisterFragment target;

    private View viewClear;

    private View viewGetSms;

    private View viewAction;

    private View viewClose;

    private View viewHasAccount;

    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given type.
        // The quoted text names the field in that error message.
        target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mAccountEdit'", EditText.class);
        target.mSmsEdit = Utils.findRequiredViewAsType(source, R.id.edt_sms_code, "field 'mSmsEdit'", EditText.class);
        target.mPwdEdit = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mPwdEdit'", EditText.class);
        target.mInvitationEdit = Utils.findRequiredViewAsType(source, R.id.edt_invitation_code, "field 'mInvitationEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClear' and method 'handleClick'");
        target.mClear = view;
        viewClear = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs again, so a
        // rapid double tap reaches handleClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_text_get_code, "field 'mGetSms' and method 'handleClick'");
        // The view is looked up once and then cast separately. The field gets a TextView, while
        // the listener and the kept reference use the plain View.
        target.mGetSms = Utils.castView(view, R.id.login_text_get_code, "field 'mGetSms'", TextView.class);
        viewGetSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_action, "field 'mActionBtn' and method 'handleClick'");
        target.mActionBtn = view;
        viewAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        target.agreementCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'agreementCheckBox'", CheckBox.class);
        target.agreementTip = Utils.findRequiredViewAsType(source, R.id.tv_agreement_tip, "field 'agreementTip'", TextView.class);
        // The close and has-account views get listeners but no fragment field. They are kept only
        // here, so that unbind can detach them.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'handleClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_has_account, "method 'handleClick'");
        viewHasAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAccountEdit = null;
        target.mSmsEdit = null;
        target.mPwdEdit = null;
        target.mInvitationEdit = null;
        target.mClear = null;
        target.mGetSms = null;
        target.mActionBtn = null;
        target.agreementCheckBox = null;
        target.agreementTip = null;

        // Removing the listeners drops the anonymous classes, which capture the fragment through
        // target.
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewGetSms.setOnClickListener(null);
        viewGetSms = null;
        viewAction.setOnClickListener(null);
        viewAction = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewHasAccount.setOnClickListener(null);
        viewHasAccount = null;
    }
}
