package com.huawei.mobilenotes.ui.record.detail;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;

import a.b.c_2;
import javax.a.a_2;

/**
 * Creates RecordSharePresenter from its three held dependencies.
 */
public final class RecordSharePresenterFactory implements c_2 {
  private final a_2<RecordDetailActivity> activityProvider;

  private final a_2<DaoSession> daoSessionProvider;

  private final a_2<PreferenceHelper> settingsProvider;

  public RecordSharePresenterFactory(a_2<RecordDetailActivity> activityProvider,
      a_2<DaoSession> daoSessionProvider, a_2<PreferenceHelper> settingsProvider) {
    this.activityProvider = activityProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.settingsProvider = settingsProvider;
  }

  public static RecordSharePresenterFactory create(
      a_2<RecordDetailActivity> activityProvider, a_2<DaoSession> daoSessionProvider,
      a_2<PreferenceHelper> settingsProvider) {
    return new RecordSharePresenterFactory(activityProvider, daoSessionProvider, settingsProvider);
  }

  /**
   * Each call builds a new presenter, so instances are never shared between callers.
   */
  public RecordSharePresenter get() {
    return new RecordSharePresenter(
        activityProvider.b(), daoSessionProvider.b(), settingsProvider.b());
  }

  @Override
  public Object b() {
    return get();
  }
}
