/*
 * Wires NoteEditRecordPagerView to its layout. The constructor fills the pager, tab strip and
 * bottom-bar fields and routes clicks on the six toolbar buttons to handleClick, and unbind undoes
 * both. Each lookup fails if its id is missing from the layout. Clicks pass through
 * DebouncingOnClickListener, so rapid repeated taps count once.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.huawei.mobilenotes.R;

public class NoteEditRecordPagerView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private NoteEditRecordPagerView target;

  /**
   * Button views are kept only so that unbind can detach their listeners.
   */
  private View exitView;

  private View wrapView;

  private View numberView;

  private View spaceView;

  private View focusView;

  private View cleanView;

  public NoteEditRecordPagerView_ViewBinding(final NoteEditRecordPagerView target, View source) {
    this.target = target;

    View view;
    // Each view is found in source and cast to the field type; the quoted string names the field
    // in the error raised when the view is absent or of another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewpager.class);
    target.mTabViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'mTabViewPagerLayout'", SlidingTabLayout.class);
    target.mLinearLayoutBottom = Utils.findRequiredViewAsType(source, R.id.ll_toggle_bottom, "field 'mLinearLayoutBottom'", LinearLayout.class);
    // All six buttons share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ib_toggle_exit, "method 'handleClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_toggle_wrap, "method 'handleClick'");
    wrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_toggle_number, "method 'handleClick'");
    numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_toggle_space, "method 'handleClick'");
    spaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_toggle_focus, "method 'handleClick'");
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_toggle_clean, "method 'handleClick'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoteEditRecordPagerView target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabViewPagerLayout = null;
    target.mLinearLayoutBottom = null;

    // Listeners are removed so the buttons no longer hold references back to the target.
    exitView.setOnClickListener(null);
    exitView = null;
    wrapView.setOnClickListener(null);
    wrapView = null;
    numberView.setOnClickListener(null);
    numberView = null;
    spaceView.setOnClickListener(null);
    spaceView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
