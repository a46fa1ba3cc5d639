/*
 * Builds RecordFragment instances for the dependency injection graph. get() and newFragment()
 * construct a bare fragment, then set its fragment injector, presenter, activity and application
 * from the four held providers through FragmentInjector and RecordFragmentMembersInjector.
 * create() is a static shortcut to the constructor. Every dependency is set before the fragment is
 * returned, so a caller never receives a partly injected instance.
 */
package com.huawei.mobilenotes.ui.record;

import javax.inject.Provider;
import dagger.internal.Factory;

import dagger.android.DispatchingAndroidInjector;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.ui.record.RecordContract.RecordPresenter;


/**
 * Each get() builds a new RecordFragment; each provider is queried once per fragment, so sharing
 * depends on the providers.
 */
public final class RecordFragmentFactory implements Factory<RecordFragment> {
  /**
   * Supplies the dispatching injector for support-library fragments, which FragmentInjector stores
   * on each new fragment.
   */
  private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider;

  private final Provider<RecordPresenter> presenterProvider;

  private final Provider<RecordActivity> activityProvider;

  private final Provider<NoteApplication> appProvider;

  /**
   * Stores the providers without calling them; no dependency is resolved until a fragment is
   * built.
   */
  public RecordFragmentFactory(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
      Provider<RecordPresenter> presenterProvider,
      Provider<RecordActivity> activityProvider,
      Provider<NoteApplication> appProvider) {
    this.injectorProvider = injectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
    this.appProvider = appProvider;
  }

  /**
   * Delegates to newFragment(), so both entry points produce identically injected fragments.
   */
  @Override
  public RecordFragment get() {
    return newFragment();
  }

  public static RecordFragmentFactory create(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
      Provider<RecordPresenter> presenterProvider,
      Provider<RecordActivity> activityProvider,
      Provider<NoteApplication> appProvider) {
    return new RecordFragmentFactory(injectorProvider, presenterProvider, activityProvider, appProvider);
  }

  public RecordFragment newFragment() {
    RecordFragment object = new RecordFragment();
    FragmentInjector.injectFragmentInjector(object, injectorProvider.get());
    RecordFragmentMembersInjector.injectPresenter(object, presenterProvider.get());
    RecordFragmentMembersInjector.injectActivity(object, activityProvider.get());
    RecordFragmentMembersInjector.injectApplication(object, appProvider.get());
    return object;
  }
}
