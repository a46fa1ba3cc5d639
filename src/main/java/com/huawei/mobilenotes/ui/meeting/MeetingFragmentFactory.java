/*
 * Builds MeetingFragment instances for the dependency graph. The constructor and create only store
 * the four providers, so nothing is resolved until get. Each get call makes a new fragment and
 * asks every provider again, then writes the results into the fragment's fields through the static
 * injector helpers. The main activity provider is asked twice per fragment, once for the
 * base-class field and once for the fragment's own activity field.
 */
package com.huawei.mobilenotes.ui.meeting;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.main.MainBaseMembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A plain holder of providers; it keeps no fragment of its own between get calls.
 */
public final class MeetingFragmentFactory implements Factory<MeetingFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<MeetingContract.MeetingPresenter> presenterProvider;

  private final Provider<MainActivity> mainActivityProvider;

  private final Provider<NoteApplication> appProvider;

  public MeetingFragmentFactory(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<MeetingContract.MeetingPresenter> presenterProvider,
      Provider<MainActivity> mainActivityProvider,
      Provider<NoteApplication> appProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.mainActivityProvider = mainActivityProvider;
    this.appProvider = appProvider;
  }

  public static MeetingFragmentFactory create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<MeetingContract.MeetingPresenter> presenterProvider,
      Provider<MainActivity> mainActivityProvider,
      Provider<NoteApplication> appProvider) {
    return new MeetingFragmentFactory(
        fragmentInjectorProvider, presenterProvider, mainActivityProvider, appProvider);
  }

  @Override
  public MeetingFragment get() {
    MeetingFragment instance = new MeetingFragment();
    // Base-class members first, then the fragment's own, as in the class hierarchy.
    FragmentInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    MainBaseMembersInjector.injectMainActivity(instance, mainActivityProvider.get());
    MeetingFragmentInjector.injectPresenter(instance, presenterProvider.get());
    MeetingFragmentInjector.injectActivity(instance, mainActivityProvider.get());
    MeetingFragmentInjector.injectApp(instance, appProvider.get());
    return instance;
  }
}
