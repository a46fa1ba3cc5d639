package com.huawei.mobilenotes.ui.my.aboutus;

import a.b.c_2;
import com.google.gson.Gson;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;

import javax.a.a_2;

/**
 * Creates AboutUsPresenter instances from five providers, one per constructor argument.
 */
public final class AboutUsPresenter_Factory implements c_2 {
  private final a_2<AboutUsActivity> activityProvider;
  private final a_2<PreferenceHelper> prefsProvider;
  private final a_2<Gson> gsonProvider;
  private final a_2<DaoSession> daoProvider;
  private final a_2<NoteApi> apiProvider;

  public AboutUsPresenter_Factory(
      a_2<AboutUsActivity> activityProvider,
      a_2<PreferenceHelper> prefsProvider,
      a_2<Gson> gsonProvider,
      a_2<DaoSession> daoProvider,
      a_2<NoteApi> apiProvider) {
    this.activityProvider = activityProvider;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
    this.daoProvider = daoProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Every call builds a new presenter, and nothing is cached here.
   */
  public AboutUsPresenter get() {
    return new AboutUsPresenter(
        activityProvider.b(),
        prefsProvider.b(),
        gsonProvider.b(),
        daoProvider.b(),
        apiProvider.b());
  }

  @Override
  public Object b() {
    // Delegates to get(), so both entry points produce the same kind of instance.
    return get();
  }

  /**
   * Static entry point that is the same as calling the constructor.
   */
  public static AboutUsPresenter_Factory create(
      a_2<AboutUsActivity> activityProvider,
      a_2<PreferenceHelper> prefsProvider,
      a_2<Gson> gsonProvider,
      a_2<DaoSession> daoProvider,
      a_2<NoteApi> apiProvider) {
    return new AboutUsPresenter_Factory(
        activityProvider, prefsProvider, gsonProvider, daoProvider, apiProvider);
  }
}
