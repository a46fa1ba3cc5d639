/*
 * Builds RegisterFragment instances for Dagger. Each get() creates a new fragment and fills its
 * child injector, presenter and activity from the three providers. Each provider is called once
 * per fragment, so whether fragments share those objects depends on what the providers return.
 */
package com.huawei.mobilenotes.ui.login.register;

import dagger.android.DispatchingAndroidInjector;

import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.ui.login.LoginActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterFragment_Factory implements Factory<RegisterFragment> {

    private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider;

    private final Provider<RegisterContract.Presenter> presenterProvider;

    private final Provider<LoginActivity> activityProvider;

    public RegisterFragment_Factory(Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider,
            Provider<RegisterContract.Presenter> presenterProvider, Provider<LoginActivity> activityProvider) {
        this.childInjectorProvider = childInjectorProvider;
        this.presenterProvider = presenterProvider;
        this.activityProvider = activityProvider;
    }

    public static RegisterFragment_Factory create(Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider,
            Provider<RegisterContract.Presenter> presenterProvider,
            Provider<LoginActivity> activityProvider) {
        return new RegisterFragment_Factory(childInjectorProvider, presenterProvider, activityProvider);
    }

    public RegisterFragment createFragment() {
        // All three fields are set before the fragment is returned, so a caller never sees a
        // fragment with a null presenter or activity. The child injector goes in first, then the
        // presenter, then the activity.
        RegisterFragment fragment = new RegisterFragment();
        FragmentInjector.injectFragmentInjector(fragment, childInjectorProvider.get());
        RegisterFragment_Injector.injectPresenter(fragment, presenterProvider.get());
        RegisterFragment_Injector.injectActivity(fragment, activityProvider.get());
        return fragment;
    }

    @Override
    public RegisterFragment get() {
        // Delegates so that the Factory interface and direct callers share one creation path.
        return createFragment();
    }
}
