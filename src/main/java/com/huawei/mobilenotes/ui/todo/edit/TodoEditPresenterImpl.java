package com.huawei.mobilenotes.ui.todo.edit;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.UpdateTodoListEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbTodoMission;
import com.huawei.mobilenotes.greendao.TbTodoTask;
import com.huawei.mobilenotes.greendao.TbTodoTaskDao;
import com.huawei.mobilenotes.model.todo.TodoMission;
import com.huawei.mobilenotes.model.todo.TodoTask;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TodoEditPresenterImpl implements TodoEditContract.TodoEditPresenter {
    /**
     * The activity is finished once a save ends the editing session.
     */
    private TodoEditActivity activity;
    private TodoEditContract.TodoEditView view;
    /**
     * Value read from preferences under app_number and stored as userphone on new missions and
     * tasks.
     */
    private String appNumber;
    private TodoMission mission;
    /**
     * Every task of the mission, including tasks marked deleted with taskstatus 2; this is the
     * list written to the database.
     */
    private List<TodoTask> tasks;
    /**
     * The title as it stood at attachView or at the last intermediate save; hasChanges compares
     * against it.
     */
    private String originalTitle;
    /**
     * Copies of tasks taken at construction or at the last intermediate save, in the same order as
     * tasks, so hasChanges can compare them index by index.
     */
    private List<TodoTask> originalTasks;
    /**
     * Display lists: tasks with taskstatus 2 are left out, and each shown task sits in the list
     * that matches its donestatus.
     */
    private List<TodoTask> undoneTasks;
    private List<TodoTask> doneTasks;
    /**
     * Tasks created since the last intermediate save; deleting one of them drops it entirely
     * instead of marking it deleted.
     */
    private List<TodoTask> addedTasks;
    private DaoSession dao;
    /**
     * Set in attachView when the mission had no oid; together with editCount it decides between
     * insert and update.
     */
    private boolean isNewMission;
    private Comparator comparator;
    /**
     * Counts intermediate saves (isFinish false) that wrote data. Once it is nonzero, a new
     * mission already has a row, so later saves update instead of inserting.
     */
    private int editCount;
    private boolean isViewAttached;

    public TodoEditPresenterImpl(TodoEditActivity activity, DaoSession dao,
                                 PreferenceHelper preferenceHelper, TodoMission mission,
                                 List<TodoTask> tasks) {
        this.activity = activity;
        this.dao = dao;
        this.appNumber = preferenceHelper.getString("app_number");
        this.mission = mission;
        this.tasks = new ArrayList<>();
        this.originalTasks = new ArrayList<>();
        this.undoneTasks = new ArrayList<>();
        this.doneTasks = new ArrayList<>();
        this.addedTasks = new ArrayList<>();

        // Tasks keep their identity in tasks and in the display lists, while originalTasks gets
        // copies, so later in-place edits show up as differences.
        for (TodoTask task : tasks) {
            this.tasks.add(task);
            originalTasks.add(copyTask(task));

            // 2 is the taskstatus that deleteTask assigns; such tasks stay in tasks so they are
            // saved, but they are not shown.
            if (task.getTaskstatus() != 2) {
                // Only donestatus "0" counts as undone; any other value goes to the done list.
                if (StringUtils.equals(task.getDonestatus(), "0")) {
                    undoneTasks.add(task);
                } else {
                    doneTasks.add(task);
                }
            }
        }

        this.comparator = new TaskComparator();
    }

    /**
     * Field-by-field copy, so later setter calls on the live task leave the baseline unchanged.
     */
    private TodoTask copyTask(TodoTask source) {
        TodoTask dest = new TodoTask();
        dest.setOid(source.getOid());
        dest.setUserphone(source.getUserphone());
        dest.setVersion(source.getVersion());
        dest.setTitle(source.getTitle());
        dest.setCreatetime(source.getCreatetime());
        dest.setModifytime(source.getModifytime());
        dest.setTodostatus(source.getTodostatus());
        dest.setTopmost(source.getTopmost());
        dest.setTodoid(source.getTodoid());
        dest.setTaskdescription(source.getTaskdescription());
        dest.setEffecstatus(source.getEffecstatus());
        dest.setDonestatus(source.getDonestatus());
        dest.setTaskstatus(source.getTaskstatus());
        dest.setStarred(source.getStarred());
        dest.setLocaltaskstatus(source.getLocaltaskstatus());

        return dest;
    }

    private boolean isTaskEqual(TodoTask task1, TodoTask task2) {
        return StringUtils.equals(task1.getOid(), task2.getOid()) &&
                StringUtils.equals(task1.getVersion(), task2.getVersion()) &&
                StringUtils.equals(task1.getModifytime(), task2.getModifytime()) &&
                StringUtils.equals(task1.getTaskdescription(), task2.getTaskdescription()) &&
                StringUtils.equals(task1.getStarred(), task2.getStarred()) &&
                StringUtils.equals(task1.getDonestatus(), task2.getDonestatus()) &&
                task1.getTaskstatus() == task2.getTaskstatus();
    }

    private void updateMission() {
        if (isNewMission && editCount == 0) {
            return;
        }

        if (mission.getTodostatus() == 3) {
            // Status 3 raises the version by one, so "4" becomes "5"; a version that is not
            // numeric throws NumberFormatException here.
            mission.setVersion(String.valueOf(Integer.parseInt(mission.getVersion()) + 1));
        }

        mission.setTodostatus(2);
        mission.setModifytime(String.valueOf(System.currentTimeMillis()));

        TbTodoMission tbMission = TodoMission.buildTbTodoMission(mission);
        dao.getTodoMissionDao().update(tbMission);
        dao.getTodoTaskDao().queryBuilder().where(TbTodoTaskDao.Properties.todoid.eq(mission.getOid()),
                new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        dao.getTodoTaskDao().detachAll();
        for (TodoTask task : tasks) {
            TbTodoTask tbTask = TodoTask.buildTbTodoTask(task);
            dao.getTodoTaskDao().insert(tbTask);
        }
    }

    /**
     * First write of a new mission. Both timestamps get the same millisecond value, then the
     * mission row and one row per task are inserted.
     */
    private void insertMission() {
        String now = String.valueOf(System.currentTimeMillis());
        mission.setCreatetime(String.valueOf(now));
        mission.setModifytime(String.valueOf(now));
        TbTodoMission tbMission = TodoMission.buildTbTodoMission(mission);
        dao.getTodoMissionDao().insert(tbMission);
        for (TodoTask task : tasks) {
            TbTodoTask tbTask = TodoTask.buildTbTodoTask(task);
            dao.getTodoTaskDao().insert(tbTask);
        }
    }

    private void saveExistingMission() {
        if (mission.getTodostatus() == 3) {
            mission.setVersion(String.valueOf(Integer.parseInt(mission.getVersion()) + 1));
            mission.setTodostatus(1);
        }
        mission.setModifytime(String.valueOf(System.currentTimeMillis()));

        TbTodoMission tbMission = TodoMission.buildTbTodoMission(mission);
        dao.getTodoMissionDao().update(tbMission);
        // Same delete, detach and insert rewrite of the task rows as in updateMission.
        dao.getTodoTaskDao().queryBuilder().where(TbTodoTaskDao.Properties.todoid.eq(mission.getOid()),
                new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        dao.getTodoTaskDao().detachAll();
        for (TodoTask task : tasks) {
            TbTodoTask tbTask = TodoTask.buildTbTodoTask(task);
            dao.getTodoTaskDao().insert(tbTask);
        }
    }

    /**
     * Reports whether the title, the set of tasks or any task field differs from the baseline. The
     * index-by-index loop holds because new tasks are appended to the end of tasks. The only
     * removal from tasks is of a task in addedTasks, which leaves it out of both lists.
     */
    private boolean hasChanges() {
        if (!StringUtils.equals(originalTitle, mission.getTitle())) {
            return true;
        }

        if (addedTasks.size() > 0) {
            return true;
        }

        if (tasks.size() != originalTasks.size()) {
            return true;
        }

        for (int i = 0; i < tasks.size(); i++) {
            if (!isTaskEqual(tasks.get(i), originalTasks.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * After this, attachView must run again before any method that updates the view.
     */
    @Override
    public void onComplete() {
        view = null;
    }

    /**
     * 标记任务完成或者未完成
     * @param isDone 是否标记为完成
     */
    @Override
    public void setTaskDone(TodoTask task, boolean isDone, String desc) {
        // A task in status 3 moves to status 1 and its version goes up by one, for example "2" to
        // "3"; every edit method repeats this step.
        if (task.getTaskstatus() == 3) {
            task.setTaskstatus(1);
            task.setVersion(String.valueOf(Integer.parseInt(task.getVersion()) + 1));
        }
        // The description is overwritten with desc each time the task is toggled.
        task.setTaskdescription(desc);
        task.setModifytime(String.valueOf(System.currentTimeMillis()));

        List<TodoTask> list;
        if (isDone) {
            task.setDonestatus("1");
            // Moves the task between the display lists; only the list it joins is re-sorted,
            // because a removal keeps the other list in order.
            undoneTasks.remove(task);
            doneTasks.add(task);
            list = doneTasks;
        } else {
            task.setDonestatus("0");
            doneTasks.remove(task);
            undoneTasks.add(task);
            list = undoneTasks;
        }

        Collections.sort(list, comparator);
        view.showTasks(undoneTasks, doneTasks, false);
    }

    @Override
    public void attachView(TodoEditContract.TodoEditView view) {
        this.view = view;
        // 只在第一次绑定视图时初始化；没有oid的代办视为新建
        if (!isViewAttached) {
            isViewAttached = true;
            if (StringUtils.isEmpty(mission.getOid())) {
                isNewMission = true;
                mission.setOid(UUID.randomUUID().toString().replace("-", ""));
                mission.setUserphone(appNumber);
                mission.setTitle("");
                mission.setVersion("1");
                mission.setTodostatus(0);
                mission.setTopmost("0");
            }
            // The baseline title is taken after the defaults are set, so a new mission starts from
            // an empty title.
            originalTitle = mission.getTitle();
            this.view.showTitle(mission.getTitle());
            this.view.showTasks(undoneTasks, doneTasks, false);
            if (isNewMission) {
                this.view.resetEditor();
            }
        }
    }

    @Override
    public void setTitle(String title) {
        // Changes the title in memory only; the next saveMission writes it, and hasChanges
        // compares it with originalTitle.
        mission.setTitle(title);
    }

    /**
     * 保存代办到数据库中
     * @param title 代办标题（如果title为空，并且代办任务也为空，代办将会被删除）
     * @param newTask 新建的任务描述
     * @param modifiedTasks 修改过的任务描述，Key为taskId，value为taskDescription
     * @param isFinish 是否完成编辑
     */
    @Override
    public void saveMission(String title, String newTask, Map<String, String> modifiedTasks, boolean isFinish) {
        // Every path below that returns normally calls hideProgress after this prompt.
        view.showSavingPrompt(R.string.todo_edit_save_prompt);

        // 处理标题的变化
        if (!StringUtils.equals(title, mission.getTitle())) {
            mission.setTitle(title);
        }

        boolean isSaved = false;

        // 处理新建的任务
        if (!StringUtils.isEmpty(newTask)) {
            // Pending new-task text becomes a task before the modified descriptions are applied,
            // and its view refresh is deferred.
            addTask(newTask, false);
        }

        // 处理修改的任务
        for (int i = 0; i < tasks.size(); i++) {
            TodoTask task = tasks.get(i);
            // modifiedTasks is keyed by oid. When updateTaskDescription deletes a newly added
            // task, that task leaves tasks, and decrementing i keeps the next task from being
            // skipped. For example, with [a, b, c] and a removed at i 0, b shifts to index 0 and
            // is checked next.
            if (modifiedTasks.containsKey(task.getOid())) {
                if (updateTaskDescription(task, modifiedTasks.get(task.getOid()), false)) {
                    i--;
                }
            }
        }

        if (StringUtils.isEmpty(mission.getTitle()) && undoneTasks.size() == 0 && doneTasks.size() == 0) { // 需要删除
            // An empty mission is marked by updateMission, and the screen closes with no success
            // message; the list event is posted only when isNewMission is false.
            updateMission();
            view.hideProgress();
            if (!isNewMission) {
                RxBus.getDefault().post(new UpdateTodoListEvent());
            }
            activity.finish();
            return;
        }
        // A new mission is inserted only on its first write. After an intermediate save, editCount
        // is nonzero, so the row exists and later saves go through hasChanges and update.
        if (isNewMission && editCount == 0) {
            insertMission();
            isSaved = true;
        } else {
            if (hasChanges()) {
                saveExistingMission();
                isSaved = true;
            }
        }

        if (isSaved) {
            // 刷新ToDoList列表
            if (isFinish) {
                view.hideProgress();
                view.showSuccessMessage(R.string.todo_edit_save_success_prompt);
                RxBus.getDefault().post(new UpdateTodoListEvent());
                activity.finish();
                return;
            } else {
                // Intermediate save: the current state becomes the new baseline, so the next
                // hasChanges sees only edits made after this point. Tasks added so far become
                // ordinary tasks that deleteTask marks instead of removing.
                editCount++;
                originalTitle = mission.getTitle();
                addedTasks.clear();

                originalTasks.clear();
                for (int i = 0; i < tasks.size(); i++) {
                    TodoTask task = tasks.get(i);
                    originalTasks.add(copyTask(task));
                }

                view.showTasks(undoneTasks, doneTasks, true);
            }
        } else {
            // Nothing changed: on finish, the list is refreshed only if an earlier intermediate
            // save wrote data.
            if (isFinish) {
                view.hideProgress();
                if (editCount > 0) {
                    RxBus.getDefault().post(new UpdateTodoListEvent());
                }
                activity.finish();
                return;
            }
        }
        // Reached after an intermediate save, or when nothing changed and editing goes on; both
        // cases show the success message.
        view.hideProgress();
        view.showSuccessMessage(R.string.todo_edit_save_success_prompt);
    }

    @Override
    public void addTask(String desc, boolean updateListView) {
        // Empty text adds nothing and leaves the view as it was.
        if (StringUtils.isEmpty(desc)) {
            return;
        }

        TodoTask task = new TodoTask();
        task.setOid(UUID.randomUUID().toString().replace("-", ""));
        task.setUserphone(appNumber);
        task.setVersion("1");
        task.setTaskdescription(desc);
        String now = String.valueOf(System.currentTimeMillis());
        task.setCreatetime(now);
        task.setModifytime(now);
        task.setTopmost("0");
        task.setTaskstatus(0);
        task.setLocaltaskstatus(0);
        task.setDonestatus("0");
        task.setTodoid(mission.getOid());
        // Being in addedTasks is what lets deleteTask drop the task entirely instead of marking it
        // deleted.
        addedTasks.add(task);
        undoneTasks.add(task);
        tasks.add(task);
        Collections.sort(undoneTasks, comparator);
        if (updateListView) {
            view.showTasks(undoneTasks, doneTasks, false);
            view.resetEditor();
        }
    }

    @Override
    public boolean updateTaskDescription(TodoTask task, String desc, boolean updateListView) {
        if (StringUtils.equals(task.getTaskdescription(), desc)) {
            return false;
        }

        if (StringUtils.isEmpty(desc)) {
            return deleteTask(task, updateListView);
        }

        if (task.getTaskstatus() == 3) {
            task.setTaskstatus(1);
            task.setVersion(String.valueOf(Integer.parseInt(task.getVersion()) + 1));
        }

        task.setTaskdescription(desc);
        task.setModifytime(String.valueOf(System.currentTimeMillis()));
        return false;
    }

    /**
     * 删除任务
     * @return 是否是刚创建的任务
     */
    @Override
    public boolean deleteTask(TodoTask task, boolean updateListView) {
        // The display list is chosen by donestatus, the same way the constructor filled the lists.
        List<TodoTask> list = StringUtils.equals(task.getDonestatus(), "0") ?
                undoneTasks : doneTasks;
        list.remove(task);
        if (addedTasks.contains(task)) { // 删除新增加的任务
            addedTasks.remove(task);
            // Returns true because the task has left tasks, which shifts the later indexes that
            // saveMission walks.
            tasks.remove(task);
            return true;
        } else {
            if (task.getTaskstatus() == 3) {
                task.setVersion(String.valueOf(Integer.parseInt(task.getVersion()) + 1));
            }

            // An existing task stays in tasks with taskstatus 2, so the row rewrite on save keeps
            // it, marked deleted; status 3 also raises the version first.
            task.setTaskstatus(2);
            task.setModifytime(String.valueOf(System.currentTimeMillis()));

            if (updateListView) {
                view.showTasks(undoneTasks, doneTasks, false);
            }
            return false;
        }
    }

    @Override
    public void setTaskStarred(TodoTask task, boolean starred, String desc) {
        if (task.getTaskstatus() == 3) {
            task.setTaskstatus(1);
            task.setVersion(String.valueOf(Integer.parseInt(task.getVersion()) + 1));
        }

        task.setTaskdescription(desc);
        task.setModifytime(String.valueOf(System.currentTimeMillis()));
        task.setStarred(starred ? "1" : "0");

        Collections.sort(undoneTasks, comparator);
        view.showTasks(undoneTasks, doneTasks, false);
    }

    /**
     * Puts tasks whose starred is "1" before all others. Within the same group it orders by
     * createtime, with the arguments to StringUtils.compare swapped, so the order is reversed.
     */
    private class TaskComparator implements Comparator {
        public int compareTasks(TodoTask task1, TodoTask task2) {
            boolean starred1 = StringUtils.equals(task1.getStarred(), "1");
            boolean starred2 = StringUtils.equals(task2.getStarred(), "1");
            if (starred1 == starred2) {
                return StringUtils.compare(task2.getCreatetime(), task1.getCreatetime());
            } else {
                // starred2 true means only task2 is starred, so a positive result places task1
                // after it.
                return starred2 ? 1 : -1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareTasks((TodoTask)o1, (TodoTask)o2);
        }
    }
}
