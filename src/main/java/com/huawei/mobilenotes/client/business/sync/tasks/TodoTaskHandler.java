package com.huawei.mobilenotes.client.business.sync.tasks;

import android.content.ContentValues;
import android.content.Context;

import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.db.DBUtils;
import com.huawei.mobilenotes.framework.core.pojo.TodoTask;

public class TodoTaskHandler implements ResultEntity<TodoTask> {

    private TodoTask task;

    public TodoTaskHandler(TodoTask task) {
        this.task = task;
    }

    @Override
    public void insert(Context context) {
        // The status is set on the object before createTask, so the stored row carries it.
        task.setTaskStatus(3);
        DBObjectQuery.MyTodoDBOption.createTask(context, task);
    }

    @Override
    public void update(Context context) {
        task.setTaskStatus(3);
        DBObjectQuery.MyTodoDBOption.updateTask(context, task);
    }

    @Override
    public void delete(Context context) {
        DBObjectQuery.MyTodoDBOption.deleteTask(context, task);
    }

    @Override
    public int getStatus() {
        return task.getTaskStatus();
    }

    @Override
    public void sync(Context context) {
        // 只修改状态
        ContentValues values = new ContentValues();
        values.put("status", 3);
        // Matches on the task_oid column with the task's id, so only that row gets the new status
        // and its other columns stay as they are.
        DBUtils.update(context, "todo_task", values, "task_oid= ?",
                new String[] { task.getTaskId() });
    }

}
