/*
 * Builds a new AboutUsPresenter on each get(), taking each of the five dependencies from its
 * Provider at that moment rather than when the factory is built.
 */
package com.huawei.mobilenotes.ui.my.aboutus;

import dagger.internal.Factory;
import com.google.gson.Gson;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;

import javax.inject.Provider;

public final class AboutUsPresenter_Factory implements Factory<AboutUsPresenter> {
  private final Provider<AboutUsActivity> activityProvider;
  private final Provider<PreferenceHelper> prefsProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<DaoSession> daoProvider;
  private final Provider<NoteApi> apiProvider;

  public AboutUsPresenter_Factory(
      Provider<AboutUsActivity> activityProvider,
      Provider<PreferenceHelper> prefsProvider,
      Provider<Gson> gsonProvider,
      Provider<DaoSession> daoProvider,
      Provider<NoteApi> apiProvider) {
    this.activityProvider = activityProvider;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
    this.daoProvider = daoProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Calls every provider anew, so whether parts are shared depends on the providers, not on this
   * factory.
   */
  public AboutUsPresenter get() {
    return new AboutUsPresenter(
        activityProvider.get(),
        prefsProvider.get(),
        gsonProvider.get(),
        daoProvider.get(),
        apiProvider.get());
  }

  /**
   * Returns the same result as get(): a new presenter on each call.
   */
  public Object b() {
    return get();
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static AboutUsPresenter_Factory create(
      Provider<AboutUsActivity> activityProvider,
      Provider<PreferenceHelper> prefsProvider,
      Provider<Gson> gsonProvider,
      Provider<DaoSession> daoProvider,
      Provider<NoteApi> apiProvider) {
    return new AboutUsPresenter_Factory(
        activityProvider, prefsProvider, gsonProvider, daoProvider, apiProvider);
  }
}
