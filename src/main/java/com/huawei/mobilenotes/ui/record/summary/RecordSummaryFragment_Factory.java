/*
 * Produces RecordSummaryFragment instances for Dagger. Each get() builds a new fragment and fills
 * its fields from five providers stored at construction. The providers are queried again on every
 * call, so whether two fragments share a dependency depends on how those providers are scoped.
 */
package com.huawei.mobilenotes.ui.record.summary;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordSummaryFragment_Factory implements Factory<RecordSummaryFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<RecordSummaryContract.Presenter> presenterProvider;

  private final Provider<RecordSummaryActivity> activityProvider;

  private final Provider<NoteApplication> applicationProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  public RecordSummaryFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<RecordSummaryContract.Presenter> presenterProvider,
      Provider<RecordSummaryActivity> activityProvider,
      Provider<NoteApplication> applicationProvider,
      Provider<PreferenceHelper> preferencesProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RecordSummaryFragment get() {
    RecordSummaryFragment instance = new RecordSummaryFragment();
    // Every field is set before the instance is returned, and so before any lifecycle callback
    // such as initViews or onResume can read it. The fragment injector goes first, then the four
    // members.
    FragmentInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    RecordSummaryFragment_MembersInjector.setPresenter(instance, presenterProvider.get());
    RecordSummaryFragment_MembersInjector.setActivity(instance, activityProvider.get());
    RecordSummaryFragment_MembersInjector.setApplication(instance, applicationProvider.get());
    RecordSummaryFragment_MembersInjector.setPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static RecordSummaryFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<RecordSummaryContract.Presenter> presenterProvider,
      Provider<RecordSummaryActivity> activityProvider,
      Provider<NoteApplication> applicationProvider,
      Provider<PreferenceHelper> preferencesProvider) {
    // A static route to the constructor that takes the same arguments in the same order. It does
    // no null checks.
    return new RecordSummaryFragment_Factory(fragmentInjectorProvider, presenterProvider, activityProvider, applicationProvider, preferencesProvider);
  }
}
