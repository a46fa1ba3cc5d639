/*
 * Binds the views of a NoteJsEditFragment's layout into the fragment's fields and routes their
 * clicks to its handleClick method, then undoes both in unbind. The constructor looks up every
 * view in source through ButterKnife's Utils, whose required lookups fail with an exception naming
 * the field or method when an id is missing from the layout. Each view that gets a click listener
 * is also kept in a private field of this binding, so unbind can detach the listeners after the
 * fragment's own fields are cleared. The binding is single-use: after unbind clears target, a
 * second call throws.
 */
package com.huawei.mobilenotes.ui.note.edit.js;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.NoteCardView;

/**
 * js笔记编辑界面的视图绑定
 */
public class NoteJsEditFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound; it stays non-null from construction until unbind, and null marks
     * the bindings as cleared.
     */
    private NoteJsEditFragment target;

    /**
     * This and the following View fields keep each clickable view only so that unbind can remove
     * its listener.
     */
    private View ibtnBackView;

    private View lyRemindView;

    private View rlAttachmentView;

    private View ibtnMenuView;

    private View lyNoteBookView;

    private View txtTitleView;

    /**
     * Save and cancel are bound to handleClick only and have no fragment field, so this field and
     * the next are the only references held to them.
     */
    private View ibtnSaveView;

    private View ibtnCancelView;

    public NoteJsEditFragment_ViewBinding(final NoteJsEditFragment target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message raised when the id is absent from
        // the inflated layout.
        view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'mIbtnBack' and method 'handleClick'");
        target.mIbtnBack = Utils.castView(view, R.id.ibtn_back, "field 'mIbtnBack'", ImageButton.class);
        ibtnBackView = view;
        // The debouncing listener filters rapid repeated taps before doClick runs, so handleClick
        // is not fired twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares handleClick, which must tell them apart by the id of
                // v.
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_remind, "field 'mLyRemind' and method 'handleClick'");
        target.mLyRemind = Utils.castView(view, R.id.ly_remind, "field 'mLyRemind'", LinearLayout.class);
        lyRemindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        // Display-only views like this one get a field but no listener, so unbind has nothing to
        // detach for them.
        target.mTxtRemindTime = Utils.findRequiredViewAsType(source, R.id.txt_remind_time, "field 'mTxtRemindTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_attachment, "field 'mRlAttachment' and method 'handleClick'");
        target.mRlAttachment = Utils.castView(view, R.id.rl_attachment, "field 'mRlAttachment'", RelativeLayout.class);
        rlAttachmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_menu, "field 'mIbtnMenu' and method 'handleClick'");
        target.mIbtnMenu = Utils.castView(view, R.id.ibtn_menu, "field 'mIbtnMenu'", ImageButton.class);
        ibtnMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_note_book, "field 'mLyNoteBook' and method 'handleClick'");
        target.mLyNoteBook = Utils.castView(view, R.id.ly_note_book, "field 'mLyNoteBook'", LinearLayout.class);
        lyNoteBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        target.mImgNoteBook = Utils.findRequiredViewAsType(source, R.id.img_note_book, "field 'mImgNoteBook'", ImageView.class);
        target.mTxtNoteBookText = Utils.findRequiredViewAsType(source, R.id.txt_note_book_text, "field 'mTxtNoteBookText'", TextView.class);
        target.mImgNoteBookArrow = Utils.findRequiredViewAsType(source, R.id.img_note_book_arrow, "field 'mImgNoteBookArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle' and method 'handleClick'");
        target.mTxtTitle = Utils.castView(view, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        txtTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        target.mCvContent = Utils.findRequiredViewAsType(source, R.id.cv_content, "field 'mCvContent'", NoteCardView.class);
        target.mClTextEditArea = Utils.findRequiredViewAsType(source, R.id.cl_text_edit_area, "field 'mClTextEditArea'", ConstraintLayout.class);
        target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
        // No field is assigned here; the lookup still fails if the button is missing, because the
        // click binding needs it.
        view = Utils.findRequiredView(source, R.id.ibtn_save, "method 'handleClick'");
        ibtnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_cancel, "method 'handleClick'");
        ibtnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field before clearing makes a second unbind
        // hit the exception instead of clearing twice.
        NoteJsEditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fragment's view fields are null after this point, so fragment code must not touch
        // them once unbind has run.
        target.mIbtnBack = null;
        target.mLyRemind = null;
        target.mTxtRemindTime = null;
        target.mRlAttachment = null;
        target.mIbtnMenu = null;
        target.mLyNoteBook = null;
        target.mImgNoteBook = null;
        target.mTxtNoteBookText = null;
        target.mImgNoteBookArrow = null;
        target.mTxtTitle = null;
        target.mCvContent = null;
        target.mClTextEditArea = null;
        target.mEdtContent = null;

        // The anonymous listeners capture target, so removing them keeps the views from holding
        // the fragment after unbind.
        ibtnBackView.setOnClickListener(null);
        ibtnBackView = null;
        lyRemindView.setOnClickListener(null);
        lyRemindView = null;
        rlAttachmentView.setOnClickListener(null);
        rlAttachmentView = null;
        ibtnMenuView.setOnClickListener(null);
        ibtnMenuView = null;
        lyNoteBookView.setOnClickListener(null);
        lyNoteBookView = null;
        txtTitleView.setOnClickListener(null);
        txtTitleView = null;
        ibtnSaveView.setOnClickListener(null);
        ibtnSaveView = null;
        ibtnCancelView.setOnClickListener(null);
        ibtnCancelView = null;
    }
}
