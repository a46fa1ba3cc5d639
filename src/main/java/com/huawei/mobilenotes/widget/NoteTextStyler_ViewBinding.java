/*
 * Connects a NoteTextStyler to its inflated layout. The constructor looks up eleven radio buttons
 * and one image view under the source view and stores them in the styler's fields. It gives each
 * radio button a click listener that forwards to the styler's handleClick. The button views are
 * also kept in this object's own fields so that unbind can later detach those listeners. unbind
 * clears the styler's fields and this object's references; a second call throws.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class NoteTextStyler_ViewBinding implements Unbinder {
    /**
     * Holds the bound styler until unbind; a null value marks the binding as already cleared.
     */
    private NoteTextStyler target;

    /**
     * Each of these eleven fields keeps a radio button that received a listener, so unbind can
     * remove that listener without looking the view up again.
     */
    private View viewSmall;
    private View viewNormal;
    private View viewBig;
    private View viewSuper;
    private View viewRed;
    private View viewOrange;
    private View viewGreen;
    private View viewBlue;
    private View viewBrown;
    private View viewGray;
    private View viewBlack;

    /**
     * The source must contain every listed id. A missing id, or a view of the wrong class, makes
     * the lookup throw, so the constructor either binds all views or fails. The string passed with
     * each lookup only names the field and method for that error message.
     */
    public NoteTextStyler_ViewBinding(final NoteTextStyler target, View source) {
        this.target = target;

        // One local is reused for every button: each block finds the view, casts it into the
        // styler's field, remembers it in this object's field, then attaches the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.rbtn_small, "field 'mRbtnSmall' and method 'handleClick'");
        target.mRbtnSmall = Utils.castView(view, R.id.rbtn_small, "field 'mRbtnSmall'", RadioButton.class);
        viewSmall = view;
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread has run once more after a click, so a rapid double tap does not call handleClick
        // twice. Every button hands its own view to the same handler, which can tell the buttons
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_normal, "field 'mRbtnNormal' and method 'handleClick'");
        target.mRbtnNormal = Utils.castView(view, R.id.rbtn_normal, "field 'mRbtnNormal'", RadioButton.class);
        viewNormal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_big, "field 'mRbtnBig' and method 'handleClick'");
        target.mRbtnBig = Utils.castView(view, R.id.rbtn_big, "field 'mRbtnBig'", RadioButton.class);
        viewBig = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_super, "field 'mRbtnSuper' and method 'handleClick'");
        target.mRbtnSuper = Utils.castView(view, R.id.rbtn_super, "field 'mRbtnSuper'", RadioButton.class);
        viewSuper = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_red, "field 'mRbtnRed' and method 'handleClick'");
        target.mRbtnRed = Utils.castView(view, R.id.rbtn_red, "field 'mRbtnRed'", RadioButton.class);
        viewRed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_orange, "field 'mRbtnOrange' and method 'handleClick'");
        target.mRbtnOrange = Utils.castView(view, R.id.rbtn_orange, "field 'mRbtnOrange'", RadioButton.class);
        viewOrange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_green, "field 'mRbtnGreen' and method 'handleClick'");
        target.mRbtnGreen = Utils.castView(view, R.id.rbtn_green, "field 'mRbtnGreen'", RadioButton.class);
        viewGreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_blue, "field 'mRbtnBlue' and method 'handleClick'");
        target.mRbtnBlue = Utils.castView(view, R.id.rbtn_blue, "field 'mRbtnBlue'", RadioButton.class);
        viewBlue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_brown, "field 'mRbtnBrown' and method 'handleClick'");
        target.mRbtnBrown = Utils.castView(view, R.id.rbtn_brown, "field 'mRbtnBrown'", RadioButton.class);
        viewBrown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_gray, "field 'mRbtnGray' and method 'handleClick'");
        target.mRbtnGray = Utils.castView(view, R.id.rbtn_gray, "field 'mRbtnGray'", RadioButton.class);
        viewGray = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_black, "field 'mRbtnBlack' and method 'handleClick'");
        target.mRbtnBlack = Utils.castView(view, R.id.rbtn_black, "field 'mRbtnBlack'", RadioButton.class);
        viewBlack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        // The checked-mark image is only stored: no listener is attached, so it has no entry in
        // unbind's listener teardown.
        target.mImgChecked = Utils.findRequiredViewAsType(source, R.id.img_checked, "field 'mImgChecked'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before anything is cleared, so
        // the null check above fails on any later call: the first call clears, the second throws
        // IllegalStateException.
        NoteTextStyler target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the styler's fields drops its references to the views; code in the styler that
        // reads them after unbind sees null.
        target.mRbtnSmall = null;
        target.mRbtnNormal = null;
        target.mRbtnBig = null;
        target.mRbtnSuper = null;
        target.mRbtnRed = null;
        target.mRbtnOrange = null;
        target.mRbtnGreen = null;
        target.mRbtnBlue = null;
        target.mRbtnBrown = null;
        target.mRbtnGray = null;
        target.mRbtnBlack = null;
        target.mImgChecked = null;

        // Removing each listener breaks the link from the view back to the styler held by the
        // anonymous listener, so a view that outlives the binding does not keep the styler
        // reachable.
        viewSmall.setOnClickListener(null);
        viewSmall = null;
        viewNormal.setOnClickListener(null);
        viewNormal = null;
        viewBig.setOnClickListener(null);
        viewBig = null;
        viewSuper.setOnClickListener(null);
        viewSuper = null;
        viewRed.setOnClickListener(null);
        viewRed = null;
        viewOrange.setOnClickListener(null);
        viewOrange = null;
        viewGreen.setOnClickListener(null);
        viewGreen = null;
        viewBlue.setOnClickListener(null);
        viewBlue = null;
        viewBrown.setOnClickListener(null);
        viewBrown = null;
        viewGray.setOnClickListener(null);
        viewGray = null;
        viewBlack.setOnClickListener(null);
        viewBlack = null;
    }
}
