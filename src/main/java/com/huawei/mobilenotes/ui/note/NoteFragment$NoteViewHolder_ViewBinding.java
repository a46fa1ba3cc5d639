/*
 * Attaches a NoteViewHolder to its row view: each id in the row is looked up, cast and stored in
 * the holder's fields. The checkbox, the content area and four buttons get listeners that forward
 * to the holder's handleCheckedChanged, handleClick and handleLongClick. The constructor does all
 * of this wiring in one pass. unbind undoes it by nulling the holder fields and detaching every
 * listener, and it may run only once per binding.
 */
package com.huawei.mobilenotes.ui.note;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteFragment$NoteViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder that receives the views; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private NoteFragment.NoteViewHolder target;

    /**
     * Views that carry listeners are kept apart from the holder fields so unbind can detach them;
     * the content area, move and delete buttons have no holder field at all.
     */
    private View chkSelectView;
    private View ibtnTopView;
    private View ibtnCancelTopView;
    private View clContentView;
    private View ibtnMoveView;
    private View ibtnDeleteView;

    public NoteFragment$NoteViewHolder_ViewBinding(NoteFragment.NoteViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the row layout; the description string
        // only feeds that error message.
        view = Utils.findRequiredView(source, R.id.chk_select, "field 'mChkSelect' and method 'handleCheckedChanged'");
        target.mChkSelect = Utils.castView(view, R.id.chk_select, "field 'mChkSelect'", CheckBox.class);
        chkSelectView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.handleCheckedChanged(checked);
            }
        });
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
        target.mImgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'mImgTop'", ImageView.class);
        target.mTxtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'mTxtState'", TextView.class);
        target.mImgAttachment = Utils.findRequiredViewAsType(source, R.id.img_attachment, "field 'mImgAttachment'", ImageView.class);
        target.mImgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'mImgRecord'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
        target.mImgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mImgThumbnail'", ImageView.class);
        target.mClRemind = Utils.findRequiredViewAsType(source, R.id.cl_remind, "field 'mClRemind'", ConstraintLayout.class);
        target.mTxtRemind = Utils.findRequiredViewAsType(source, R.id.txt_remind, "field 'mTxtRemind'", TextView.class);
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
        // a quick double tap does not run handleClick twice.
        view = Utils.findRequiredView(source, R.id.ibtn_top, "field 'mIbtnTop' and method 'handleClick'");
        target.mIbtnTop = Utils.castView(view, R.id.ibtn_top, "field 'mIbtnTop'", ImageButton.class);
        ibtnTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_cancel_top, "field 'mIbtnCancelTop' and method 'handleClick'");
        target.mIbtnCancelTop = Utils.castView(view, R.id.ibtn_cancel_top, "field 'mIbtnCancelTop'", ImageButton.class);
        ibtnCancelTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        // The content area is bound only for its click and long-click handlers, not to a field.
        view = Utils.findRequiredView(source, R.id.cl_content, "method 'handleClick' and method 'handleLongClick'");
        clContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The holder's result decides whether the long click is consumed; false leaves it
                // unhandled for the view.
                return target.handleLongClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_move, "method 'handleClick'");
        ibtnMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_delete, "method 'handleClick'");
        ibtnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NoteFragment.NoteViewHolder target = this.target;
        // A second unbind finds target already null and fails here instead of touching views that
        // are already detached.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mChkSelect = null;
        target.mTxtTime = null;
        target.mImgTop = null;
        target.mTxtState = null;
        target.mImgAttachment = null;
        target.mImgRecord = null;
        target.mTxtTitle = null;
        target.mTxtContent = null;
        target.mImgThumbnail = null;
        target.mClRemind = null;
        target.mTxtRemind = null;
        target.mIbtnTop = null;
        target.mIbtnCancelTop = null;

        ((CompoundButton) chkSelectView).setOnCheckedChangeListener(null);
        chkSelectView = null;
        ibtnTopView.setOnClickListener(null);
        ibtnTopView = null;
        ibtnCancelTopView.setOnClickListener(null);
        ibtnCancelTopView = null;
        clContentView.setOnClickListener(null);
        clContentView.setOnLongClickListener(null);
        clContentView = null;
        ibtnMoveView.setOnClickListener(null);
        ibtnMoveView = null;
        ibtnDeleteView.setOnClickListener(null);
        ibtnDeleteView = null;

    }
}
