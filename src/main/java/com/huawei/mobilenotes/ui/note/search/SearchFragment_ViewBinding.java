/*
 * Binds SearchFragment's keyword field, cancel button, clear icon, result and history lists and
 * history cards from the layout into the fragment's fields. Clicks on the cancel button, the clear
 * icon and the clear-history card all go to onViewClicked. Required lookups throw when an id is
 * missing or has another type. The three clickable views are also stored in private fields so that
 * unbind can detach their listeners after nulling the fragment's fields. unbind works once and
 * throws on a second call.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.ClickRecyclerView;
import com.huawei.mobilenotes.widget.NoteCardView;
import com.huawei.mobilenotes.widget.RefreshRecyclerView;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private SearchFragment mTarget;

  /**
   * Holds the cancel button separately so its listener can still be removed after
   * target.mBtnCancel has been nulled.
   */
  private View mCancelView;

  private View mClearView;

  private View mHistoryClearView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.mTarget = target;

    // Reused for each clickable view so that one reference serves the cast into the field, the
    // private copy and the listener.
    View view;
    target.mEdtKeyword = Utils.findRequiredViewAsType(source, R.id.edt_search_input, "field 'mEdtKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_search_cancel, "field 'mBtnCancel'", Button.class);
    mCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler serves all three clickable views, so it has to go by v's id, for
        // example btn_search_cancel versus img_search_clear.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search_clear, "field 'mImgSearchClear' and method 'onViewClicked'");
    target.mImgSearchClear = Utils.castView(view, R.id.img_search_clear, "field 'mImgSearchClear'", ImageView.class);
    mClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two recycler views and the history card are bound without click listeners; item clicks,
    // if any, must be set up elsewhere.
    target.mRvSearchNote = Utils.findRequiredViewAsType(source, R.id.rv_search_note, "field 'mRvSearchNote'", RefreshRecyclerView.class);
    target.mRvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_note_search_history, "field 'mRvSearchHistory'", ClickRecyclerView.class);
    target.mSearchHistoryCardView = Utils.findRequiredViewAsType(source, R.id.cardview_search_history, "field 'mSearchHistoryCardView'", NoteCardView.class);
    view = Utils.findRequiredView(source, R.id.cardview_search_history_clear, "field 'mSearchHistoryClearCardView' and method 'onViewClicked'");
    target.mSearchHistoryClearCardView = Utils.castView(view, R.id.cardview_search_history_clear, "field 'mSearchHistoryClearCardView'", NoteCardView.class);
    mHistoryClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchNoteLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mSearchNoteLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.mTarget;
    // Stops a second unbind, which would otherwise call setOnClickListener on the private fields
    // after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mEdtKeyword = null;
    target.mBtnCancel = null;
    target.mImgSearchClear = null;
    target.mRvSearchNote = null;
    target.mRvSearchHistory = null;
    target.mSearchHistoryCardView = null;
    target.mSearchHistoryClearCardView = null;
    target.mSearchNoteLinearLayout = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    mCancelView.setOnClickListener(null);
    mCancelView = null;
    mClearView.setOnClickListener(null);
    mClearView = null;
    mHistoryClearView.setOnClickListener(null);
    mHistoryClearView = null;
  }
}
