package com.huawei.mobilenotes.ui.todo;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.PreferenceHelper;

public final class TodoListPresenterFactory implements a.b.c_2 {
  private final javax.a.a_2<MainActivity> activityProvider;
  private final javax.a.a_2<NoteApplication> appProvider;
  private final javax.a.a_2<DaoSession> daoSessionProvider;
  private final javax.a.a_2<PreferenceHelper> prefsProvider;
  private final javax.a.a_2<SQLiteDatabase> databaseProvider;

  public TodoListPresenterFactory(javax.a.a_2<MainActivity> activityProvider, javax.a.a_2<NoteApplication> appProvider, javax.a.a_2<DaoSession> daoSessionProvider, javax.a.a_2<PreferenceHelper> prefsProvider, javax.a.a_2<SQLiteDatabase> databaseProvider) {
    this.activityProvider = activityProvider;
    this.appProvider = appProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.prefsProvider = prefsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object b() {
    return createPresenter();
  }
  /**
   * Each provider is read at call time, once per presenter.
   */
  public TodoListPresenter createPresenter() {
    return new TodoListPresenter(activityProvider.b(), appProvider.b(), daoSessionProvider.b(), prefsProvider.b(), databaseProvider.b());
  }
  /**
   * Static form of the constructor, taking the same five providers.
   */
  public static TodoListPresenterFactory create(javax.a.a_2<MainActivity> activityProvider, javax.a.a_2<NoteApplication> appProvider, javax.a.a_2<DaoSession> daoSessionProvider, javax.a.a_2<PreferenceHelper> prefsProvider, javax.a.a_2<SQLiteDatabase> databaseProvider) {
    return new TodoListPresenterFactory(activityProvider, appProvider, daoSessionProvider, prefsProvider, databaseProvider);
  }
}
