package com.huawei.mobilenotes.ui.todo.edit;

import com.huawei.mobilenotes.model.todo.TodoTask;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TodoTaskListFactory implements Factory<List<TodoTask>> {
  private final Provider<TodoEditActivity> activityProvider;

  public TodoTaskListFactory(Provider<TodoEditActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static TodoTaskListFactory create(Provider<TodoEditActivity> activityProvider) {
    return new TodoTaskListFactory(activityProvider);
  }

  @Override
  public List<TodoTask> get() {
    return provideTodoTaskList();
  }

  public List<TodoTask> provideTodoTaskList() {
    // A new list is read from the intent on each call; the presenter copies its elements into its
    // own lists.
    return Preconditions.checkNotNull(TodoEditActivityModule.provideTasks(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
