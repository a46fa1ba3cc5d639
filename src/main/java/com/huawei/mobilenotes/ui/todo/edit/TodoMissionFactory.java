package com.huawei.mobilenotes.ui.todo.edit;

import com.huawei.mobilenotes.model.todo.TodoMission;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TodoMissionFactory implements Factory<TodoMission> {
  private final Provider<TodoEditActivity> activityProvider;

  public TodoMissionFactory(Provider<TodoEditActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static TodoMissionFactory create(Provider<TodoEditActivity> activityProvider) {
    return new TodoMissionFactory(activityProvider);
  }

  @Override
  public TodoMission get() {
    return provideTodoMission();
  }

  public TodoMission provideTodoMission() {
    // The activity provider is queried on each call, so the mission is read from the intent again
    // each time.
    return Preconditions.checkNotNull(TodoEditActivityModule.provideMission(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
