/*
 * Creates a ShareFragment and fills its dependencies in one get() call. The fragment injector goes
 * in through FragmentInjector, then the presenter, host activity and application through
 * ShareFragment_MembersInjector. Every provider is queried anew on each get(), so each call yields
 * a new, fully injected fragment.
 */
package com.huawei.mobilenotes.ui.my.shareApp;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShareFragment_Factory implements Factory<ShareFragment> {
  private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider;

  private final Provider<ShareContract.Presenter> presenterProvider;

  private final Provider<ShareActivity> activityProvider;

  private final Provider<NoteApplication> applicationProvider;

  public ShareFragment_Factory(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider, 
      Provider<ShareContract.Presenter> presenterProvider, 
      Provider<ShareActivity> activityProvider, 
      Provider<NoteApplication> applicationProvider) {
    this.injectorProvider = injectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ShareFragment get() {
    // The fragment is built with its no-argument constructor, so the injected fields are still
    // unset while it runs; code in that constructor cannot use them.
    ShareFragment instance = new ShareFragment();
    FragmentInjector.injectFragmentInjector(instance, injectorProvider.get());
    ShareFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    ShareFragment_MembersInjector.injectActivity(instance, activityProvider.get());
    ShareFragment_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ShareFragment_Factory create(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider, 
      Provider<ShareContract.Presenter> presenterProvider, 
      Provider<ShareActivity> activityProvider, 
      Provider<NoteApplication> applicationProvider) {
    return new ShareFragment_Factory(injectorProvider, presenterProvider, activityProvider, applicationProvider);
  }
}
