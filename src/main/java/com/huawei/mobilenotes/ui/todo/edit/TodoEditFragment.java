/*
 * Lets the user edit one to-do mission: a title field above a swipeable list of an add-task row,
 * the open tasks, a button row that shows or hides finished tasks, and, when shown, the finished
 * tasks. Each user action becomes a presenter call, and the presenter answers through view methods
 * such as showTasks, showTitle and resetEditor. The adapter holds unsaved state, the add-row text
 * and edited descriptions by task oid, which saving passes to the presenter. The adapter exists
 * only after the first showTasks, and the presenter is attached in onResume.
 */
package com.huawei.mobilenotes.ui.todo.edit;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.model.todo.TodoTask;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.TitleBar;
import com.zhouyou.recyclerview.swipemenu.SwipeMenuLayout;
import com.zhouyou.recyclerview.swipemenu.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodoEditFragment extends BaseFragment implements TodoEditContract.TodoEditView {
    /**
     * Not assigned in this class; it must be set before onResume, which attaches this view to it,
     * and before any row or title-bar event.
     */
    TodoEditContract.TodoEditPresenter presenter;
    TodoEditActivity activity;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_task)
    SwipeMenuRecyclerView mRvTask;
    @BindView(R.id.edt_mission_title)
    EditText mEdtMissionTitle;

    /**
     * Null until the first showTasks; handleBackPressed, the title bar and resetEditor all use it.
     */
    private TaskAdapter adapter;
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.todo_edit_frag;
    }

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarClickListener((position, view) -> onTitleBarClick(position, view));
        mRvTask.setLayoutManager(new LinearLayoutManager(activity));
        mRvTask.setLoadingMoreEnabled(false);
        mRvTask.setPullRefreshEnabled(false);
        progressDialog = new ProgressDialog(activity);
    }

    @OnEditorAction(R.id.edt_mission_title)
    public boolean handleEditorAction(int actionId) {
        // Only the keyboard's done action saves the title, and it sends the trimmed text, so
        // surrounding spaces are dropped.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtil.hideKeyboard(mEdtMissionTitle);
            presenter.setTitle(mEdtMissionTitle.getText().toString().trim());
            return true;
        }
        // Returning false for other actions leaves them to TextView's default handling.
        return false;
    }

    /**
     * The presenter is attached after the base call here and detached before it in onDestroy(), so
     * it holds this view only between the two.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        presenter.onComplete();
        super.onDestroy();
    }

    @Override
    public void showTitle(String title) {
        mEdtMissionTitle.setText(title);
    }

    @Override
    public void showSavingPrompt(int resId) {
        progressDialog.setMessage(resId);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showSuccessMessage(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void resetEditor() {
        // The adapter must already exist; it rebinds the add row and shows the keyboard there
        // once.
        adapter.requestFocusOnNewTask();
    }

    @Override
    public void showTasks(List<TodoTask> todoTasks, List<TodoTask> doneTasks, boolean scrollToBottom) {
        // 视图已经被销毁，不给更新
        if (mRvTask == null) {
            return;
        }

        // The first call builds the adapter around these two lists and installs it; later calls
        // keep that adapter and the lists it already holds, so only the counts are re-read from
        // them.
        if (adapter == null) {
            adapter = new TaskAdapter(todoTasks, doneTasks);
            adapter.updateCounts();
            mRvTask.setAdapter(adapter);
        } else {
            // When true, the add row's text and every pending description edit are dropped, so the
            // next bind shows the stored descriptions and an empty add row.
            if (scrollToBottom) {
                adapter.setNewTaskText("");
                adapter.clearEditedDescriptions();
            }
            // Counts are cached, so they must be refreshed before notifyDataSetChanged, or
            // getItemCount and bindTask use the old sizes.
            adapter.updateCounts();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        // The keyboard is hidden first; then the trimmed title, add-row text and edited
        // descriptions go to saveMission, and true marks the back press as consumed.
        KeyboardUtil.hideKeyboard(activity.getCurrentFocus());
        presenter.saveMission(mEdtMissionTitle.getText().toString().trim(), adapter.getNewTaskText(), adapter.getEditedDescriptions(), true);
        return true;
    }

    /**
     * 标题栏单击事件
     *
     * @param id   类型,0:返回,4:完成
     * @param view 视图
     */
    private void onTitleBarClick(int id, View view) {
        switch (id) {
            case 0://返回
                KeyboardUtil.hideKeyboard(activity.getCurrentFocus());
                // Both branches send the same data and differ only in the last argument, true here
                // and false for 4.
                presenter.saveMission(mEdtMissionTitle.getText().toString().trim(),
                        adapter.getNewTaskText(), adapter.getEditedDescriptions(), true);
                break;
            case 4://完成
                KeyboardUtil.hideKeyboard(activity.getCurrentFocus());
                presenter.saveMission(mEdtMissionTitle.getText().toString().trim(),
                        adapter.getNewTaskText(), adapter.getEditedDescriptions(), false);
                break;
            default:
                break;
        }
    }

    private class TaskAdapter extends RecyclerView.Adapter {
        private List<TodoTask> todoTasks;//待办任务列表
        private List<TodoTask> doneTasks;//完成任务列表
        private int todoCount;
        private int doneCount;
        private String newTaskText = "";//新增任务输入内容
        /**
         * Key is the task oid, value the trimmed text typed but not yet sent; an entry goes away
         * once the text matches the stored description again or the task is acted on.
         */
        private Map<String, String> editedDescriptions;//被更改的描述
        /**
         * Starts false, so finished tasks are collapsed behind the button row.
         */
        private boolean doneVisible;
        /**
         * One-shot flag set by requestFocusOnNewTask and cleared on the next bind of the add row.
         */
        private boolean pendingFocus;//等待完成的焦点

        public TaskAdapter(List<TodoTask> todoTasks, List<TodoTask> doneTasks) {
            this.todoTasks = todoTasks;
            this.doneTasks = doneTasks;
            editedDescriptions = new HashMap<>();
        }

        /**
         * One layout serves every row, so viewType is ignored; attachToRoot is false because
         * RecyclerView adds the view itself.
         */
        public TaskViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {
            return new TaskViewHolder(layoutInflater.inflate(R.layout.
                    todo_edit_rv_item_task, parent, false));
        }

        /**
         * 获取指定位置任务
         *
         * @param pos      位置
         * @param isModify 是否为修改
         * @return 任务，没有则为 null
         */
        public TodoTask getTask(int pos, boolean isModify) {
            if (pos > 0 && pos < todoCount + 1) {
                return todoTasks.get(pos - 1);
            } else if (isModify && pos > todoCount + 1) {
                return doneTasks.get(pos - todoCount - 2);
            }
            return null;
        }

        public void updateCounts() {
            todoCount = todoTasks == null ? 0 : todoTasks.size();
            doneCount = doneTasks == null ? 0 : doneTasks.size();
        }

        @Override
        public int getItemCount() {
            // One add row plus the open tasks, plus the button row when any finished task exists,
            // plus the finished tasks when shown. With 3 open and 2 finished: 5 collapsed, 7
            // expanded; with none finished, 4.
            int n = todoCount + 1;
            if (doneCount != 0) {
                n += doneVisible ? doneCount + 1 : 1;
            }
            return n;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTask((TaskViewHolder) holder, position);
        }

        public void bindTask(TaskViewHolder holder, int pos) {
            // 使侧滑恢复初始状态
            ((SwipeMenuLayout) holder.itemView).quickClose();
            // Every branch sets the same widgets, because a recycled holder keeps whatever the
            // previous row left on it; leaving one out shows stale state.
            if (pos == 0) {//添加任务
                holder.swipeLayout.setSwipeEnable(false);
                holder.mChkStatus.setChecked(false);
                holder.mChkStatus.setEnabled(false);
                holder.mChkStatus.setVisibility(View.GONE);
                holder.mIbtnAdd.setVisibility(View.VISIBLE);
                holder.mEdtDescription.setHint(R.string.todo_edit_add_task_hint);
                holder.mEdtDescription.setTextColor(getResources().getColor(R.color.app_text_primary));
                // Restores the typed text on rebind; setText also fires handleTextChanged, which
                // stores the trimmed text back.
                holder.mEdtDescription.setText(newTaskText);
                // The paint flag stays on a recycled view, so strike-through is cleared explicitly
                // here and set only for finished rows.
                holder.mEdtDescription.getPaint().setStrikeThruText(false);
                holder.mEdtDescription.setEnabled(true);
                holder.mEdtDescription.setVisibility(View.VISIBLE);
                holder.mIbtnStarred.setImageResource(R.drawable.ic_todo_edit_rv_item_task_starred_no);
                holder.mIbtnStarred.setEnabled(false);
                holder.mIbtnStarred.setVisibility(View.GONE);
                holder.mViewLine.setVisibility(View.VISIBLE);
                holder.mBtnDone.setVisibility(View.GONE);
                // The flag is cleared before posting so each requestFocusOnNewTask yields one
                // keyboard request, made 100 ms after the bind.
                if (pendingFocus) {
                    pendingFocus = false;
                    holder.mEdtDescription.postDelayed(() -> focusDescription(holder), 100L);
                }
            } else if (pos < todoCount + 1) {//待办任务
                TodoTask task = todoTasks.get(pos - 1);
                // Based on the stored description, not an unsaved edit, so a task with an empty
                // description starts with its check box and star disabled until text is typed.
                boolean isDescriptionNonEmpty = !StringUtils.isEmpty(task.getTaskdescription());
                holder.swipeLayout.setSwipeEnable(true);
                holder.mChkStatus.setChecked(false);
                holder.mChkStatus.setEnabled(isDescriptionNonEmpty);
                holder.mChkStatus.setVisibility(View.VISIBLE);
                holder.mIbtnAdd.setVisibility(View.GONE);
                holder.mEdtDescription.setHint(R.string.todo_edit_task_description_hint);
                holder.mEdtDescription.setTextColor(getResources().getColor(R.color.app_text_primary));

                // An unsaved edit wins over the stored description, so typed text survives
                // scrolling and rebinds.
                if (editedDescriptions.containsKey(task.getOid())) {
                    holder.mEdtDescription.setText(editedDescriptions.get(task.getOid()));
                } else {
                    holder.mEdtDescription.setText(task.getTaskdescription());
                }

                holder.mEdtDescription.getPaint().setStrikeThruText(false);
                holder.mEdtDescription.setEnabled(true);
                holder.mEdtDescription.setVisibility(View.VISIBLE);
                // Starred is the string "1"; any other value shows the unstarred icon.
                if (StringUtils.equals(task.getStarred(), "1")) {
                    holder.mIbtnStarred.setImageResource(R.drawable.ic_todo_edit_rv_item_task_starred_yes);
                } else {
                    holder.mIbtnStarred.setImageResource(R.drawable.ic_todo_edit_rv_item_task_starred_no);
                }
                holder.mIbtnStarred.setEnabled(isDescriptionNonEmpty);
                holder.mIbtnStarred.setVisibility(View.VISIBLE);
                holder.mViewLine.setVisibility(View.VISIBLE);
                holder.mBtnDone.setVisibility(View.GONE);
            } else if (pos == todoCount + 1) {//按钮完成任务
                holder.swipeLayout.setSwipeEnable(false);
                holder.mChkStatus.setChecked(false);
                holder.mChkStatus.setEnabled(false);
                holder.mChkStatus.setVisibility(View.GONE);
                holder.mIbtnAdd.setVisibility(View.GONE);
                holder.mEdtDescription.setHint(R.string.todo_edit_add_task_hint);
                holder.mEdtDescription.setTextColor(getResources().getColor(R.color.app_text_primary));
                holder.mEdtDescription.setText("");
                holder.mEdtDescription.getPaint().setStrikeThruText(false);
                holder.mEdtDescription.setEnabled(false);
                holder.mEdtDescription.setVisibility(View.GONE);
                holder.mIbtnStarred.setImageResource(R.drawable.ic_todo_edit_rv_item_task_starred_no);
                holder.mIbtnStarred.setEnabled(false);
                holder.mIbtnStarred.setVisibility(View.GONE);
                holder.mViewLine.setVisibility(View.GONE);
                holder.mBtnDone.setVisibility(View.VISIBLE);
            } else {//完成任务
                TodoTask task = doneTasks.get(pos - todoCount - 2);
                holder.swipeLayout.setSwipeEnable(true);
                holder.mChkStatus.setChecked(true);
                holder.mChkStatus.setEnabled(true);
                holder.mChkStatus.setVisibility(View.VISIBLE);
                holder.mIbtnAdd.setVisibility(View.GONE);
                holder.mEdtDescription.setHint(R.string.todo_edit_task_description_hint);
                holder.mEdtDescription.setTextColor(getResources().getColor(R.color.app_text_medium_gray));
                if (editedDescriptions.containsKey(task.getOid())) {
                    holder.mEdtDescription.setText(editedDescriptions.get(task.getOid()));
                } else {
                    holder.mEdtDescription.setText(task.getTaskdescription());
                }
                holder.mEdtDescription.getPaint().setStrikeThruText(true);
                // A disabled description cannot be edited and handleTextChanged skips it, so
                // showing a finished task records no edit.
                holder.mEdtDescription.setEnabled(false);
                holder.mEdtDescription.setVisibility(View.VISIBLE);
                holder.mIbtnStarred.setImageResource(R.drawable.ic_todo_edit_rv_item_task_starred_no);
                holder.mIbtnStarred.setEnabled(false);
                holder.mIbtnStarred.setVisibility(View.GONE);
                holder.mViewLine.setVisibility(View.VISIBLE);
                holder.mBtnDone.setVisibility(View.GONE);
            }
        }

        public void setNewTaskText(String newTaskText) {
            this.newTaskText = newTaskText;
        }

        public void putEditedDescription(String taskOid, String description) {
            editedDescriptions.put(taskOid, description);
        }

        public void requestFocusOnNewTask() {
            pendingFocus = true;
            notifyItemChanged(0);
        }

        public void removeEditedDescription(String taskOid) {
            editedDescriptions.remove(taskOid);
        }

        public void toggleDoneVisible() {
            doneVisible = !doneVisible;
            notifyDataSetChanged();
        }

        public String getNewTaskText() {
            return newTaskText;
        }

        public Map<String, String> getEditedDescriptions() {
            // Returns the live map, so saveMission receives the same object that later edits and
            // clears change.
            return editedDescriptions;
        }

        public void clearEditedDescriptions() {
            editedDescriptions.clear();
        }

        private void focusDescription(TaskViewHolder holder) {
            KeyboardUtil.showKeyboard(holder.mEdtDescription);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTaskViewHolder(parent, viewType);
        }
    }

    /**
     * Its root view must be a SwipeMenuLayout, since both the constructor and bindTask cast
     * itemView to it.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        SwipeMenuLayout swipeLayout;
        @BindView(R.id.chk_status)
        CheckBox mChkStatus;
        @BindView(R.id.ibtn_add)
        ImageButton mIbtnAdd;
        @BindView(R.id.edt_description)
        EditText mEdtDescription;
        @BindView(R.id.ibtn_starred)
        ImageButton mIbtnStarred;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.btn_done)
        Button mBtnDone;

        public TaskViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeMenuLayout) itemView;
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.chk_status, R.id.ibtn_delete, R.id.btn_done, R.id.ibtn_starred})
        public void handleClick(View v) {
            // NO_POSITION comes back while the row is being removed or the data is waiting for a
            // layout pass; such clicks are dropped.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            TodoTask task;
            switch (v.getId()) {
                case R.id.ibtn_delete:
                    // The position is shifted down by one before the lookup, and a null result,
                    // meaning the row has no task, ends the click.
                    task = adapter.getTask(pos - 1, true);
                    if (task == null) {
                        return;
                    }
                    KeyboardUtil.hideKeyboard(mEdtDescription);
                    presenter.deleteTask(task, true);
                    break;
                case R.id.btn_done:
                    // The button row has no task, so it returns before the edited-description
                    // cleanup.
                    adapter.toggleDoneVisible();
                    return;
                case R.id.ibtn_starred:
                    task = adapter.getTask(pos - 1, true);
                    if (task == null) {
                        return;
                    }
                    KeyboardUtil.hideKeyboard(mEdtDescription);
                    // Sends the opposite of the current star state, "1" meaning starred, along
                    // with the text now in the field.
                    presenter.setTaskStarred(task, !StringUtils.equals(task.getStarred(), "1"),
                            mEdtDescription.getText().toString().trim());
                    break;
                case R.id.chk_status:
                    task = adapter.getTask(pos - 1, true);
                    if (task == null) {
                        return;
                    }
                    KeyboardUtil.hideKeyboard(mEdtDescription);
                    // CheckBox toggles itself before the click listener runs, so isChecked is
                    // already the requested state.
                    presenter.setTaskDone(task, mChkStatus.isChecked(),
                            mEdtDescription.getText().toString().trim());
                    break;
                default:
                    return;
            }
            // Reached only after a task action; its pending edit is dropped, the star and status
            // calls having sent the field's text along.
            adapter.removeEditedDescription(task.getOid());
        }

        @OnEditorAction(R.id.edt_description)
        public boolean handleEditorAction(int actionId) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return false;
            }
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Without isModify, finished rows also return null; an open task gets its new
                // description sent, and any other row's text is sent as a new task.
                TodoTask task = adapter.getTask(pos - 1, false);
                if (task != null) {
                    KeyboardUtil.hideKeyboard(mEdtDescription);
                    presenter.updateTaskDescription(task, mEdtDescription.getText().toString().trim(), true);
                    adapter.removeEditedDescription(task.getOid());
                } else {
                    // The stored add-row text is cleared first; the field itself still holds the
                    // text read on the next line.
                    adapter.setNewTaskText("");
                    presenter.addTask(mEdtDescription.getText().toString().trim(), true);
                }
                return true;
            }
            return false;
        }

        @OnTextChanged(value = R.id.edt_description, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        public void handleTextChanged() {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // After the shift, 0 is taken as the add row, whose text is saved before the enabled
            // check.
            --pos;
            if (pos == 0) {
                adapter.setNewTaskText(mEdtDescription.getText().toString().trim());
            }
            // Disabled fields, on the button row and finished rows, are filled only by bindTask
            // and must not become edits.
            if (!mEdtDescription.isEnabled()) {
                return;
            }
            TodoTask task = adapter.getTask(pos, false);
            if (task != null) {
                String desc = mEdtDescription.getText().toString().trim();
                // Typing back to the stored description removes the entry, so the map holds only
                // real changes; editing "milk" to "milks" and back to "milk" leaves no entry.
                if (StringUtils.equals(desc, task.getTaskdescription())) {
                    adapter.removeEditedDescription(task.getOid());
                } else {
                    adapter.putEditedDescription(task.getOid(), desc);
                }
                // Check box and star follow the typed text live, disabled while it is empty after
                // trimming.
                boolean enabled = !StringUtils.isEmpty(desc);
                mChkStatus.setEnabled(enabled);
                mIbtnStarred.setEnabled(enabled);
            }
        }
    }
}
