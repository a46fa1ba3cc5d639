/*
 * Builds AudioListPresenter for Dagger. Each get() pulls a value from each of the four providers
 * and passes them to the presenter's constructor, so every call yields a new presenter instance.
 */
package com.huawei.mobilenotes.ui.audio;

import javax.inject.Provider;
import dagger.internal.Factory;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.ui.app.NoteApplication;

public final class AudioListPresenterFactory implements Factory<AudioListPresenter> {
  private final Provider<AudioListActivity> activityProvider;

  private final Provider<NoteApplication> noteApplicationProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  public AudioListPresenterFactory(Provider<AudioListActivity> activityProvider,
      Provider<NoteApplication> noteApplicationProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<PreferenceHelper> preferencesProvider) {
    this.activityProvider = activityProvider;
    this.noteApplicationProvider = noteApplicationProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AudioListPresenter get() {
    return newAudioListPresenter();
  }

  /**
   * Only wraps the four providers; nothing is resolved until get() is called.
   */
  public static AudioListPresenterFactory create(
      Provider<AudioListActivity> activityProvider,
      Provider<NoteApplication> noteApplicationProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<PreferenceHelper> preferencesProvider) {
    return new AudioListPresenterFactory(activityProvider, noteApplicationProvider, daoSessionProvider, preferencesProvider);
  }

  public AudioListPresenter newAudioListPresenter() {
    // Provider order matches the constructor's parameters: activity, application, DAO session,
    // preferences.
    return new AudioListPresenter(activityProvider.get(), noteApplicationProvider.get(), daoSessionProvider.get(), preferencesProvider.get());
  }
}
