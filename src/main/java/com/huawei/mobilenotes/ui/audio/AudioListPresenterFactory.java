package com.huawei.mobilenotes.ui.audio;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.ui.app.NoteApplication;

/**
 * Creates AudioListPresenter instances from four providers, one per constructor argument, passed
 * in the constructor's order.
 */
public final class AudioListPresenterFactory implements a.b.c_2 {
  private final javax.a.a_2<AudioListActivity> activityProvider;

  private final javax.a.a_2<NoteApplication> noteApplicationProvider;

  private final javax.a.a_2<DaoSession> daoSessionProvider;

  private final javax.a.a_2<PreferenceHelper> preferencesProvider;

  public AudioListPresenterFactory(javax.a.a_2<AudioListActivity> activityProvider,
      javax.a.a_2<NoteApplication> noteApplicationProvider,
      javax.a.a_2<DaoSession> daoSessionProvider,
      javax.a.a_2<PreferenceHelper> preferencesProvider) {
    this.activityProvider = activityProvider;
    this.noteApplicationProvider = noteApplicationProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object b() {
    return newAudioListPresenter();
  }

  public static AudioListPresenterFactory create(
      javax.a.a_2<AudioListActivity> activityProvider,
      javax.a.a_2<NoteApplication> noteApplicationProvider,
      javax.a.a_2<DaoSession> daoSessionProvider,
      javax.a.a_2<PreferenceHelper> preferencesProvider) {
    return new AudioListPresenterFactory(activityProvider, noteApplicationProvider, daoSessionProvider, preferencesProvider);
  }

  /**
   * A new presenter is built on every call; nothing is cached here.
   */
  public AudioListPresenter newAudioListPresenter() {
    return new AudioListPresenter(activityProvider.b(), noteApplicationProvider.b(), daoSessionProvider.b(), preferencesProvider.b());
  }
}
