/*
 * Builds RecordSharePresenter instances for Dagger from three providers.
 */
package com.huawei.mobilenotes.ui.record.detail;

import javax.inject.Provider;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;

public final class RecordSharePresenterFactory implements Factory<RecordSharePresenter> {
  private final Provider<RecordDetailActivity> activityProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<PreferenceHelper> settingsProvider;

  public RecordSharePresenterFactory(Provider<RecordDetailActivity> activityProvider,
      Provider<DaoSession> daoSessionProvider, Provider<PreferenceHelper> settingsProvider) {
    this.activityProvider = activityProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static RecordSharePresenterFactory create(
      Provider<RecordDetailActivity> activityProvider, Provider<DaoSession> daoSessionProvider,
      Provider<PreferenceHelper> settingsProvider) {
    return new RecordSharePresenterFactory(activityProvider, daoSessionProvider, settingsProvider);
  }

  /**
   * Pulls from each provider on every call and returns a new presenter each time. Nothing is
   * cached here, so any sharing has to come from the providers' own scoping.
   */
  @Override
  public RecordSharePresenter get() {
    return new RecordSharePresenter(
        activityProvider.get(), daoSessionProvider.get(), settingsProvider.get());
  }
}
