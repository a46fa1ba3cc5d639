/*
 * Creates a new MyPresenterImpl on each get call. It reads the activity, preferences, DAO session,
 * note API and auth helper from their providers and passes them to the constructor in that order.
 * It keeps no instance of its own, so whether a single presenter is shared depends on how this
 * factory is used. create is a static shortcut for the constructor.
 */
package com.huawei.mobilenotes.ui.my;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPresenterFactory implements Factory<MyPresenterImpl> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<NoteApi> noteApiProvider;

  private final Provider<AuthnHelper> authnHelperProvider;

  public MyPresenterFactory(
      Provider<MainActivity> activityProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<NoteApi> noteApiProvider,
      Provider<AuthnHelper> authnHelperProvider) {
    this.activityProvider = activityProvider;
    this.preferencesProvider = preferencesProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.noteApiProvider = noteApiProvider;
    this.authnHelperProvider = authnHelperProvider;
  }

  @Override
  public MyPresenterImpl get() {
    // The providers are read here, at creation time, not when the factory is built, so each
    // presenter gets whatever the providers return at that moment.
    return new MyPresenterImpl(
        activityProvider.get(),
        preferencesProvider.get(),
        daoSessionProvider.get(),
        noteApiProvider.get(),
        authnHelperProvider.get());
  }

  public static MyPresenterFactory create(
      Provider<MainActivity> activityProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<NoteApi> noteApiProvider,
      Provider<AuthnHelper> authnHelperProvider) {
    return new MyPresenterFactory(
        activityProvider,
        preferencesProvider,
        daoSessionProvider,
        noteApiProvider,
        authnHelperProvider);
  }
}
