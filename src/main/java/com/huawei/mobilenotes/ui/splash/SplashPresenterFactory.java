package com.huawei.mobilenotes.ui.splash;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;

import javax.a.a_2;

/**
 * This class creates a {@link SplashPresenter}. It also sets its dependencies as stated in
 * {@link SplashPresenter#SplashPresenter(SplashActivity, PreferenceHelper,
 * com.huawei.mobilenotes.greendao.DaoSession, NoteBookManager, NotificationHelper, JumpPacket)}'s
 * constructor
 */
public final class SplashPresenterFactory implements a.b.c_2 {
  private final a_2<SplashActivity> splashActivityProvider;

  private final a_2<PreferenceHelper> preferencesProvider;

  private final a_2<DaoSession> daoSessionProvider;

  private final a_2<NoteBookManager> noteBookManagerProvider;

  private final a_2<NotificationHelper> navigatorProvider;

  private final a_2<JumpPacket> jumpPacketProvider;

  public SplashPresenterFactory(
      a_2<SplashActivity> splashActivityProvider,
      a_2<PreferenceHelper> preferencesProvider,
      a_2<DaoSession> daoSessionProvider,
      a_2<NoteBookManager> noteBookManagerProvider,
      a_2<NotificationHelper> navigatorProvider,
      a_2<JumpPacket> jumpPacketProvider) {
    this.splashActivityProvider = splashActivityProvider;
    this.preferencesProvider = preferencesProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.noteBookManagerProvider = noteBookManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.jumpPacketProvider = jumpPacketProvider;
  }

  /**
   * Each call builds a new presenter and reads every dependency from its provider at that moment.
   */
  public SplashPresenter get() {
    return new SplashPresenter(
        splashActivityProvider.b(),
        preferencesProvider.b(),
        daoSessionProvider.b(),
        noteBookManagerProvider.b(),
        navigatorProvider.b(),
        jumpPacketProvider.b());
  }

  /**
   * Delegates to get(), so both entry points produce a fresh instance.
   */
  @Override
  public Object b() {
    return get();
  }

  /**
   * This is a static equivalent of the constructor. The arguments must be given in the same order
   * as the SplashPresenter constructor parameters.
   */
  public static SplashPresenterFactory create(
      a_2<SplashActivity> splashActivityProvider,
      a_2<PreferenceHelper> preferencesProvider,
      a_2<DaoSession> daoSessionProvider,
      a_2<NoteBookManager> noteBookManagerProvider,
      a_2<NotificationHelper> navigatorProvider,
      a_2<JumpPacket> jumpPacketProvider) {
    return new SplashPresenterFactory(
        splashActivityProvider,
        preferencesProvider,
        daoSessionProvider,
        noteBookManagerProvider,
        navigatorProvider,
        jumpPacketProvider);
  }
}
