/*
 * Binds MyFragment's layout views and click handling. The constructor looks up each required view
 * in the source hierarchy, stores it in the fragment's fields, and attaches a debouncing click
 * listener to each of the five rows, all forwarding to handleClick. The row views are also kept
 * here so that unbind can detach their listeners. unbind may run only once: it clears the
 * fragment's view fields and every listener, then forgets the target.
 */
package com.huawei.mobilenotes.ui.my;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class MyFragment_ViewBinding implements Unbinder {

    private MyFragment target;

    /**
     * Held only so unbind can remove the listeners; the fragment itself keeps a reference to the
     * settings row alone.
     */
    private View clSetting;
    private View clShare;
    private View clScanning;
    private View clAboutUs;
    private View clFeedback;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing or wrongly typed view fails here, at bind time,
        // rather than at first use.
        target.mSizeBar = Utils.findRequiredViewAsType(source, R.id.sb_size, "field 'mSizeBar'", SeekBar.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mPhone'", TextView.class);
        target.mTxtSize = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'mTxtSize'", TextView.class);
        target.mImgRedDot = Utils.findRequiredViewAsType(source, R.id.img_red_dot, "field 'mImgRedDot'", ImageView.class);
        target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'mTxtVersion'", TextView.class);

        View view;
        // The settings row is both a fragment field and a click source, so it is looked up once
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.cl_my_setting, "field 'mClSetting' and method 'handleClick'");
        target.mClSetting = Utils.castView(view, R.id.cl_my_setting, "field 'mClSetting'", ConstraintLayout.class);
        clSetting = view;
        // The debouncing listener stops rapid repeated taps from reaching handleClick in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_my_share, "method 'handleClick'");
        clShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_my_scanning, "method 'handleClick'");
        clScanning = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_my_aboutus, "method 'handleClick'");
        clAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_my_feedback, "method 'handleClick'");
        clFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyFragment _target = target;
        // Nulling target first makes a second unbind fail with this exception instead of clearing
        // everything twice.
        if (_target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Nulling the view fields means the fragment stops holding these views after its view
        // hierarchy is released.
        _target.mSizeBar = null;
        _target.mPhone = null;
        _target.mTxtSize = null;
        _target.mImgRedDot = null;
        _target.mTxtVersion = null;
        _target.mClSetting = null;

        // The listeners capture the fragment, so removing them stops the views from referencing
        // it.
        clSetting.setOnClickListener(null);
        clSetting = null;
        clShare.setOnClickListener(null);
        clShare = null;
        clScanning.setOnClickListener(null);
        clScanning = null;
        clAboutUs.setOnClickListener(null);
        clAboutUs = null;
        clFeedback.setOnClickListener(null);
        clFeedback = null;
    }
}
