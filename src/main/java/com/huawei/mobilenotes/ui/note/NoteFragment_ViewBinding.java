/*
 * Binds views from a NoteFragment's layout to its fields and routes clicks on seven of them to
 * handleClick(). The constructor looks up each required view by id, casts it to the field's type,
 * and gives each clickable view a debouncing listener that passes the clicked view on. References
 * to those seven views are kept here so unbind() can remove their listeners. unbind() also nulls
 * every bound field in the fragment and may run only once per binding.
 */
package com.huawei.mobilenotes.ui.note;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.NoteSwipeMenuRecyclerView;
import com.huawei.mobilenotes.widget.TitleBar;

public class NoteFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(); null means the binding has already been
   * released.
   */
  private NoteFragment target;

  /**
   * This field and the six below each hold a view that got a click listener, kept only so unbind()
   * can detach it.
   */
  private View viewTxtTitle;

  private View viewImgTitleIcon;

  private View viewTxtSort;

  private View viewSearchBar;

  private View viewImgSort;

  private View viewNewRecognizeNote;

  private View viewNewTextNote;

  public NoteFragment_ViewBinding(final NoteFragment target, View source) {
    this.target = target;

    View view;
    // If a required view is missing, the lookup throws, and the quoted text names the field in
    // that error.
    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarlayout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    // The view is looked up untyped first so that the same view can both fill the field and
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle' and method 'handleClick'");
    target.mTxtTitle = Utils.castView(view, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    viewTxtTitle = view;
    // The debouncing listener drops a repeat click that arrives before its reset runs;
    // handleClick() receives the clicked view and must tell the seven sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_icon, "field 'mImgTitleIcon' and method 'handleClick'");
    target.mImgTitleIcon = Utils.castView(view, R.id.img_title_icon, "field 'mImgTitleIcon'", ImageView.class);
    viewImgTitleIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.txt_sort, "field 'mTxtSort' and method 'handleClick'");
    target.mTxtSort = Utils.castView(view, R.id.txt_sort, "field 'mTxtSort'", TextView.class);
    viewTxtSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.mRvNote = Utils.findRequiredViewAsType(source, R.id.rv_note, "field 'mRvNote'", NoteSwipeMenuRecyclerView.class);
    target.mClNewNote = Utils.findRequiredViewAsType(source, R.id.cl_new_note, "field 'mClNewNote'", ConstraintLayout.class);
    target.mClSuccessPrompt = Utils.findRequiredViewAsType(source, R.id.cl_success_prompt, "field 'mClSuccessPrompt'", ConstraintLayout.class);
    target.mClFailurePrompt = Utils.findRequiredViewAsType(source, R.id.cl_failure_prompt, "field 'mClFailurePrompt'", ConstraintLayout.class);
    target.mTxtFailurePrompt = Utils.findRequiredViewAsType(source, R.id.txt_failure_prompt, "field 'mTxtFailurePrompt'", TextView.class);
    target.clNewNoteImg = Utils.findRequiredViewAsType(source, R.id.cl_new_note_img, "field 'clNewNoteImg'", ImageView.class);
    target.cl2NewNote = Utils.findRequiredViewAsType(source, R.id.cl2_new_note, "field 'cl2NewNote'", ConstraintLayout.class);
    // The search bar, the sort image and the two new-note buttons only get listeners; no fragment
    // field is assigned for them.
    view = Utils.findRequiredView(source, R.id.view_search_bar, "method 'handleClick'");
    viewSearchBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sort, "method 'handleClick'");
    viewImgSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_new_recognize_note, "method 'handleClick'");
    viewNewRecognizeNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_new_text_note, "method 'handleClick'");
    viewNewTextNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoteFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding already counts as released if any later step
    // throws.
    this.target = null;

    // Nulling the fragment's fields drops its references to the views, so later use of them fails
    // with a null reference.
    target.mClContainer = null;
    target.mAppBarLayout = null;
    target.mToolbarLayout = null;
    target.mTxtTitle = null;
    target.mImgTitleIcon = null;
    target.mTitleBar = null;
    target.mTxtSort = null;
    target.mRvNote = null;
    target.mClNewNote = null;
    target.mClSuccessPrompt = null;
    target.mClFailurePrompt = null;
    target.mTxtFailurePrompt = null;
    target.clNewNoteImg = null;
    target.cl2NewNote = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that point back at the fragment.
    viewTxtTitle.setOnClickListener(null);
    viewTxtTitle = null;
    viewImgTitleIcon.setOnClickListener(null);
    viewImgTitleIcon = null;
    viewTxtSort.setOnClickListener(null);
    viewTxtSort = null;
    viewSearchBar.setOnClickListener(null);
    viewSearchBar = null;
    viewImgSort.setOnClickListener(null);
    viewImgSort = null;
    viewNewRecognizeNote.setOnClickListener(null);
    viewNewRecognizeNote = null;
    viewNewTextNote.setOnClickListener(null);
    viewNewTextNote = null;
  }
}
