/*
 * Wires a meeting list row's views to its holder. The constructor looks up each child view by id
 * inside the row and stores it in the matching holder field. It routes clicks on eight of the
 * views to the holder's single handleClick method, which then branches on the view id. unbind
 * reverses this by clearing the holder fields and detaching every click listener, and it may run
 * only once per binding.
 */
package com.huawei.mobilenotes.ui.meeting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

/**
 * Binds one row's views to a MeetingHolder and keeps the references needed to undo the binding
 * later.
 */
public class MeetingRecordFragment$MeetingHolder_ViewBinding implements Unbinder {
    /**
     * Holder the views were bound to; unbind sets it to null, so a second unbind call fails with
     * IllegalStateException.
     */
    private MeetingRecordFragment.MeetingHolder target;

    /**
     * Clickable views are kept here, apart from the holder fields, so unbind can detach their
     * listeners; the edit, delete and share buttons are referenced only here.
     */
    private View viewCardLayout;

    private View viewChange;

    private View viewFunction;

    private View viewRechange;

    private View viewConverting;

    private View viewEdit;

    private View viewDelete;

    private View viewShare;

    /**
     * The row view must already be inflated, because every lookup is required and throws an
     * exception naming the field or method if the id is missing from source.
     */
    public MeetingRecordFragment$MeetingHolder_ViewBinding(
            final MeetingRecordFragment.MeetingHolder target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message raised when the id is absent
        // from the row.
        view = Utils.findRequiredView(source, R.id.fl_card_with_bg,
                "field 'cardLayout' and method 'handleClick'");
        // castView checks the found view against ViewGroup, so a layout that uses another view
        // type fails here rather than later inside the holder.
        target.cardLayout = Utils.castView(view, R.id.fl_card_with_bg,
                "field 'cardLayout'", ViewGroup.class);
        viewCardLayout = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a fast double tap reaches handleClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.chk_select,
                "field 'checkBox'", CheckBox.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_title,
                "field 'title'", TextView.class);
        target.creatTime = Utils.findRequiredViewAsType(source, R.id.txt_time,
                "field 'creatTime'", TextView.class);
        target.recordTime = Utils.findRequiredViewAsType(source,
                R.id.txt_record_time, "field 'recordTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_change,
                "field 'changeBtn' and method 'handleClick'");
        // changeBtn is declared as a plain View, so it is stored without a cast.
        target.changeBtn = view;
        viewChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_function,
                "field 'rechangeImg' and method 'handleClick'");
        target.rechangeImg = Utils.castView(view, R.id.img_function,
                "field 'rechangeImg'", ImageView.class);
        viewFunction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_rechange,
                "field 'rechangeTxt' and method 'handleClick'");
        target.rechangeTxt = Utils.castView(view, R.id.txt_rechange,
                "field 'rechangeTxt'", TextView.class);
        viewRechange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pb_converting,
                "field 'convertingBar' and method 'handleClick'");
        target.convertingBar = Utils.castView(view, R.id.pb_converting,
                "field 'convertingBar'", ProgressBar.class);
        viewConverting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        target.convertingTxt = Utils.findRequiredViewAsType(source,
                R.id.txt_converting, "field 'convertingTxt'", TextView.class);
        // point needs no cast because its field is a View; the fragment only toggles its
        // visibility.
        target.point = Utils.findRequiredView(source, R.id.v_point, "field "
                + "'point'");
        target.convertState = Utils.findRequiredViewAsType(source,
                R.id.txt_convert_state, "field 'convertState'", TextView.class);
        // These three buttons have no holder field; only their click routing is bound, through the
        // locally kept view.
        view = Utils.findRequiredView(source, R.id.ibtn_edit,
                "method 'handleClick'");
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_delete,
                "method 'handleClick'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_share,
                "method 'handleClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be cleared first, which marks the binding as
        // released before the views are nulled.
        MeetingRecordFragment.MeetingHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cardLayout = null;
        target.checkBox = null;
        target.title = null;
        target.creatTime = null;
        target.recordTime = null;
        target.changeBtn = null;
        target.rechangeImg = null;
        target.rechangeTxt = null;
        target.convertingBar = null;
        target.convertingTxt = null;
        target.point = null;
        target.convertState = null;

        // Removing the listeners drops each anonymous listener's reference to the holder, so a
        // discarded row no longer calls into it.
        viewCardLayout.setOnClickListener(null);
        viewCardLayout = null;
        viewChange.setOnClickListener(null);
        viewChange = null;
        viewFunction.setOnClickListener(null);
        viewFunction = null;
        viewRechange.setOnClickListener(null);
        viewRechange = null;
        viewConverting.setOnClickListener(null);
        viewConverting = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
