/*
 * Connects NoteListActivity's view fields to views in the inflated layout and routes clicks on six
 * of them to handleClick. Each clickable view is fetched, cast to its field's type, kept in a
 * field of this class, and given a DebouncingOnClickListener. The two new-note buttons are only
 * looked up, because initView subscribes to their clicks itself. unbind reverses this once: it
 * drops the target, nulls each field, then detaches each stored listener.
 */
package com.huawei.mobilenotes.ui.note.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteListActivity_ViewBinding implements Unbinder
{
    private NoteListActivity target;

    /**
     * These six fields keep the clicked views so unbind can still reach them after the target's
     * fields are nulled.
     */
    private View backView;

    private View cancelView;

    private View sortView;

    private View moveView;

    private View deleteView;

    private View returnTopView;

    public NoteListActivity_ViewBinding(final NoteListActivity target, View source)
    {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is missing from the
        // layout or has the wrong type.
        view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'mIbtnBack' and method 'handleClick'");
        target.mIbtnBack = Utils.castView(view, R.id.ibtn_back, "field 'mIbtnBack'", ImageButton.class);
        backView = view;
        // Every listener calls the same handleClick with the clicked view, and that method
        // switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.handleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'handleClick'");
        target.mTxtCancel = Utils.castView(view, R.id.txt_cancel, "field 'mTxtCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.handleClick(clickedView);
            }
        });
        // The title is bound without a listener because its id is not in handleClick's list.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibtn_sort, "field 'mIbtnSort' and method 'handleClick'");
        target.mIbtnSort = Utils.castView(view, R.id.ibtn_sort, "field 'mIbtnSort'", ImageButton.class);
        sortView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.handleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_move, "field 'mIbtnMove' and method 'handleClick'");
        target.mIbtnMove = Utils.castView(view, R.id.ibtn_move, "field 'mIbtnMove'", ImageButton.class);
        moveView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.handleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_delete, "field 'mIbtnDelete' and method 'handleClick'");
        target.mIbtnDelete = Utils.castView(view, R.id.ibtn_delete, "field 'mIbtnDelete'", ImageButton.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.handleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_return_top, "field 'mReturnTopImageView' and method 'handleClick'");
        target.mReturnTopImageView = Utils.castView(view, R.id.ibtn_return_top, "field 'mReturnTopImageView'", ImageView.class);
        returnTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.handleClick(clickedView);
            }
        });
        target.mIbtnNewRecognizeNote =
            Utils.findRequiredViewAsType(source, R.id.ibtn_new_recognize_note, "field 'mIbtnNewRecognizeNote'", ImageButton.class);
        target.mIbtnNewNormalNote =
            Utils.findRequiredViewAsType(source, R.id.ibtn_new_normal_note, "field 'mIbtnNewNormalNote'", ImageButton.class);
    }

    @Override
    public void unbind()
    {
        NoteListActivity target = this.target;
        // A second unbind fails here because the first call already nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIbtnBack = null;
        target.mTxtCancel = null;
        target.mTxtTitle = null;
        target.mIbtnSort = null;
        target.mIbtnMove = null;
        target.mIbtnDelete = null;
        target.mReturnTopImageView = null;
        target.mIbtnNewRecognizeNote = null;
        target.mIbtnNewNormalNote = null;

        // Listeners are removed through the stored views because the target's own fields are
        // already null.
        backView.setOnClickListener(null);
        backView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        sortView.setOnClickListener(null);
        sortView = null;
        moveView.setOnClickListener(null);
        moveView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        returnTopView.setOnClickListener(null);
        returnTopView = null;
    }
}
