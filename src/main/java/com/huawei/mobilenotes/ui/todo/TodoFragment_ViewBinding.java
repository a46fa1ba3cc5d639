package com.huawei.mobilenotes.ui.todo;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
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

public class TodoFragment_ViewBinding implements Unbinder {
  private TodoFragment target;

  /**
   * Kept only so unbind can detach the click listener, whose anonymous class holds a reference to
   * the fragment.
   */
  private View newTodoView;

  public TodoFragment_ViewBinding(final TodoFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the exception for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.iv_new_todo, "field 'mIvNewTodo' and method 'handleClick'");
    target.mIvNewTodo = Utils.castView(view, R.id.iv_new_todo, "field 'mIvNewTodo'", ImageView.class);
    newTodoView = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a quick double tap calls handleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mTxtDate'", TextView.class);
    target.mTodoRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_todos, "field 'mTodoRecyclerView'", NoteSwipeMenuRecyclerView.class);
    target.mClSuccessPrompt = Utils.findRequiredViewAsType(source, R.id.cl_success_prompt, "field 'mClSuccessPrompt'", ConstraintLayout.class);
    target.mClFailurePrompt = Utils.findRequiredViewAsType(source, R.id.cl_failure_prompt, "field 'mClFailurePrompt'", ConstraintLayout.class);
    target.mClHandlePrompt = Utils.findRequiredViewAsType(source, R.id.cl_handle_prompt, "field 'mClHandlePrompt'", ConstraintLayout.class);
    target.mTxtFailurePrompt = Utils.findRequiredViewAsType(source, R.id.txt_failure_prompt, "field 'mTxtFailurePrompt'", TextView.class);
    target.mTxtHandlePrompt = Utils.findRequiredViewAsType(source, R.id.txt_handle_prompt, "field 'mTxtHandlePrompt'", TextView.class);
    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    TodoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above instead of running the
    // cleanup again.
    this.target = null;

    target.mIvNewTodo = null;
    target.mAppBarLayout = null;
    target.mTitleBar = null;
    target.mTxtTitle = null;
    target.mTxtDate = null;
    target.mTodoRecyclerView = null;
    target.mClSuccessPrompt = null;
    target.mClFailurePrompt = null;
    target.mClHandlePrompt = null;
    target.mTxtFailurePrompt = null;
    target.mTxtHandlePrompt = null;
    target.mClContainer = null;

    // Removing the listener still matters after the fields are cleared, because the view would
    // otherwise keep the fragment reachable through it.
    newTodoView.setOnClickListener(null);
    newTodoView = null;
  }
}
