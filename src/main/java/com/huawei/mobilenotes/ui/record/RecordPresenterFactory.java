/*
 * Creates RecordPresenterImpl for the injection graph by passing the activity, application,
 * database session and preference helper from its providers to the package-private constructor.
 * get() and newPresenter() take the same path. create() only wraps the constructor.
 */
package com.huawei.mobilenotes.ui.record;

import javax.inject.Provider;
import dagger.internal.Factory;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.PreferenceHelper;


/**
 * Each get() creates a new RecordPresenterImpl, querying every provider once, so presenters are
 * never shared through this factory.
 */
public final class RecordPresenterFactory implements Factory<RecordPresenterImpl> {
  /**
   * The activity supplied here is what the presenter later uses for string lookups, permission
   * checks and recording control.
   */
  private final Provider<RecordActivity> activityProvider;

  private final Provider<NoteApplication> appProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<PreferenceHelper> prefsProvider;

  /**
   * Keeps the providers unresolved; their get() methods run only when a presenter is built, in the
   * order activity, application, session, preferences.
   */
  public RecordPresenterFactory(
      Provider<RecordActivity> activityProvider,
      Provider<NoteApplication> appProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<PreferenceHelper> prefsProvider) {
    this.activityProvider = activityProvider;
    this.appProvider = appProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RecordPresenterImpl get() {
    return newPresenter();
  }

  public static RecordPresenterFactory create(Provider<RecordActivity> activityProvider,
      Provider<NoteApplication> appProvider, Provider<DaoSession> daoSessionProvider,
      Provider<PreferenceHelper> prefsProvider) {
    return new RecordPresenterFactory(activityProvider, appProvider, daoSessionProvider, prefsProvider);
  }

  public RecordPresenterImpl newPresenter() {
    return new RecordPresenterImpl(activityProvider.get(), appProvider.get(), daoSessionProvider.get(), prefsProvider.get());
  }
}
