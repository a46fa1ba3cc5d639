/*
 * Looks up MainActivity's views by id in the given root, stores them in the activity's fields and
 * routes seven clickable views to handleClick; unbind reverses all of this. It must be built after
 * the layout is inflated, and unbind may run only once.
 */
package com.huawei.mobilenotes.ui.main;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.huawei.mobilenotes.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These fields exist so unbind can remove the click listeners; the three bottom-bar views have
   * no activity field, so they are referenced only here.
   */
  private View viewNextKnow;

  private View viewBefore;

  private View viewAfter;

  private View viewAfterTwo;

  private View viewTop;

  private View viewMove;

  private View viewDelete;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException carrying the quoted
   * description when the id is missing from source or the view has the wrong type.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mClBottomBar = Utils.findRequiredViewAsType(source, R.id.cl_bottom_bar, "field 'mClBottomBar'", ConstraintLayout.class);
    target.mGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide_show, "field 'mGuide'", RelativeLayout.class);
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mGuideView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_next_know, "field 'mBtnNextKnow' and method 'handleClick'");
    target.mBtnNextKnow = Utils.castView(view, R.id.ib_next_know, "field 'mBtnNextKnow'", ImageButton.class);
    viewNextKnow = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so a quick double tap calls handleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_before, "field 'mBtnBefore' and method 'handleClick'");
    target.mBtnBefore = Utils.castView(view, R.id.ib_before, "field 'mBtnBefore'", ImageButton.class);
    viewBefore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_after, "field 'mBtnAfter' and method 'handleClick'");
    target.mBtnAfter = Utils.castView(view, R.id.ib_after, "field 'mBtnAfter'", ImageButton.class);
    viewAfter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_after_two, "field 'mBtnAfterTwo' and method 'handleClick'");
    target.mBtnAfterTwo = Utils.castView(view, R.id.ib_after_two, "field 'mBtnAfterTwo'", ImageButton.class);
    viewAfterTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // These three views are bound only for the click, which handleClick tells apart by view id.
    view = Utils.findRequiredView(source, R.id.cl_top, "method 'handleClick'");
    viewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_move, "method 'handleClick'");
    viewMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_delete, "method 'handleClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here instead of running against fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRoot = null;
    target.mTabLayout = null;
    target.mClBottomBar = null;
    target.mGuide = null;
    target.mGuideView = null;
    target.mBtnNextKnow = null;
    target.mBtnBefore = null;
    target.mBtnAfter = null;
    target.mBtnAfterTwo = null;

    // Removing the listeners drops the inner classes' references to target, so views that outlive
    // the activity no longer hold it.
    viewNextKnow.setOnClickListener(null);
    viewNextKnow = null;
    viewBefore.setOnClickListener(null);
    viewBefore = null;
    viewAfter.setOnClickListener(null);
    viewAfter = null;
    viewAfterTwo.setOnClickListener(null);
    viewAfterTwo = null;
    viewTop.setOnClickListener(null);
    viewTop = null;
    viewMove.setOnClickListener(null);
    viewMove = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
