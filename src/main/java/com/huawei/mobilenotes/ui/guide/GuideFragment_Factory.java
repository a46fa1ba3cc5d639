/*
 * Builds a wired GuideFragment for Dagger. Each get() creates a new fragment, sets its fragment
 * injector through FragmentInjector, and then sets its presenter and host activity through
 * GuideFragmentInjector. The three providers are stored as given and queried on every call, so
 * whether a presenter or activity is shared depends on how those providers are scoped.
 */
package com.huawei.mobilenotes.ui.guide;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.ui.guide.GuideContract.GuidePresenter;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideFragment_Factory implements Factory<GuideFragment> {
  private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider;

  private final Provider<GuidePresenter> presenterProvider;

  private final Provider<GuideActivity> activityProvider;

  public GuideFragment_Factory(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
      Provider<GuidePresenter> presenterProvider,
      Provider<GuideActivity> activityProvider) {
    this.injectorProvider = injectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public GuideFragment get() {
    // Each call returns a new instance. GuideActivity reaches this through a Lazy, and only when
    // its container is empty.
    GuideFragment guideFragment = new GuideFragment();
    FragmentInjector.injectFragmentInjector(guideFragment, injectorProvider.get());
    GuideFragmentInjector.setPresenter(guideFragment, presenterProvider.get());
    GuideFragmentInjector.setActivity(guideFragment, activityProvider.get());
    return guideFragment;
  }

  public static GuideFragment_Factory create(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
      Provider<GuidePresenter> presenterProvider,
      Provider<GuideActivity> activityProvider) {
    return new GuideFragment_Factory(injectorProvider, presenterProvider, activityProvider);
  }
}
