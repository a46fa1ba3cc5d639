package com.huawei.mobilenotes.ui.todo.edit;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.todo.TodoMission;
import com.huawei.mobilenotes.model.todo.TodoTask;
import com.huawei.mobilenotes.util.PreferenceHelper;

import java.util.List;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TodoEditPresenterFactory implements Factory<TodoEditPresenterImpl> {
  private final Provider<TodoEditActivity> activityProvider;

  private final Provider<DaoSession> daoProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<TodoMission> missionProvider;

  /**
   * Supplies the raw task list; the presenter splits it by donestatus and hides tasks whose
   * taskstatus is 2.
   */
  private final Provider<List<TodoTask>> tasksProvider;

  public TodoEditPresenterFactory(Provider<TodoEditActivity> activityProvider,
      Provider<DaoSession> daoProvider, Provider<PreferenceHelper> preferencesProvider,
      Provider<TodoMission> missionProvider, Provider<List<TodoTask>> tasksProvider) {
    this.activityProvider = activityProvider;
    this.daoProvider = daoProvider;
    this.preferencesProvider = preferencesProvider;
    this.missionProvider = missionProvider;
    this.tasksProvider = tasksProvider;
  }

  public static TodoEditPresenterFactory create(Provider<TodoEditActivity> activityProvider,
      Provider<DaoSession> daoProvider, Provider<PreferenceHelper> preferencesProvider,
      Provider<TodoMission> missionProvider, Provider<List<TodoTask>> tasksProvider) {
    return new TodoEditPresenterFactory(activityProvider, daoProvider, preferencesProvider, missionProvider, tasksProvider);
  }

  @Override
  public TodoEditPresenterImpl get() {
    return createPresenter();
  }

  public TodoEditPresenterImpl createPresenter() {
    // The argument order must match the presenter constructor. The presenter only iterates the
    // supplied list and copies its elements into its own lists.
    return new TodoEditPresenterImpl(activityProvider.get(), daoProvider.get(), preferencesProvider.get(), missionProvider.get(), tasksProvider.get());
  }
}
