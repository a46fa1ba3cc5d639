/*
 * Builds a MyFragment by creating it directly and then filling its injected fields from providers:
 * first the base-class fragment injector and main activity, then this class's presenter, activity
 * and application. Each get call yields a new fragment and asks every provider again, so any
 * sharing of these objects is decided by the providers themselves. The static create method only
 * wraps the four providers.
 */
package com.huawei.mobilenotes.ui.my;

import dagger.android.DispatchingAndroidInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.main.MainBaseMembersInjector;

public final class MyFragmentFactory implements Factory<MyFragment> {
  private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> fragmentInjectorProvider;

  private final Provider<MainActivity> activityProvider;

  private final Provider<MyContract.MyPresenter> presenterProvider;

  private final Provider<NoteApplication> appProvider;

  public MyFragmentFactory(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> fragmentInjectorProvider,
      Provider<MainActivity> activityProvider,
      Provider<MyContract.MyPresenter> presenterProvider,
      Provider<NoteApplication> appProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.appProvider = appProvider;
  }

  @Override
  public MyFragment get() {
    MyFragment instance = new MyFragment();
    FragmentInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // The activity provider is queried twice, once for the base-class field and once for
    // MyFragment's own field; whether both calls return the same instance depends on the provider.
    MainBaseMembersInjector.injectMainActivity(instance, activityProvider.get());
    // Only stores the presenter; the fragment attaches itself to it later, in lazyInit, not here.
    MyFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    MyFragmentMembersInjector.injectActivity(instance, activityProvider.get());
    MyFragmentMembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static MyFragmentFactory create(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> fragmentInjectorProvider,
      Provider<MainActivity> activityProvider,
      Provider<MyContract.MyPresenter> presenterProvider,
      Provider<NoteApplication> appProvider) {
    return new MyFragmentFactory(
        fragmentInjectorProvider, activityProvider, presenterProvider, appProvider);
  }
}
