package com.huawei.mobilenotes.api.note.request;

import com.huawei.mobilenotes.model.todo.TodoMission;
import com.huawei.mobilenotes.model.todo.TodoTask;

import java.util.List;

public class SyncTodoRequest
{
    List<TodoMission> todos;

    List<TodoTask> todotasks;

    public List<TodoTask> getTodoTasks()
    {
        return todotasks;
    }

    public List<TodoMission> getTodos()
    {
        return todos;
    }

    public void setTodoTasks(List<TodoTask> todotasks)
    {
        this.todotasks = todotasks;
    }

    public void setTodos(List<TodoMission> todos)
    {
        this.todos = todos;
    }
}
