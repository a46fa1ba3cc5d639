/*
 * Builds LoginPresenter for Dagger from nine providers. It holds the providers and queries all of
 * them on every get, so each get constructs a new presenter from whatever the providers return at
 * that moment. create is a static shortcut for the constructor.
 */
package com.huawei.mobilenotes.ui.login;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final Provider<LoginActivity> activityProvider;
  private final Provider<NoteApplication> appProvider;
  private final Provider<AuthnHelper> authnHelperProvider;
  private final Provider<NoteApi> noteApiProvider;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<PreferenceHelper> preferencesProvider;
  private final Provider<NoteBookManager> noteBookManagerProvider;
  /**
   * get unboxes this value when calling the constructor, so the provider must not return null.
   */
  private final Provider<Boolean> tokenExpiredProvider;
  private final Provider<JumpPacket> jumpPacketProvider;

  public LoginPresenterFactory(
      Provider<LoginActivity> activityProvider,
      Provider<NoteApplication> appProvider,
      Provider<AuthnHelper> authnHelperProvider,
      Provider<NoteApi> noteApiProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<NoteBookManager> noteBookManagerProvider,
      Provider<Boolean> tokenExpiredProvider,
      Provider<JumpPacket> jumpPacketProvider) {
    this.activityProvider = activityProvider;
    this.appProvider = appProvider;
    this.authnHelperProvider = authnHelperProvider;
    this.noteApiProvider = noteApiProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.preferencesProvider = preferencesProvider;
    this.noteBookManagerProvider = noteBookManagerProvider;
    this.tokenExpiredProvider = tokenExpiredProvider;
    this.jumpPacketProvider = jumpPacketProvider;
  }

  @Override
  public LoginPresenter get() {
    // Providers are queried in constructor order and nothing is cached; any scoping has to come
    // from the providers themselves.
    return new LoginPresenter(
            activityProvider.get(),
            appProvider.get(),
            authnHelperProvider.get(),
            noteApiProvider.get(),
            daoSessionProvider.get(),
            preferencesProvider.get(),
            noteBookManagerProvider.get(),
            tokenExpiredProvider.get(),
            jumpPacketProvider.get());
  }

  public static LoginPresenterFactory create(
      Provider<LoginActivity> activityProvider,
      Provider<NoteApplication> appProvider,
      Provider<AuthnHelper> authnHelperProvider,
      Provider<NoteApi> noteApiProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<NoteBookManager> noteBookManagerProvider,
      Provider<Boolean> tokenExpiredProvider,
      Provider<JumpPacket> jumpPacketProvider) {
    // Performs no checks. A null provider only fails later, when get calls it.
    return new LoginPresenterFactory(
        activityProvider,
        appProvider,
        authnHelperProvider,
        noteApiProvider,
            daoSessionProvider,
            preferencesProvider,
            noteBookManagerProvider,
            tokenExpiredProvider,
            jumpPacketProvider);
  }
}
