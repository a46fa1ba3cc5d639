/*
 * Creates a SplashFragment and fills its fields from four providers: the fragment-level Android
 * injector goes in through FragmentInjector, and the presenter, host activity and application
 * through SplashFragmentMembersInjector. Each get builds a new fragment, so SplashActivity's lazy
 * provider decides how often one is made.
 */
package com.huawei.mobilenotes.ui.splash;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SplashFragmentFactory implements Factory<SplashFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  private final Provider<SplashContract.Presenter> presenterProvider;

  private final Provider<SplashActivity> activityProvider;

  private final Provider<NoteApplication> applicationProvider;

  public SplashFragmentFactory(Provider<DispatchingAndroidInjector<Fragment>> injectorProvider, Provider<SplashContract.Presenter> presenterProvider, Provider<SplashActivity> activityProvider, Provider<NoteApplication> applicationProvider) {
    this.injectorProvider = injectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SplashFragment get() {
    SplashFragment instance = new SplashFragment();
    // All fields are set right after construction, before the fragment reaches any lifecycle
    // callback that reads them.
    FragmentInjector.injectFragmentInjector(instance, injectorProvider.get());
    SplashFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    SplashFragmentMembersInjector.injectActivity(instance, activityProvider.get());
    SplashFragmentMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Static creator that only wraps the constructor.
   */
  public static SplashFragmentFactory create(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider,
      Provider<SplashContract.Presenter> presenterProvider,
      Provider<SplashActivity> activityProvider, Provider<NoteApplication> applicationProvider) {
    return new SplashFragmentFactory(injectorProvider, presenterProvider, activityProvider, applicationProvider);
  }
}
