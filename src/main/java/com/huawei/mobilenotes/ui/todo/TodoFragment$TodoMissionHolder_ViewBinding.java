package com.huawei.mobilenotes.ui.todo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class TodoFragment$TodoMissionHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private TodoFragment.TodoMissionHolder target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor; the same holds
   * for the other three view fields.
   */
  private View viewTop;

  private View viewCancelTop;

  private View viewContent;

  private View viewDelete;

  public TodoFragment$TodoMissionHolder_ViewBinding(TodoFragment.TodoMissionHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // findRequiredView fails here if the row layout lacks this id, so a layout edit that drops the
    // view shows up when the row is created.
    view = Utils.findRequiredView(source, R.id.ibtn_top, "field 'setTop' and method 'handleClick'");
    target.setTop = Utils.castView(view, R.id.ibtn_top, "field 'setTop'", ImageView.class);
    viewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_cancel_top, "field 'cancelTop' and method 'handleClick'");
    target.cancelTop = Utils.castView(view, R.id.ibtn_cancel_top, "field 'cancelTop'", ImageView.class);
    viewCancelTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    target.mLyTask = Utils.findRequiredViewAsType(source, R.id.ly_task, "field 'mLyTask'", LinearLayout.class);
    target.mImgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'mImgTop'", ImageView.class);
    // The content area and delete button get no holder field; they are looked up only to attach
    // the shared click handler.
    view = Utils.findRequiredView(source, R.id.cl_content, "method 'handleClick'");
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_delete, "method 'handleClick'");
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
    TodoFragment.TodoMissionHolder target = this.target;
    // A second unbind throws, because target has already been cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.setTop = null;
    target.cancelTop = null;
    target.mLyTask = null;
    target.mImgTop = null;

    viewTop.setOnClickListener(null);
    viewTop = null;
    viewCancelTop.setOnClickListener(null);
    viewCancelTop = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
