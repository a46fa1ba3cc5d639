/*
 * Builds a ResetPwdFragment and fills its dependencies from three providers. get() delegates to
 * newInstance(), which creates the fragment and sets the fragment injector, then the presenter,
 * then the LoginActivity, pulling a value from each provider on every call. The static create()
 * only wraps the constructor.
 */
package com.huawei.mobilenotes.ui.login.reset;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.ui.login.LoginActivity;

import javax.inject.Provider;

public final class ResetPwdFragment_Factory implements Factory<ResetPwdFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  private final Provider<ResetPwdContract.ResetPwdPresenter> presenterProvider;

  private final Provider<LoginActivity> activityProvider;

  public ResetPwdFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider,
      Provider<ResetPwdContract.ResetPwdPresenter> presenterProvider,
      Provider<LoginActivity> activityProvider) {
      this.injectorProvider = injectorProvider;
      this.presenterProvider = presenterProvider;
      this.activityProvider = activityProvider;
  }

  public static ResetPwdFragment_Factory create(Provider<DispatchingAndroidInjector<Fragment>> injectorProvider, Provider<ResetPwdContract.ResetPwdPresenter> presenterProvider, Provider<LoginActivity> activityProvider) {
      return new ResetPwdFragment_Factory(injectorProvider, presenterProvider, activityProvider);
  }

  public ResetPwdFragment newInstance(){
    ResetPwdFragment ResetPwdFragment = new ResetPwdFragment();
    // The injector is set first through FragmentInjector; the two reset-specific fields go through
    // ResetPwdFragment_MembersInjector, which writes them straight into the fragment.
    FragmentInjector.injectFragmentInjector(ResetPwdFragment, injectorProvider.get());
    ResetPwdFragment_MembersInjector.injectPresenter(ResetPwdFragment, presenterProvider.get());
    ResetPwdFragment_MembersInjector.injectActivity(ResetPwdFragment, activityProvider.get());
    return ResetPwdFragment;
  }

  @Override
  public ResetPwdFragment get() {
    // Each call yields a new fragment; whether the presenter or activity is shared between
    // fragments depends on what the providers return.
    return newInstance();
  }
}
