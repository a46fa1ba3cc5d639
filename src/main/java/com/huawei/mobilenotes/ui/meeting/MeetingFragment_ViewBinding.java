/*
 * Connects MeetingFragment's inflated layout to the fragment. The constructor looks up each
 * required view by id, casts it into the matching fragment field, and attaches debounced click
 * listeners that all call the fragment's single handleClick with the clicked view. unbind reverses
 * this: it nulls every field and detaches the four listeners. The binding keeps its own references
 * to the clickable views because the fragment's fields are cleared first, so the listeners can
 * still be removed afterwards. Construction must follow inflation of the layout, and unbind may
 * run only once per binding.
 */
package com.huawei.mobilenotes.ui.meeting;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.MeetingsViewPager;
import com.huawei.mobilenotes.widget.TitleBar;

public class MeetingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MeetingFragment target;
  /**
   * Kept apart from the fragment's fields so unbind can still reach these views after those fields
   * are nulled.
   */
  private View view_txt_title_one;
  private View view_txt_title_two;
  private View view_txt_input;
  private View view_img_jump_record;

  /**
   * A view missing from source makes the required lookups throw, naming the field from the
   * description string, so a layout without one of these ids fails here rather than on first use.
   */
  public MeetingFragment_ViewBinding(final MeetingFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mLyContent = Utils.findRequiredViewAsType(source, R.id.ly_content, "field 'mLyContent'", LinearLayout.class);
    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.img_jump_record, "field 'mRecordImage' and method 'handleClick'");
    target.mRecordImage = Utils.castView(view, R.id.img_jump_record, "field 'mRecordImage'", ImageView.class);
    view_img_jump_record = view;
    // The clicked view arrives as p0, so handleClick has to tell the record image, both title tabs
    // and the input text apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.mTabLine = Utils.findRequiredViewAsType(source, R.id.view_blueline, "field 'mTabLine'", View.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mTxtDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_title_one, "field 'mTitleOne' and method 'handleClick'");
    target.mTitleOne = Utils.castView(view, R.id.txt_title_one, "field 'mTitleOne'", TextView.class);
    view_txt_title_one = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_title_two, "field 'mTitleTwo' and method 'handleClick'");
    target.mTitleTwo = Utils.castView(view, R.id.txt_title_two, "field 'mTitleTwo'", TextView.class);
    view_txt_title_two = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.mVpMeeting = Utils.findRequiredViewAsType(source, R.id.vp_meeting, "field 'mVpMeeting'", MeetingsViewPager.class);
    target.mTxtDescriptionLocal = Utils.findRequiredViewAsType(source, R.id.txt_description_local, "field 'mTxtDescriptionLocal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_input, "field 'mTxtInput' and method 'handleClick'");
    target.mTxtInput = Utils.castView(view, R.id.txt_input, "field 'mTxtInput'", TextView.class);
    view_txt_input = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.mClSuccessPrompt = Utils.findRequiredViewAsType(source, R.id.cl_success_prompt, "field 'mClSuccessPrompt'", ConstraintLayout.class);
    target.mShowSuccessText = Utils.findRequiredViewAsType(source, R.id.txt_success_prompt, "field 'mShowSuccessText'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mLyContent = null;
    target.mClContainer = null;
    target.mRecordImage = null;
    target.mTabLine = null;
    target.mAppBarLayout = null;
    target.mTxtTitle = null;
    target.mTxtDescription = null;
    target.mTitleOne = null;
    target.mTitleTwo = null;
    target.mVpMeeting = null;
    target.mTxtDescriptionLocal = null;
    target.mTxtInput = null;
    target.mClSuccessPrompt = null;
    target.mShowSuccessText = null;

    // The listeners refer to the fragment; removing them stops these views from calling
    // handleClick on a fragment whose view fields are now null.
    view_txt_title_one.setOnClickListener(null);
    view_txt_title_one = null;
    view_txt_title_two.setOnClickListener(null);
    view_txt_title_two = null;
    view_txt_input.setOnClickListener(null);
    view_txt_input = null;
    view_img_jump_record.setOnClickListener(null);
    view_img_jump_record = null;
  }
}
