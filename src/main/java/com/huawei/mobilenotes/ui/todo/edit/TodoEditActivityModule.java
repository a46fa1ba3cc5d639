/*
 * Reads the mission and its task list from the edit activity's launch intent, so the presenter can
 * be built both for a new mission and for an existing one.
 */
package com.huawei.mobilenotes.ui.todo.edit;

import com.huawei.mobilenotes.model.todo.TodoMission;
import com.huawei.mobilenotes.model.todo.TodoTask;

import java.util.ArrayList;
import java.util.List;

public abstract class TodoEditActivityModule {
  static TodoMission provideMission(TodoEditActivity activity) {
    TodoMission mission = activity.getIntent().getParcelableExtra("com.huawei.mobilenotes.extra.TODO_MISSION");
    // A missing extra yields a fresh mission; attachView treats one with an empty oid as new.
    return mission == null ? new TodoMission() : mission;
  }

  static List<TodoTask> provideTasks(TodoEditActivity activity) {
    List<TodoTask> tasks =
        activity.getIntent().getParcelableArrayListExtra("com.huawei.mobilenotes.extra.TODO_TASKS");
    return tasks == null ? new ArrayList<TodoTask>() : tasks;
  }
}
