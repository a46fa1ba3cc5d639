/*
 * Binds the views of RemindSetFragment's layout into the fragment's fields and sends clicks on
 * four row layouts to the fragment's handleClick; unbind undoes this. The constructor looks up
 * each view by resource id inside the source view and assigns it to the target. The butterknife
 * Utils required lookups throw if an id is missing or has the wrong type, quoting the field
 * description in the message. The four clickable rows are also kept in private fields so unbind
 * can detach their listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.huawei.mobilenotes.ui.note.remind;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class RemindSetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private RemindSetFragment mTarget;

  /**
   * Kept apart from target.mSwitchLayout because unbind nulls the fragment's field first, so this
   * is the reference still available for removing the listener.
   */
  private View mSwitchLayoutView;

  private View mPeriodLayoutView;

  private View mDateLayoutView;

  private View mTimeLayoutView;

  public RemindSetFragment_ViewBinding(final RemindSetFragment target, View source) {
    this.mTarget = target;

    // Reused for each clickable row: it is found as a plain View first so the same reference can
    // be cast into the field, stored here and given a listener.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.sc_remind_switch, "field 'mSwitchCompat'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rl_switch, "field 'mSwitchLayout' and method 'handleClick'");
    target.mSwitchLayout = Utils.castView(view, R.id.rl_switch, "field 'mSwitchLayout'", RelativeLayout.class);
    mSwitchLayoutView = view;
    // The debouncing listener lets butterknife drop rapid repeat clicks before doClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handleClick receives clicks from all four rows; the view passed in is the row
        // itself, so its id tells which row was tapped.
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_period, "field 'mPeriodLayout' and method 'handleClick'");
    target.mPeriodLayout = Utils.castView(view, R.id.rl_period, "field 'mPeriodLayout'", RelativeLayout.class);
    mPeriodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "field 'mDateLayout' and method 'handleClick'");
    target.mDateLayout = Utils.castView(view, R.id.rl_date, "field 'mDateLayout'", RelativeLayout.class);
    mDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'mTimeLayout' and method 'handleClick'");
    target.mTimeLayout = Utils.castView(view, R.id.rl_time, "field 'mTimeLayout'", RelativeLayout.class);
    mTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // The plain and reveal text views get no listener, so no private reference is kept for them.
    target.mPeriodTextView = Utils.findRequiredViewAsType(source, R.id.txt_period, "field 'mPeriodTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mDateTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTimeTextView'", TextView.class);
    target.mPeriodRevealTextView = Utils.findRequiredViewAsType(source, R.id.txt_period_reveal, "field 'mPeriodRevealTextView'", TextView.class);
    target.mDateRevealTextView = Utils.findRequiredViewAsType(source, R.id.txt_date_reveal, "field 'mDateRevealTextView'", TextView.class);
    target.mTimeRevealTextView = Utils.findRequiredViewAsType(source, R.id.txt_time_reveal, "field 'mTimeRevealTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RemindSetFragment target = this.mTarget;
    // Guards against a second unbind, which would otherwise silently clear an already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mTitleBar = null;
    target.mSwitchCompat = null;
    target.mSwitchLayout = null;
    target.mPeriodLayout = null;
    target.mDateLayout = null;
    target.mTimeLayout = null;
    target.mPeriodTextView = null;
    target.mDateTextView = null;
    target.mTimeTextView = null;
    target.mPeriodRevealTextView = null;
    target.mDateRevealTextView = null;
    target.mTimeRevealTextView = null;

    // These four fields are never null here, because the constructor either assigns all of them or
    // throws before the object exists.
    mSwitchLayoutView.setOnClickListener(null);
    mSwitchLayoutView = null;
    mPeriodLayoutView.setOnClickListener(null);
    mPeriodLayoutView = null;
    mDateLayoutView.setOnClickListener(null);
    mDateLayoutView = null;
    mTimeLayoutView.setOnClickListener(null);
    mTimeLayoutView = null;
  }
}
