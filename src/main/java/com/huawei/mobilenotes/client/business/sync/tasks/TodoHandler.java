/*
 * Applies one to-do record to the local database, matching stored rows by the to-do's oid.
 */
package com.huawei.mobilenotes.client.business.sync.tasks;

import android.content.ContentValues;
import android.content.Context;

import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.db.DBUtils;
import com.huawei.mobilenotes.framework.core.pojo.MyTodo;

public class TodoHandler implements ResultEntity<MyTodo>{
    private MyTodo todo;

    public TodoHandler(MyTodo todo) {
        this.todo = todo;
    }

    @Override
    public void insert(Context context) {
        // Status 3 is set on the object before it is written, for both insert and update.
        todo.setTodoStatus(3);
        DBObjectQuery.MyTodoDBOption.createTodo(context, todo);
    }

    @Override
    public void update(Context context) {
        todo.setTodoStatus(3);
        DBObjectQuery.MyTodoDBOption.updateTodo(context, todo);
    }

    @Override
    public void delete(Context context) {
        // Rows are removed from both tables by oid, so the to-do and its task rows go together.
        DBUtils.delete(context, "notes_todo", "todo_oid= ?", new String[] { todo.getOid() });
        DBUtils.delete(context, "todo_task", "todo_oid= ?", new String[] { todo.getOid() });
    }

    @Override
    public int getStatus() {
        return todo.getTodoStatus();
    }

    @Override
    public void sync(Context context) {
        // Only the stored status column changes. The in-memory to-do keeps its old status, so
        // getStatus can differ from the database afterwards.
        ContentValues cv = new ContentValues();
        cv.put("status", Integer.valueOf(3));
        DBUtils.update(context, "notes_todo", cv, "todo_oid= ?", new String[] { todo.getOid() });
    }

}
