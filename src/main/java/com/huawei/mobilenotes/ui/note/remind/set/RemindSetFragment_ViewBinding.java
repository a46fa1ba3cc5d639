/*
 * Connects RemindSetFragment to its inflated layout with ButterKnife: the constructor looks up
 * each view under source, stores it in the fragment's fields, and routes switch changes to
 * handleCheckedChanged and clicks on four views to handleClick. unbind reverses that, nulling the
 * fields and removing the listeners. A binding can be cleared once; a second unbind throws.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class RemindSetFragment_ViewBinding implements Unbinder {
  private RemindSetFragment target;

  /**
   * These view references are kept only so unbind can remove the listeners; txt_open_remind has a
   * listener but no fragment field.
   */
  private View viewSwitchOpenRemind;

  private View viewTxtRemindCycle;

  private View viewTxtRemindDate;

  private View viewTxtRemindTime;

  private View viewTxtOpenRemind;

  public RemindSetFragment_ViewBinding(final RemindSetFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is absent or of the wrong type, and the quoted text names
    // the field or method in that error; the title bar gets no listener here since the fragment
    // sets its own in initViews.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.switch_open_remind, "field 'mSwitchOpenRemind' and method 'handleCheckedChanged'");
    target.mSwitchOpenRemind = Utils.castView(view, R.id.switch_open_remind, "field 'mSwitchOpenRemind'", Switch.class);
    viewSwitchOpenRemind = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on.
        target.handleCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_remind_cycle, "field 'mTxtRemindCycle' and method 'handleClick'");
    target.mTxtRemindCycle = Utils.castView(view, R.id.txt_remind_cycle, "field 'mTxtRemindCycle'", TextView.class);
    viewTxtRemindCycle = view;
    // DebouncingOnClickListener drops clicks that follow an earlier one before the main thread
    // re-enables it, so repeat taps in quick succession are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // Value views are looked up for their fields only and receive no listeners.
    target.mTxtCycleValue = Utils.findRequiredViewAsType(source, R.id.txt_cycle_value, "field 'mTxtCycleValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_remind_date, "field 'mTxtRemindDate' and method 'handleClick'");
    target.mTxtRemindDate = Utils.castView(view, R.id.txt_remind_date, "field 'mTxtRemindDate'", TextView.class);
    viewTxtRemindDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.mTxtDateValue = Utils.findRequiredViewAsType(source, R.id.txt_date_value, "field 'mTxtDateValue'", TextView.class);
    target.mImgDateArrow = Utils.findRequiredViewAsType(source, R.id.img_date_arrow, "field 'mImgDateArrow'", ImageView.class);
    // Kept as a plain View, so no cast is applied.
    target.mViewDateLine = Utils.findRequiredView(source, R.id.view_date_line, "field 'mViewDateLine'");
    view = Utils.findRequiredView(source, R.id.txt_remind_time, "field 'mTxtRemindTime' and method 'handleClick'");
    target.mTxtRemindTime = Utils.castView(view, R.id.txt_remind_time, "field 'mTxtRemindTime'", TextView.class);
    viewTxtRemindTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.mTxtTimeValue = Utils.findRequiredViewAsType(source, R.id.txt_time_value, "field 'mTxtTimeValue'", TextView.class);
    // This view has no field, so the description names only the handler.
    view = Utils.findRequiredView(source, R.id.txt_open_remind, "method 'handleClick'");
    viewTxtOpenRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  /**
   * Clearing target first makes a repeat call throw instead of nulling the fields twice.
   */
  @Override
  public void unbind() {
    RemindSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views.
    target.mTitleBar = null;
    target.mSwitchOpenRemind = null;
    target.mTxtRemindCycle = null;
    target.mTxtCycleValue = null;
    target.mTxtRemindDate = null;
    target.mTxtDateValue = null;
    target.mImgDateArrow = null;
    target.mViewDateLine = null;
    target.mTxtRemindTime = null;
    target.mTxtTimeValue = null;

    ((CompoundButton) viewSwitchOpenRemind).setOnCheckedChangeListener(null);
    viewSwitchOpenRemind = null;
    // Listeners are removed before each stored view is released, so the views no longer reference
    // the fragment through them.
    viewTxtRemindCycle.setOnClickListener(null);
    viewTxtRemindCycle = null;
    viewTxtRemindDate.setOnClickListener(null);
    viewTxtRemindDate = null;
    viewTxtRemindTime.setOnClickListener(null);
    viewTxtRemindTime = null;
    viewTxtOpenRemind.setOnClickListener(null);
    viewTxtOpenRemind = null;
  }
}
