package com.huawei.mobilenotes.ui.todo.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class TodoEditFragment$TaskViewHolder_ViewBinding implements Unbinder {
  private TodoEditFragment.TaskViewHolder target;

  private View chkStatusView;

  private View ibtnDeleteView;

  private View edtDescriptionView;

  /**
   * Kept so unbind can remove this exact watcher instance, since removeTextChangedListener matches
   * by reference.
   */
  private TextWatcher edtDescriptionTextWatcher;

  private View ibtnStarredView;

  private View btnDoneView;

  public TodoEditFragment$TaskViewHolder_ViewBinding(final TodoEditFragment.TaskViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception quoting this description if the row layout has no
    // view with the id; castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.chk_status, "field 'mChkStatus' and method 'handleClick'");
    target.mChkStatus = Utils.castView(view, R.id.chk_status, "field 'mChkStatus'", CheckBox.class);
    chkStatusView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops further clicks until a task
    // it posts re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    target.mIbtnAdd = Utils.findRequiredViewAsType(source, R.id.ibtn_add, "field 'mIbtnAdd'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.edt_description, "field 'mEdtDescription', method 'handleEditorAction', and method 'handleTextChanged'");
    target.mEdtDescription = Utils.castView(view, R.id.edt_description, "field 'mEdtDescription'", EditText.class);
    edtDescriptionView = view;
    TextView edtDescriptionTextView = (TextView) view;
    edtDescriptionTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The return value tells TextView whether the action was consumed; the holder returns true
        // only for the done action.
        return target.handleEditorAction(actionId);
      }
    });
    edtDescriptionTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Only afterTextChanged forwards, and it also fires when bindTask calls setText on a
      // recycled row, not just when the user types.
      @Override
      public void afterTextChanged(Editable s) {
        target.handleTextChanged();
      }
    };
    edtDescriptionTextView.addTextChangedListener(edtDescriptionTextWatcher);
    view = Utils.findRequiredView(source, R.id.ibtn_starred, "field 'mIbtnStarred' and method 'handleClick'");
    target.mIbtnStarred = Utils.castView(view, R.id.ibtn_starred, "field 'mIbtnStarred'", ImageButton.class);
    ibtnStarredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'handleClick'");
    target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", Button.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // The delete button has no field on the holder, so only its view is kept, for unbind to clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.ibtn_delete, "method 'handleClick'");
    ibtnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TodoEditFragment.TaskViewHolder target = this.target;
    // Nulling target first makes a second unbind throw instead of running on cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChkStatus = null;
    target.mIbtnAdd = null;
    target.mEdtDescription = null;
    target.mIbtnStarred = null;
    target.mViewLine = null;
    target.mBtnDone = null;

    // Listeners are removed from the views as well as the fields cleared, so the views no longer
    // reach the holder or its adapter.
    chkStatusView.setOnClickListener(null);
    chkStatusView = null;
    ((TextView) edtDescriptionView).setOnEditorActionListener(null);
    ((TextView) edtDescriptionView).removeTextChangedListener(edtDescriptionTextWatcher);
    edtDescriptionTextWatcher = null;
    edtDescriptionView = null;
    ibtnStarredView.setOnClickListener(null);
    ibtnStarredView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    ibtnDeleteView.setOnClickListener(null);
    ibtnDeleteView = null;
  }
}
