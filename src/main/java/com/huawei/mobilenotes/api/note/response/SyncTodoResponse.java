/*
 * Response for syncing to-do data: a list of missions and a list of tasks. The fields have package
 * access, so other classes in this package can set them directly.
 */
package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.todo.TodoMission;
import com.huawei.mobilenotes.model.todo.TodoTask;

import java.util.List;

/**
 * 同步待办数据的返回
 */
public class SyncTodoResponse extends BaseResponse<SyncTodoResponse.Data> {

    public static class Data {
        List<TodoMission> todos;
        List<TodoTask>    todotasks;

        public List<TodoMission> getTodos() {
            return todos;
        }

        public List<TodoTask> getTodotasks() {
            return todotasks;
        }

        public void setTodos(List<TodoMission> todos) {
            this.todos = todos;
        }

        public void setTodotasks(List<TodoTask> todotasks) {
            this.todotasks = todotasks;
        }

        /**
         * Joins each non-null list item by item, one per line, behind a fixed prefix; for two
         * missions a and b and no tasks it gives "JC_data: a\nb\n". A null list is skipped rather
         * than failing.
         */
        @Override
        public String toString() {
            String result = "";
            if (todos != null) {
                for (TodoMission todoItem : todos) {
                    result += todoItem.toString() + "\n";
                }
            }
            if (todotasks != null) {
                for (TodoTask todotaskItem : todotasks) {
                    result += todotaskItem.toString() + "\n";
                }
            }
            return "JC_data: " + result;
        }
    }
}
