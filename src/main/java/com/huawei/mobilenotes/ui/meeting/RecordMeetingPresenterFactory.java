/*
 * Dagger factory for RecordMeetingPresenter. The constructor or the static create stores six
 * providers. Each get() calls every provider once, in the order the presenter's constructor takes
 * them, and passes the values to a new presenter. Whether those values are shared or fresh is up
 * to the providers.
 */
package com.huawei.mobilenotes.ui.meeting;

import com.google.gson.Gson;
import com.huawei.mobilenotes.api.convert.ConvertApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordMeetingPresenterFactory implements Factory<RecordMeetingPresenter> {
  /**
   * The providers are held, not their values, so each get() reads the current value of every
   * dependency.
   */
  private final Provider<MainActivity> activityProvider;
  private final Provider<NoteApplication> appProvider;
  private final Provider<PreferenceHelper> preferencesProvider;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<ConvertApi> convertApiProvider;
  private final Provider<Gson> gsonProvider;

  public RecordMeetingPresenterFactory(Provider<MainActivity> activityProvider,
      Provider<NoteApplication> appProvider, Provider<PreferenceHelper> preferencesProvider,
      Provider<DaoSession> daoSessionProvider, Provider<ConvertApi> convertApiProvider,
      Provider<Gson> gsonProvider) {
    this.activityProvider = activityProvider;
    this.appProvider = appProvider;
    this.preferencesProvider = preferencesProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.convertApiProvider = convertApiProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static entry point that matches the constructor argument for argument, so callers can build
   * the factory without calling new.
   */
  public static RecordMeetingPresenterFactory create(Provider<MainActivity> activityProvider,
      Provider<NoteApplication> appProvider, Provider<PreferenceHelper> preferencesProvider,
      Provider<DaoSession> daoSessionProvider, Provider<ConvertApi> convertApiProvider,
      Provider<Gson> gsonProvider) {
    return new RecordMeetingPresenterFactory(activityProvider, appProvider, preferencesProvider,
        daoSessionProvider, convertApiProvider, gsonProvider);
  }

  /**
   * Each call builds a new presenter; sharing is left to the caller's scoping.
   */
  @Override
  public RecordMeetingPresenter get() {
    return new RecordMeetingPresenter(activityProvider.get(), appProvider.get(),
        preferencesProvider.get(), daoSessionProvider.get(), convertApiProvider.get(),
        gsonProvider.get());
  }
}
