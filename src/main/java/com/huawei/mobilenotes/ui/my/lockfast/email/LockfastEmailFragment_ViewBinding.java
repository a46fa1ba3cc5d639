/*
 * Connects the email fragment's fields and handlers to views found in a layout. The constructor
 * looks up each required view, assigns the fragment's fields, and attaches a text watcher and two
 * click listeners. It keeps those views so unbind can detach them. unbind may run only once; it
 * clears the fragment's view fields and removes every listener it added.
 */
package com.huawei.mobilenotes.ui.my.lockfast.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class LockfastEmailFragment_ViewBinding implements Unbinder {
    private LockfastEmailFragment target;

    public LockfastEmailFragment_ViewBinding(final LockfastEmailFragment target, View source) {
        this.target = target;

        // The findRequired lookups throw when the id is missing from source, so every bound view
        // must exist in the layout.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.edt_email, "field 'mEdtEmail' and method 'handleTextChanged'");
        target.mEdtEmail = Utils.castView(view, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
        emailView = view;
        // Only the after-change callback is forwarded; the other two callbacks do nothing.
        emailTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.handleTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(emailTextWatcher);
        view = Utils.findRequiredView(source, R.id.ibtn_clear, "field 'mIbtnClear' and method 'handleClick'");
        target.mIbtnClear = Utils.castView(view, R.id.ibtn_clear, "field 'mIbtnClear'", ImageButton.class);
        clearView = view;
        // Both click handlers use the debouncing listener, which drops repeated clicks that arrive
        // in quick succession. Both route to the same handleClick, which tells them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_set_email, "method 'handleClick'");
        setEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleClick(clickedView);
            }
        });
    }
    /**
     * These view references exist only so unbind can remove the listeners it attached.
     */
    private View setEmailView;

    private TextWatcher emailTextWatcher;

    private View clearView;

    private View emailView;

    @Override
    public void unbind() {
        // target is cleared first, so a second unbind call hits the null check and throws.
        LockfastEmailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mEdtEmail = null;
        target.mIbtnClear = null;

        ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
        emailTextWatcher = null;
        emailView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        setEmailView.setOnClickListener(null);
        setEmailView = null;

    }
}
