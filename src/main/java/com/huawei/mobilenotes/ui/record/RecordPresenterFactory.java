package com.huawei.mobilenotes.ui.record;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.PreferenceHelper;

import javax.a.a_2;

/**
 * Each b() creates a new RecordPresenterImpl, querying every provider once, so presenters are
 * never shared through this factory.
 */
public final class RecordPresenterFactory implements a.b.c_2 {
  private final a_2<RecordActivity> activityProvider;

  private final a_2<NoteApplication> appProvider;

  private final a_2<DaoSession> daoSessionProvider;

  private final a_2<PreferenceHelper> prefsProvider;

  public RecordPresenterFactory(
      a_2<RecordActivity> activityProvider,
      a_2<NoteApplication> appProvider,
      a_2<DaoSession> daoSessionProvider,
      a_2<PreferenceHelper> prefsProvider) {
    this.activityProvider = activityProvider;
    this.appProvider = appProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public Object b() {
    return newPresenter();
  }

  public static RecordPresenterFactory create(a_2<RecordActivity> activityProvider,
      a_2<NoteApplication> appProvider, a_2<DaoSession> daoSessionProvider,
      a_2<PreferenceHelper> prefsProvider) {
    return new RecordPresenterFactory(activityProvider, appProvider, daoSessionProvider, prefsProvider);
  }

  public RecordPresenterImpl newPresenter() {
    // Argument order matches the package-private constructor: activity, application, DAO session,
    // preferences.
    return new RecordPresenterImpl(activityProvider.b(), appProvider.b(), daoSessionProvider.b(), prefsProvider.b());
  }
}
