/*
 * Binds the feedback fragment's view fields to views found by id under the given root and clears
 * them on unbind. The constructor looks up each id and casts it to the field's type, using the
 * quoted field name to describe a missing or mismatched view. unbind may run only once: it drops
 * its own target reference first, so a second call throws, and then it nulls every bound field so
 * the fragment stops referencing the old view tree.
 */
package com.huawei.mobilenotes.ui.my.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;
import com.phillipcalvin.iconbutton.IconButton;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // Every lookup is required, so the root passed in must contain all eight ids with matching
    // view types for binding to succeed.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mIconButton = Utils.findRequiredViewAsType(source, R.id.btn_my_feedback, "field 'mIconButton'", IconButton.class);
    target.mPopLinearLayout = Utils.findRequiredViewAsType(source, R.id.my_pop_feedback, "field 'mPopLinearLayout'", LinearLayout.class);
    target.mPopButton = Utils.findRequiredViewAsType(source, R.id.my_pop_btn, "field 'mPopButton'", Button.class);
    target.mFeedbacksug = Utils.findRequiredViewAsType(source, R.id.my_feedback_et_suggestion, "field 'mFeedbacksug'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.my_feedback_et_email, "field 'mEmail'", EditText.class);
    target.mLinearPopMain = Utils.findRequiredViewAsType(source, R.id.my_pop_feedback_main, "field 'mLinearPopMain'", LinearLayout.class);
    target.mRvFAQ = Utils.findRequiredViewAsType(source, R.id.rv_question_and_answer, "field 'mRvFAQ'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIconButton = null;
    target.mPopLinearLayout = null;
    target.mPopButton = null;
    target.mFeedbacksug = null;
    target.mEmail = null;
    target.mLinearPopMain = null;
    target.mRvFAQ = null;
  }
}
