package com.huawei.mobilenotes.ui.todo;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TodoListPresenterFactory implements Factory<TodoListPresenter> {
  private final Provider<MainActivity> activityProvider;
  private final Provider<NoteApplication> appProvider;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<PreferenceHelper> prefsProvider;
  private final Provider<SQLiteDatabase> databaseProvider;

  /**
   * Only stores the providers; none is called until a presenter is built.
   */
  public TodoListPresenterFactory(Provider<MainActivity> activityProvider, Provider<NoteApplication> appProvider, Provider<DaoSession> daoSessionProvider, Provider<PreferenceHelper> prefsProvider, Provider<SQLiteDatabase> databaseProvider) {
    this.activityProvider = activityProvider;
    this.appProvider = appProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.prefsProvider = prefsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TodoListPresenter get() {
    return createPresenter();
  }
  /**
   * Calls each provider once per presenter, in constructor order.
   */
  public TodoListPresenter createPresenter() {
    return new TodoListPresenter(activityProvider.get(), appProvider.get(), daoSessionProvider.get(), prefsProvider.get(), databaseProvider.get());
  }
  /**
   * Static entry point that creates the factory, taking the same providers as the constructor.
   */
  public static TodoListPresenterFactory create(Provider<MainActivity> activityProvider, Provider<NoteApplication> appProvider, Provider<DaoSession> daoSessionProvider, Provider<PreferenceHelper> prefsProvider, Provider<SQLiteDatabase> databaseProvider) {
    return new TodoListPresenterFactory(activityProvider, appProvider, daoSessionProvider, prefsProvider, databaseProvider);
  }
}
