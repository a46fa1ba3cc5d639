package com.huawei.mobilenotes.ui.todo.edit;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;
import com.zhouyou.recyclerview.swipemenu.SwipeMenuRecyclerView;

public class TodoEditFragment_ViewBinding implements Unbinder {
  private TodoEditFragment target;

  private View edtMissionTitleView;

  public TodoEditFragment_ViewBinding(final TodoEditFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mRvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRvTask'", SwipeMenuRecyclerView.class);
    // findRequiredView fails with an exception quoting this description when the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.edt_mission_title, "field 'mEdtMissionTitle' and method 'handleEditorAction'");
    target.mEdtMissionTitle = Utils.castView(view, R.id.edt_mission_title, "field 'mEdtMissionTitle'", EditText.class);
    edtMissionTitleView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.handleEditorAction(actionId);
      }
    });
  }

  @Override
  public void unbind() {
    TodoEditFragment target = this.target;
    // target is nulled before clearing, so a repeated unbind throws; after unbind the fragment's
    // view fields are null, which showTasks checks for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRvTask = null;
    target.mEdtMissionTitle = null;

    ((TextView) edtMissionTitleView).setOnEditorActionListener(null);
    edtMissionTitleView = null;
  }
}
