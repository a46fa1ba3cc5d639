/*
 * Binds the search fragment's views to its fields and routes their events. Editor actions and
 * completed text changes on the keyword field go to handleEditorAction and handleTextChanged, and
 * clicks on the clear and clear-history buttons both go to handleClick. The views and the text
 * watcher it registers are kept in fields, so unbind can detach exactly those listeners and null
 * every bound field. unbind may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;
import com.zhouyou.recyclerview.XRecyclerView;

public class NoteSearchFragment_ViewBinding implements Unbinder {
    private NoteSearchFragment target;

    /**
     * Kept so that unbind removes this exact watcher instance.
     */
    private TextWatcher keywordWatcher;
    private View keywordView;

    private View clearButton;
    private View clearHistoryButton;
    public NoteSearchFragment_ViewBinding(final NoteSearchFragment target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        // Throws if the id is missing from the layout. The description string names the field and
        // methods in that error.
        View keywordView = Utils.findRequiredView(source, R.id.edt_keyword, "field 'mEdtKeyword', method 'handleEditorAction', and method 'handleTextChanged'");
        target.mEdtKeyword = Utils.castView(keywordView, R.id.edt_keyword, "field 'mEdtKeyword'", EditText.class);
        this.keywordView = keywordView;
        ((TextView) keywordView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The handler's boolean becomes the listener result, which Android treats as
                // whether the action was consumed.
                return target.handleEditorAction(actionId);
            }
        });
        keywordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged is forwarded, so the fragment sees the final Editable once
                // per edit.
                target.handleTextChanged(s);
            }
        };
        ((TextView) keywordView).addTextChangedListener(keywordWatcher);
        View clearButton= Utils.findRequiredView(source, R.id.ibtn_clear, "field 'mIbtnClear' and method 'handleClick'");
        target.mIbtnClear = Utils.castView(clearButton, R.id.ibtn_clear, "field 'mIbtnClear'", ImageButton.class);
        this.clearButton = clearButton;
        // ButterKnife's debouncing listener drops clicks that arrive before a previous click has
        // been handled.
        clearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handleClick(view);
            }
        });

        target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
        View clearHistoryButton = Utils.findRequiredView(source, R.id.btn_clear_history, "field 'mBtnClearHistory' and method 'handleClick'");
        target.mBtnClearHistory = Utils.castView(clearHistoryButton, R.id.btn_clear_history, "field 'mBtnClearHistory'", Button.class);
        this.clearHistoryButton = clearHistoryButton;
        clearHistoryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Both buttons share handleClick, so the fragment has to tell them apart by the
                // view passed in.
                target.handleClick(view);
            }
        });
        target.mRvNote = Utils.findRequiredViewAsType(source, R.id.rv_note, "field 'mRvNote'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        NoteSearchFragment target = this.target;
        // Clearing target first makes a repeated unbind detectable and throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mEdtKeyword = null;
        target.mIbtnClear = null;
        target.mRvHistory = null;
        target.mBtnClearHistory = null;
        target.mRvNote = null;

        ((TextView) keywordView).setOnEditorActionListener(null);
        ((TextView) keywordView).removeTextChangedListener(keywordWatcher);
        // Fields are nulled only after the listeners are detached, because detaching still needs
        // the view references.
        keywordWatcher = null;
        this.keywordView = null;

        clearButton.setOnClickListener(null);
        this.clearButton = null;

        clearHistoryButton.setOnClickListener(null);
        this.clearHistoryButton = null;
    }
}
