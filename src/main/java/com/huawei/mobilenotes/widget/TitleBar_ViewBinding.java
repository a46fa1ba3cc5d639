/*
 * Connects a TitleBar to its six child views. Each view is found by id in the source view, cast to
 * its field type, stored on the target, and given a click listener that calls handleClick.
 * ButterKnife.bind in TitleBar's initView creates this object. unbind reverses every step, and a
 * second call throws.
 */
package com.huawei.mobilenotes.widget;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

/**
 * The type Title bar _ view binding.
 */
public class TitleBar_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; this is how a repeated unbind is detected.
     */
    private TitleBar target;

    /**
     * Kept only so unbind can remove the click listeners after the target's fields are cleared.
     */
    private View ibtnLeftView;
    private View txtLeftView;
    private View txtTitleView;
    private View imgTitleIconView;
    private View txtRightView;
    private View ibtnRightView;

    /**
     * Instantiates a new Title bar _ view binding.
     *
     * @param target the target
     * @param source the source
     */
    public TitleBar_ViewBinding(final TitleBar target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ibtn_left, "field 'mIbtnLeft' and method 'handleClick'");
        target.mIbtnLeft = Utils.castView(view, R.id.ibtn_left, "field 'mIbtnLeft'", AppCompatImageButton.class);
        ibtnLeftView = view;
        // DebouncingOnClickListener drops a click that comes before it has re-enabled after the
        // previous one, so a double tap reaches handleClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_left, "field 'mTxtLeft' and method 'handleClick'");
        target.mTxtLeft = Utils.castView(view, R.id.txt_left, "field 'mTxtLeft'", TextView.class);
        txtLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle' and method 'handleClick'");
        target.mTxtTitle = Utils.castView(view, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        txtTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_title_icon, "field 'mImgTitleIcon' and method 'handleClick'");
        target.mImgTitleIcon = Utils.castView(view, R.id.img_title_icon, "field 'mImgTitleIcon'", AppCompatImageView.class);
        imgTitleIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_right, "field 'mTxtRight' and method 'handleClick'");
        target.mTxtRight = Utils.castView(view, R.id.txt_right, "field 'mTxtRight'", TextView.class);
        txtRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_right, "field 'mIbtnRight' and method 'handleClick'");
        target.mIbtnRight = Utils.castView(view, R.id.ibtn_right, "field 'mIbtnRight'", AppCompatImageButton.class);
        ibtnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before anything else, so a later unbind fails fast. The six fields are
        // then nulled, and the listeners are removed so the views stop holding references back to
        // the TitleBar.
        TitleBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIbtnLeft = null;
        target.mTxtLeft = null;
        target.mTxtTitle = null;
        target.mImgTitleIcon = null;
        target.mTxtRight = null;
        target.mIbtnRight = null;

        ibtnLeftView.setOnClickListener(null);
        ibtnLeftView = null;
        txtLeftView.setOnClickListener(null);
        txtLeftView = null;
        txtTitleView.setOnClickListener(null);
        txtTitleView = null;
        imgTitleIconView.setOnClickListener(null);
        imgTitleIconView = null;
        txtRightView.setOnClickListener(null);
        txtRightView = null;
        ibtnRightView.setOnClickListener(null);
        ibtnRightView = null;
    }
}
