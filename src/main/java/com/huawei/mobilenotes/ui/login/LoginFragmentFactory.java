/*
 * Dagger factory that builds a new LoginFragment on every get() and fills its fields before
 * returning it. createInstance calls the constructor and then writes four fields in turn: the
 * fragment injector, the presenter, the owning LoginActivity and the application. Each value is
 * taken fresh from its provider, so whether fragments share a presenter or activity depends on the
 * providers passed to create.
 */
package com.huawei.mobilenotes.ui.login;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginFragmentFactory implements Factory {
  private final Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  private final Provider<LoginContract.LoginPresenter> presenterProvider;

  private final Provider<LoginActivity> activityProvider;

  private final Provider<NoteApplication> applicationProvider;

  public LoginFragmentFactory(Provider<DispatchingAndroidInjector<Fragment>> injectorProvider,
      Provider<LoginContract.LoginPresenter> presenterProvider, Provider<LoginActivity> activityProvider,
      Provider<NoteApplication> applicationProvider) {
    this.injectorProvider = injectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
    this.applicationProvider = applicationProvider;
  }

  public static LoginFragmentFactory create(Provider<DispatchingAndroidInjector<Fragment>> injectorProvider, Provider<LoginContract.LoginPresenter> presenterProvider, Provider<LoginActivity> activityProvider, Provider<NoteApplication> applicationProvider) {
    return new LoginFragmentFactory(injectorProvider, presenterProvider, activityProvider, applicationProvider);
  }

  public LoginFragment createInstance() {
    LoginFragment instance = new LoginFragment();
    // The dispatching injector goes in through the shared base-fragment setter, while the other
    // three fields use LoginFragmentInjector. All four are set before the instance is returned, so
    // callers never receive a partly filled fragment.
    FragmentInjector.injectFragmentInjector(instance, injectorProvider.get());
    LoginFragmentInjector.injectFragmentPresenter(instance, presenterProvider.get());
    LoginFragmentInjector.injectFragmentActivity(instance, activityProvider.get());
    LoginFragmentInjector.injectFragmentApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
