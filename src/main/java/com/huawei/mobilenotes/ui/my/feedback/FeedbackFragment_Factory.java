/*
 * Produces FeedbackFragment instances for injection. Each get creates a new fragment and fills its
 * child-fragment injector, presenter and host activity from the three providers. Every call pulls
 * fresh values, so whether instances are shared depends on the providers' own scoping, and create
 * is a static shortcut to the constructor.
 */
package com.huawei.mobilenotes.ui.my.feedback;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.ui.base.FragmentInjector;

import javax.inject.Provider;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

public final class FeedbackFragment_Factory implements Factory<FeedbackFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider;

  private final Provider<FeedbackContract.Presenter> presenterProvider;

  private final Provider<FeedbackActivity> activityProvider;

  public FeedbackFragment_Factory(Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider, Provider<FeedbackContract.Presenter> presenterProvider, Provider<FeedbackActivity> activityProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public FeedbackFragment get() {
    // The fragment is built with its no-argument constructor and receives dependencies by field
    // assignment afterwards, so none of them are available inside its constructor.
    FeedbackFragment instance = new FeedbackFragment();
    FragmentInjector.injectFragmentInjector(instance, childInjectorProvider.get());
    FeedbackFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    FeedbackFragmentMembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  public static FeedbackFragment_Factory create(Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider, Provider<FeedbackContract.Presenter> presenterProvider, Provider<FeedbackActivity> activityProvider) {
    return new FeedbackFragment_Factory(childInjectorProvider, presenterProvider, activityProvider);
  }
};
