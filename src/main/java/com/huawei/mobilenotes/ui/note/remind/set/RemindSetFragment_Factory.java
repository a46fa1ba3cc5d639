/*
 * Builds RemindSetFragment instances for Dagger: each get() creates a new fragment and fills it
 * from the three providers. The child fragment injector goes in through the base-class helper
 * FragmentInjector, the presenter and host activity through RemindSetFragment_MembersInjector.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import android.support.v4.app.Fragment;

import javax.inject.Provider;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import com.huawei.mobilenotes.ui.base.FragmentInjector;

public final class RemindSetFragment_Factory implements Factory<RemindSetFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider;

  private final Provider<RemindSetContract.Presenter> presenterProvider;

  private final Provider<RemindSetActivity> activityProvider;

  public RemindSetFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider,
      Provider<RemindSetContract.Presenter> presenterProvider,
      Provider<RemindSetActivity> activityProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public RemindSetFragment get() {
    return newInstance();
  }

  public static RemindSetFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider,
      Provider<RemindSetContract.Presenter> presenterProvider,
      Provider<RemindSetActivity> activityProvider) {
    return new RemindSetFragment_Factory(
        childInjectorProvider,
        presenterProvider,
        activityProvider);
  }

  /**
   * The providers are queried on every call, so whether the presenter and activity are shared is
   * decided by the providers themselves; all three fields are set before the fragment is returned,
   * so its lifecycle callbacks can use presenter and activity directly.
   */
  public RemindSetFragment newInstance() {
    RemindSetFragment instance = new RemindSetFragment();
    FragmentInjector.injectFragmentInjector(instance, childInjectorProvider.get());
    RemindSetFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    RemindSetFragment_MembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }
}
