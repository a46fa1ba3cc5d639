/*
 * Builds SplashPresenter instances for dependency injection. It holds one Provider for each
 * constructor argument and asks every one of them for a value each time get is called, passing the
 * values in the constructor's argument order. The static create method returns the same factory
 * the constructor would.
 */
package com.huawei.mobilenotes.ui.splash;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;

import javax.inject.Provider;

/**
 * This class creates a {@link SplashPresenter}. It also sets its dependencies as stated in
 * {@link SplashPresenter#SplashPresenter(SplashActivity, PreferenceHelper,
 * com.huawei.mobilenotes.greendao.DaoSession, NoteBookManager, NotificationHelper, JumpPacket)}'s
 * constructor
 */
public final class SplashPresenterFactory implements dagger.internal.Factory<SplashPresenter> {
  /**
   * Providers are stored rather than their values, so the arguments are resolved only when get
   * runs.
   */
  private final Provider<SplashActivity> splashActivityProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<NoteBookManager> noteBookManagerProvider;

  private final Provider<NotificationHelper> navigatorProvider;

  private final Provider<JumpPacket> jumpPacketProvider;

  public SplashPresenterFactory(
      Provider<SplashActivity> splashActivityProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<NoteBookManager> noteBookManagerProvider,
      Provider<NotificationHelper> navigatorProvider,
      Provider<JumpPacket> jumpPacketProvider) {
    this.splashActivityProvider = splashActivityProvider;
    this.preferencesProvider = preferencesProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.noteBookManagerProvider = noteBookManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.jumpPacketProvider = jumpPacketProvider;
  }

  /**
   * Each call creates a new presenter and queries every provider again, so whether arguments are
   * shared between presenters depends on how each provider is scoped.
   */
  public SplashPresenter get() {
    return new SplashPresenter(
        splashActivityProvider.get(),
        preferencesProvider.get(),
        daoSessionProvider.get(),
        noteBookManagerProvider.get(),
        navigatorProvider.get(),
        jumpPacketProvider.get());
  }


  /**
   * Static entry point equivalent to calling the constructor with the same providers.
   */
  public static SplashPresenterFactory create(
      Provider<SplashActivity> splashActivityProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<NoteBookManager> noteBookManagerProvider,
      Provider<NotificationHelper> navigatorProvider,
      Provider<JumpPacket> jumpPacketProvider) {
    return new SplashPresenterFactory(
        splashActivityProvider,
        preferencesProvider,
        daoSessionProvider,
        noteBookManagerProvider,
        navigatorProvider,
        jumpPacketProvider);
  }
}
