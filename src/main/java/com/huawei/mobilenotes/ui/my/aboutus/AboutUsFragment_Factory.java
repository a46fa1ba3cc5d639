/*
 * A Dagger Factory that builds an AboutUsFragment by constructing it and then setting five
 * dependencies from providers. The fragment injector goes in through FragmentInjector, and the
 * presenter, activity, app and downloader go in through AboutUsFragment_MembersInjector. Each get
 * call builds a new fragment and asks each provider once.
 */
package com.huawei.mobilenotes.ui.my.aboutus;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.service.download.DownloadManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutUsFragment_Factory implements Factory<AboutUsFragment> {
  /**
   * The providers are stored without being called and are read only inside provideInstance, so
   * building the factory resolves no dependency.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<AboutUsContract.Presenter> presenterProvider;

  private final Provider<AboutUsActivity> activityProvider;

  private final Provider<NoteApplication> appProvider;

  private final Provider<DownloadManager> downloaderProvider;

  public AboutUsFragment_Factory(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<AboutUsContract.Presenter> presenterProvider, Provider<AboutUsActivity> activityProvider, Provider<NoteApplication> appProvider, Provider<DownloadManager> downloaderProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
    this.appProvider = appProvider;
    this.downloaderProvider = downloaderProvider;
  }

  /**
   * Only forwards to the constructor, keeping the same provider order.
   */
  public static AboutUsFragment_Factory create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<AboutUsContract.Presenter> presenterProvider, Provider<AboutUsActivity> activityProvider, Provider<NoteApplication> appProvider, Provider<DownloadManager> downloaderProvider) {
    return new AboutUsFragment_Factory(fragmentInjectorProvider, presenterProvider, activityProvider, appProvider, downloaderProvider);
  }

  public AboutUsFragment provideInstance() {
    AboutUsFragment fragment = new AboutUsFragment();
    // Injection happens by field after construction, so none of these dependencies exists inside
    // the fragment's constructor.
    FragmentInjector.injectFragmentInjector(fragment, fragmentInjectorProvider.get());
    AboutUsFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
    AboutUsFragment_MembersInjector.injectActivity(fragment, activityProvider.get());
    AboutUsFragment_MembersInjector.injectApp(fragment, appProvider.get());
    AboutUsFragment_MembersInjector.injectDownloader(fragment, downloaderProvider.get());
    return fragment;
  }

  @Override
  public AboutUsFragment get() {
    return provideInstance();
  }
}
