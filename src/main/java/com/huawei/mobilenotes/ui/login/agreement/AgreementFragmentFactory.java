/*
 * Dagger factory that builds a new AgreementFragment on every get call and fills its three
 * injected members from the providers given at construction. Nothing is cached. Each call gets a
 * new fragment with whatever fragment injector, presenter and activity the providers return at
 * that moment.
 */
package com.huawei.mobilenotes.ui.login.agreement;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.ui.base.FragmentInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgreementFragmentFactory implements Factory<AgreementFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
    private final Provider<AgreementContract.Presenter> presenterProvider;
    private final Provider<AgreementActivity> activityProvider;

    public AgreementFragmentFactory(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<AgreementContract.Presenter> presenterProvider, Provider<AgreementActivity> activityProvider) {
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        this.presenterProvider = presenterProvider;
        this.activityProvider = activityProvider;
    }

    public static AgreementFragmentFactory create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<AgreementContract.Presenter> presenterProvider, Provider<AgreementActivity> activityProvider) {
        return new AgreementFragmentFactory(fragmentInjectorProvider, presenterProvider, activityProvider);
    }

    /**
     * All three setters run before the instance is returned, so a fragment from this factory
     * always has its presenter and activity set when the caller first sees it.
     */
    public AgreementFragment newFragment() {
        AgreementFragment instance = new AgreementFragment();
        FragmentInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
        AgreementFragmentInjector.injectPresenter(instance, presenterProvider.get());
        AgreementFragmentInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }

    @Override
    public AgreementFragment get() {
        return newFragment();
    }
}
