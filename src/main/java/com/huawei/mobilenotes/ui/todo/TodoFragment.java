/*
 * Shows the to-do list screen as a fragment that renders missions, each with up to three of its
 * tasks, and passes user actions on to a presenter. initViews wires the views, list and dialogs;
 * lazyInit attaches this fragment to the presenter, and the presenter then calls back with data
 * and UI state through the overridden methods. Timed prompts for sync success, sync failure and
 * handle messages are shown and hidden through three stored runnables. Row clicks from the inner
 * holder either open the editor, toggle pinning or record a selection, which a delete confirmation
 * dialog later hands back to the presenter.
 */
package com.huawei.mobilenotes.ui.todo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.UpdateTodoListEvent;
import com.huawei.mobilenotes.model.todo.TodoMission;
import com.huawei.mobilenotes.model.todo.TodoTask;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.main.MainBaseFragment;
import com.huawei.mobilenotes.ui.todo.edit.TodoEditActivity;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.NoteRefreshHeader;
import com.huawei.mobilenotes.widget.NoteSwipeMenuLayout;
import com.huawei.mobilenotes.widget.NoteSwipeMenuRecyclerView;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.TitleBar;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TodoFragment extends MainBaseFragment
        implements TodoContract.TodoPresenter {
    @BindView(R.id.rv_todos)
    NoteSwipeMenuRecyclerView mTodoRecyclerView;

    @BindView(R.id.iv_new_todo)
    ImageView mIvNewTodo;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.txt_date)
    TextView mTxtDate;

    @BindView(R.id.cl_success_prompt)
    ConstraintLayout mClSuccessPrompt;

    @BindView(R.id.cl_failure_prompt)
    ConstraintLayout mClFailurePrompt;

    @BindView(R.id.cl_handle_prompt)
    ConstraintLayout mClHandlePrompt;

    @BindView(R.id.txt_handle_prompt)
    TextView mTxtHandlePrompt;

    @BindView(R.id.txt_failure_prompt)
    TextView mTxtFailurePrompt;

    @BindView(R.id.appbarlayout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.cl_container)
    CoordinatorLayout mClContainer;

    /**
     * Created in isParentVisible during initViews; lazyInit reads its mission list, so that setup
     * must run first.
     */
    TodoMissionAdapter adapter;

    /**
     * Receives the fragment through attachView in lazyInit, and every user action below goes
     * through it.
     */
    TodoContract.TodoView presenter;

    MainActivity activity;

    PreferenceHelper preferences;

    /**
     * Footer shown in place of rows when there are no missions; onDataLoaded adds or removes it.
     */
    View emptyView;

    private ConfirmDialog confirmDialog;

    private PromptDialog promptDialog;

    private ProgressDialog progressDialog;

    /**
     * Set by a row's delete click just before the confirm dialog opens, so that
     * onDeleteDialogAction can act on that row.
     */
    private TodoMission selectedMission;

    private List<TodoTask> selectedTasks;

    /**
     * These runnables are created once so that removeCallbacks cancels the exact instance that
     * postDelayed queued earlier.
     */
    private Runnable successHideTask;

    private Runnable failureHideTask;

    private Runnable handleHideTask;

    /**
     * Time of the last editor launch in milliseconds; zero means no launch has happened yet.
     */
    private long lastOpenTime;

    /**
     * Forwards the stored selection to presenter.showMissionTasks only when the dialog reports
     * button id 3; every other button does nothing here.
     */
    private boolean onDeleteDialogAction(BaseDialog dialog,
        View view, int buttonId, Object[] params) {
        if (buttonId == 3) {
            presenter.showMissionTasks(selectedMission, selectedTasks);
        }
        return false;
    }

    /**
     * Every dismissal of the prompt dialog, however it is closed, triggers
     * presenter.showFailurePrompt.
     */
    private void onPromptDismissed(DialogInterface dialog) {
        presenter.showFailurePrompt();
    }

    private boolean onPromptConfirmed(BaseDialog dialog,
        View view, int buttonId, Object[] params) {
        presenter.showHandlePrompt();
        return false;
    }

    /**
     * Passes the raw app-bar offset together with the current title, app-bar and title-bar minimum
     * heights, so the presenter can work out prompt placement from one call.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout,
        int verticalOffset) {
        presenter.showPrompt(verticalOffset, mTxtTitle.getHeight(), mAppBarLayout.getHeight(), mTitleBar.getMinimumHeight());
    }

    @Override
    public void onTabChanged(int oid) {
        // Shows the progress dialog with a string resource id as its message; loadTodos is the
        // matching call that dismisses it.
        progressDialog.setMessage(oid);
        progressDialog.show();
    }

    @Override
    public void loadTodos() {
        progressDialog.dismiss();
    }

    @Override
    public void updateTaskStatus(int oid,int id, boolean cancelable) {
        // Both arguments are string resource ids. Touching outside the dialog never closes it, and
        // only the cancelable flag decides whether Back can.
        promptDialog.setMessage(oid);
        promptDialog.setButtonText(id);
        promptDialog.setCancelable(cancelable);
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // The presenter handles the result first, then the platform default runs.
        presenter.handlePermissionResult(requestCode,
            permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void openEditor(TodoMission todoMission, List<TodoTask> todoList) {

        //support双击情况
        if (lastOpenTime != 0
                && (System.currentTimeMillis() - lastOpenTime) < 1000) {
            return;
        }
        // Example: a launch at t=5000 stores 5000; a tap at 5600 is 600 ms later and returns
        // early; a tap at 6100 is 1100 ms later and opens the editor.
        lastOpenTime = System.currentTimeMillis();
        Intent intent = new Intent(activity, TodoEditActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.TODO_MISSION", todoMission);
        // A null list is not attached, so the editor gets no task extra.
        if (todoList != null) {
            // The tasks are copied into an ArrayList because putParcelableArrayListExtra accepts
            // only that type.
            intent.putParcelableArrayListExtra("com.huawei.mobilenotes.extra.TODO_TASKS", new ArrayList<>(todoList));
        }
        startActivity(intent);
    }

    //加载数据
    @Override
    public void onDataLoaded(List<TodoMission> missions,
        List<TodoTask> tasks) {
        // The adapter regroups tasks by mission, and the whole list is redrawn afterwards.
        adapter.setData(missions, tasks);
        adapter.notifyDataSetChanged();


        // With at least one mission, the empty footer is removed and the one-time prompt is shown
        // if the preference flag is unset and the fragment is visible to the user.
        if (missions != null && missions.size() > 0) {
            mTodoRecyclerView.removeFooterView(emptyView);
            if (!preferences.getBoolean("todo_prompt_have_show", false)) {
                if (isVisibleToUser()) {
                    updateTaskStatus(R.string.todo_prompt_message, R.string.todo_prompt_i_see, false);
                }
            }
        } else {
            // The footer count check keeps the empty view from being added twice when several
            // empty loads come in a row.
            if (mTodoRecyclerView.getFootersCount() < 1) {
                mTodoRecyclerView.addFooterView(emptyView);
            }
        }
    }

    @Override
    public void onSyncResult(boolean success, String message) {
        // Pending hide tasks are cancelled first so that an older timer cannot hide the new prompt
        // early. Both prompts are then hidden, so only one is ever visible.
        mClSuccessPrompt.removeCallbacks(successHideTask);
        mClFailurePrompt.removeCallbacks(failureHideTask);
        mClSuccessPrompt.setVisibility(View.GONE);
        mClFailurePrompt.setVisibility(View.GONE);
        // The chosen prompt stays for 1000 ms before its runnable hides it again.
        if (success) {
            mClSuccessPrompt.setVisibility(View.VISIBLE);
            mClSuccessPrompt.postDelayed(successHideTask, 1000);
        } else {
            mTxtFailurePrompt.setText(message);
            mClFailurePrompt.setVisibility(View.VISIBLE);
            mClFailurePrompt.postDelayed(failureHideTask, 1000);
        }
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.todo_frag;
    }

    @Override
    protected void initViews() {

        // The app-bar and title layout listeners are registered first, then the list and adapter,
        // then the two dialogs, and the hide runnables last.
        notifyInvisible();

        isParentVisible();

        initProgressDialog();

        initConfirmDialog();

        notifyVisible();

        successHideTask = () -> hideSuccessPrompt();
        failureHideTask = () -> hideFailurePrompt();
        handleHideTask = () -> hideHandlePrompt();
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();

        // Attaching here, not in initViews, lets the presenter start calling back only once the
        // lazy load point is reached.
        presenter.attachView(this);

        // Covers data that arrived before the fragment became visible, when onDataLoaded skipped
        // the prompt.
        if (!preferences.getBoolean("todo_prompt_have_show", false)) {
            if (adapter != null && adapter.missions.size() > 0) {
                updateTaskStatus(R.string.todo_prompt_message, R.string.todo_prompt_i_see, false);
            }
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(activity);
    }

    private void initConfirmDialog() {
        confirmDialog = new ConfirmDialog(activity);
        // The confirm dialog's clicks go to onDeleteDialogAction, which reads the mission and
        // tasks selected at the time of the click.
        confirmDialog.setClickListener((dialog, view, buttonId, params) -> onDeleteDialogAction(dialog, view, buttonId, params));
    }

    private void showDeleteConfirm() {
        confirmDialog.setTitleText(getString(R.string.todo_list_delete_dialog_title));
        confirmDialog.setMessage((CharSequence) getString(R.string.todo_list_delete_dialog_prompt));
        confirmDialog.show();
    }

    @Override
    public void refresh() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mTodoRecyclerView.getLayoutParams();
        // Fits the list into the container minus the title bar; for example a container of 1800 px
        // with a 144 px title bar gives a list height of 1656 px.
        params.height = mClContainer.getHeight() - getResources().getDimensionPixelOffset(R.dimen.titlebar_height);
        mTodoRecyclerView.setLayoutParams(params);
    }

    @Override
    public void deleteTask(int height) {
        // Sets the app bar to the height passed in, in pixels, through its CoordinatorLayout
        // params.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        params.height = height;
        mAppBarLayout.setLayoutParams(params);
    }

    @Override
    public void createTodo(String text) {
        // Removing the pending hide first restarts the 2000 ms timer on each new message, so
        // repeated calls keep the prompt up.
        mClHandlePrompt.removeCallbacks(handleHideTask);
        mTxtHandlePrompt.setText(text);
        mClHandlePrompt.setVisibility(View.VISIBLE);
        mClHandlePrompt.postDelayed(handleHideTask, 2000);
    }

    @Override
    public void setSyncEnabled(boolean enabled) {
        // Exactly one of the plain title and the title bar is visible, chosen by the flag.
        if (enabled) {
            mTxtTitle.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearCompleted() {
        // Scrolls smoothly back to the first row.
        mTodoRecyclerView.smoothScrollToPosition(0);
    }

    private void isParentVisible() {
        // Sets up a vertical list with pull-to-refresh on and load-more off, and inflates the
        // empty-state view.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TodoMissionAdapter();

        mTodoRecyclerView.setLayoutManager(manager);
        // The refresh header is configured not to show its refreshing state.
        NoteRefreshHeader footer = new NoteRefreshHeader(activity);
        footer.setShowRefreshing(false);
        mTodoRecyclerView.setRefreshHeader(footer);
        mTodoRecyclerView.setAdapter(adapter);
        mTodoRecyclerView.setPullRefreshEnabled(true);
        mTodoRecyclerView.setLoadingMoreEnabled(false);
        // A pull gesture only tells the presenter to start loading; onCheckChanged later drives
        // the refresh indicator.
        mTodoRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.setLoading(true);
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The new-to-do button is hidden while a row is swiped and returns only when the swipe
        // ends with the menu closed, so it stays hidden while a menu is open.
        mTodoRecyclerView.setOnSwipeListener(new NoteSwipeMenuRecyclerView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                if (mIvNewTodo.getVisibility() != View.GONE) {
                    mIvNewTodo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSwipeEnd(int position, boolean opened) {
                if (!opened && mIvNewTodo.getVisibility() != View.VISIBLE) {
                    mIvNewTodo.setVisibility(View.VISIBLE);
                }
            }
        });

        // Inflated without a parent; MATCH_PARENT params are set explicitly so that as a footer it
        // fills the list.
        emptyView = View.inflate(activity, R.layout.todo_empty_view, null);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Receives UpdateTodoListEvent on the main thread through the bus and passes it straight to
     * presenter.showEmpty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateTodoList(UpdateTodoListEvent event) {
        presenter.showEmpty();
    }

    @Override
    public void onTitleChanged(String str) {
        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckChanged(boolean isChecked) {
        if (isChecked) {
            // true starts the list's refresh indicator; false marks the refresh complete.
            mTodoRecyclerView.setRefreshing(true);
        } else {
            mTodoRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onPause() {
        // Prompts are hidden before the fragment pauses.
        presenter.hidePrompts();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onComplete();
        super.onDestroy();
    }

    @OnClick({R.id.iv_new_todo})
    public void handleClick(View v) {
        int id = v.getId();
        // Only the new-to-do button is bound here; it opens the editor with no mission and no
        // tasks.
        if (id == R.id.iv_new_todo) {
            openEditor(null, null);
        }
    }

    private void hideSuccessPrompt() {
        mClSuccessPrompt.setVisibility(View.GONE);
    }

    private void hideFailurePrompt() {
        mClFailurePrompt.setVisibility(View.GONE);
    }

    private void hideHandlePrompt() {
        mClHandlePrompt.setVisibility(View.GONE);
    }

    private void notifyInvisible() {
        // App-bar offset changes are sent through onAppBarOffsetChanged on every scroll of the
        // bar.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        mTxtDate.setText(DateUtils.getCurrentTime("yyyy\u5e74MM\u6708dd\u65e5"));
        // Heights are zero until the first layout pass. Each listener waits for a non-zero height,
        // reports it once, then removes itself so later layouts do not report it again.
        mTxtTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = mTxtTitle.getHeight();
                if (height > 0) {
                    presenter.showSelectedIndex(height);
                    mTxtTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        mTxtDate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = mTxtDate.getHeight();
                if (height > 0) {
                    presenter.showTaskCount(height);
                    mTxtDate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void notifyVisible() {
        // The dialog is built once and reused by updateTaskStatus.
        promptDialog = new PromptDialog(activity);
        promptDialog.setOnDismissListener(dialog -> onPromptDismissed(dialog));
        promptDialog.setClickListener((dialog, view, buttonId, params) -> onPromptConfirmed(dialog, view, buttonId, params));
    }


    /**
     * Adapter with one row per mission; the tasks for each row come from a map filled by setData.
     */
    class TodoMissionAdapter extends RecyclerView.Adapter {
        private List<TodoMission> missions = new ArrayList<>();
        private HashMap<String, List<TodoTask>> tasksByMission = new HashMap<>();
        /**
         * Fixed pixel height of each task row added in bindMissionHolder.
         */
        private int taskRowHeight = getResources().getDimensionPixelOffset(R.dimen.todo_rv_item_task_height);

        public TodoMissionAdapter() {
        }

        public TodoMissionHolder createMissionHolder(ViewGroup parent, int viewType) {
            return new TodoMissionHolder(getLayoutInflater().inflate(R.layout.todo_rv_item_todo, parent, false));
        }

        /**
         * Holders are recycled, so every bind resets all the state it uses: swipe menu, title, pin
         * controls and task rows.
         */
        public void bindMissionHolder(TodoMissionHolder viewholder, int position) {
            ((NoteSwipeMenuLayout) viewholder.itemView).quickClose();
            TodoMission mission = missions.get(position);
            // Looked up by the mission's oid; setData gives every current mission at least an
            // empty list.
            List<TodoTask> tasks = tasksByMission.get(mission.getOid());
            viewholder.mission = mission;
            viewholder.tasks = tasks;

            // An empty title hides the title view instead of leaving a blank line.
            if (StringUtils.isEmpty(mission.getTitle())) {
                viewholder.mTxtTitle.setText("");
                viewholder.mTxtTitle.setVisibility(View.GONE);
            } else {
                viewholder.mTxtTitle.setText(mission.getTitle());
                viewholder.mTxtTitle.setVisibility(View.VISIBLE);
            }

            //置顶
            if (mission.getTopmost().equals("1")) {
                viewholder.mImgTop.setVisibility(View.VISIBLE);
                viewholder.setTop.setVisibility(View.GONE);
                viewholder.cancelTop.setVisibility(View.VISIBLE);
            } else {
                viewholder.mImgTop.setVisibility(View.GONE);
                viewholder.setTop.setVisibility(View.VISIBLE);
                viewholder.cancelTop.setVisibility(View.GONE);
            }
            // Task rows left by the previous binding are cleared before new ones are added.
            viewholder.mLyTask.removeAllViews();
            if (tasks.size() > 0) {
                //最多显示前三条任务
                int taskCount = 3;
                // Example: with 5 tasks, rows are built for indices 0 to 2; with 2 tasks, for 0
                // and 1.
                for (int i = 0; (i < taskCount && i < tasks.size()); i++) {
                    TodoTask task = tasks.get(i);
                    View taskView = layoutInflater.inflate(R.layout.todo_rv_item_task, null, false);

                    TextView txtDescription = (TextView) taskView.findViewById(R.id.txt_description);
                    txtDescription.setText(task.getTaskdescription());

                    if (task.getDonestatus().equals("0")) {
                        ((CheckBox) taskView.findViewById(R.id.chk_status)).setChecked(false);
                        // setFlags(0) clears every paint flag, anti-aliasing included, so
                        // anti-aliasing is turned back on right after.
                        txtDescription.getPaint().setFlags(0);
                        txtDescription.getPaint().setAntiAlias(true);
                        txtDescription.setTextColor(getResources().getColor(R.color.app_text_primary));
                    } else {
                        ((CheckBox) taskView.findViewById(R.id.chk_status)).setChecked(true);
                        // Any done status other than "0" counts as done: the box is checked and
                        // the text is struck through in gray.
                        txtDescription.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        txtDescription.getPaint().setAntiAlias(true);
                        txtDescription.setTextColor(getResources().getColor(R.color.app_text_medium_gray));
                    }
                    viewholder.mLyTask.addView(taskView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, taskRowHeight));
                }
                viewholder.mLyTask.setVisibility(View.VISIBLE);
            } else {
                viewholder.mLyTask.setVisibility(View.GONE);
            }
        }

        /**
         * Replaces the missions and regroups the tasks under them. A null mission list clears the
         * current list instead.
         */
        public void setData(List<TodoMission> missions,
            List<TodoTask> todoList) {
            if (missions != null) {
                // The caller's list is stored as the same object, not copied.
                this.missions = missions;
            } else {
                this.missions.clear();
            }

            // Every mission gets a fresh empty list, replacing any earlier list for the same oid.
            for (TodoMission mission : this.missions) {
                List<TodoTask> taskList = new ArrayList<TodoTask>();
                tasksByMission.put(mission.getOid(), taskList);
            }

            for (TodoTask task : todoList) {
                List<TodoTask> taskList = tasksByMission.get(task.getTodoid());
                if (taskList != null) {
                    taskList.add(task);
                }
            }
        }

        @Override
        public int getItemCount() {
            return missions.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMissionHolder((TodoMissionHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMissionHolder(parent, viewType);
        }
    }

    class TodoMissionHolder extends RecyclerView.ViewHolder {
        /**
         * Filled in by the generated binding class when the constructor calls ButterKnife.bind.
         */
        @BindView(R.id.txt_title)
        TextView mTxtTitle;

        @BindView(R.id.ibtn_top)
        ImageView setTop;

        @BindView(R.id.ibtn_cancel_top)
        ImageView cancelTop;

        @BindView(R.id.ly_task)
        LinearLayout mLyTask;

        @BindView(R.id.img_top)
        ImageView mImgTop;

        /**
         * Set on each bind so that a click acts on the mission currently shown in this row.
         */
        TodoMission mission;
        List<TodoTask> tasks;

        public TodoMissionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.cl_content, R.id.ibtn_top, R.id.ibtn_cancel_top, R.id.ibtn_delete})
        public void handleClick(View v) {
            int id = v.getId();
            if (id == R.id.cl_content) {
                openEditor(mission, tasks);
            } else if (id == R.id.ibtn_top || id == R.id.ibtn_cancel_top) {
                // Passes true when the mission is not pinned (topmost not "1") and false when it
                // is, so the same call serves both buttons.
                presenter.setMissionCompleted(mission, !mission.getTopmost().equals("1"));
            } else if (id == R.id.ibtn_delete) {
                // The selection is stored on the fragment because the confirm dialog reports its
                // result asynchronously, through onDeleteDialogAction.
                TodoFragment.this.selectedMission = mission;
                TodoFragment.this.selectedTasks = tasks;
                showDeleteConfirm();
            }
        }
    }
}
