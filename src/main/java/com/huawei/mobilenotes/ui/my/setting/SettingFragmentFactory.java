/*
 * Builds SettingFragment instances. Each get() constructs a new fragment and then fills its
 * child-fragment injector, presenter, host activity and application, calling get() on the matching
 * provider for each value. create is a static shortcut to the constructor. The providers are
 * stored as given, and none of them is called until get().
 */
package com.huawei.mobilenotes.ui.my.setting;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingFragmentFactory implements Factory<SettingFragment> {
  /**
   * Supplies the DispatchingAndroidInjector that FragmentInjector stores in the fragment for its
   * child fragments.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider;

  private final Provider<SettingContract.SettingPresenter> presenterProvider;

  private final Provider<SettingActivity> activityProvider;

  private final Provider<NoteApplication> appProvider;

  public SettingFragmentFactory(Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider, Provider<SettingContract.SettingPresenter> presenterProvider, Provider<SettingActivity> activityProvider, Provider<NoteApplication> appProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
    this.appProvider = appProvider;
  }

  /**
   * Every call returns a distinct fragment. Whether the presenter, activity and application are
   * shared between calls depends on the scope of the providers passed in.
   */
  @Override
  public SettingFragment get() {
    SettingFragment instance = new SettingFragment();
    // The base FragmentInjector field is filled first, then SettingFragment's own fields through
    // SettingFragmentMembersInjector.
    FragmentInjector.injectFragmentInjector(instance, childInjectorProvider.get());
    SettingFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    SettingFragmentMembersInjector.injectActivity(instance, activityProvider.get());
    SettingFragmentMembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static SettingFragmentFactory create(Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider, Provider<SettingContract.SettingPresenter> presenterProvider, Provider<SettingActivity> activityProvider, Provider<NoteApplication> appProvider) {
    return new SettingFragmentFactory(childInjectorProvider, presenterProvider, activityProvider, appProvider);
  }
}
