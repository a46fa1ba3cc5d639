/*
 * Builds ring fragments with their dependencies already in place. Each get() creates a new
 * RemindRingFragment and fills its android injector, presenter and activity fields from the
 * providers before returning it.
 */
package com.huawei.mobilenotes.ui.note.remind.ring;

import com.huawei.mobilenotes.ui.base.FragmentInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemindRingFragmentFactory implements Factory<RemindRingFragment> {
    private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider;

    private final Provider<RemindRingContract.Presenter> presenterProvider;
    private final Provider<RemindRingActivity> activityProvider;

    public RemindRingFragmentFactory(Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
        Provider<RemindRingContract.Presenter> presenterProvider,
        Provider<RemindRingActivity> activityProvider) {
        this.injectorProvider = injectorProvider;
        this.presenterProvider = presenterProvider;
        this.activityProvider = activityProvider;
    }

    public static RemindRingFragmentFactory create(
        Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
        Provider<RemindRingContract.Presenter> presenterProvider,
        Provider<RemindRingActivity> activityProvider) {
        return new RemindRingFragmentFactory(injectorProvider, presenterProvider, activityProvider);
    }

    /**
     * No field is left unset, since the fragment dereferences both presenter and activity without
     * null checks.
     */
    public RemindRingFragment provideFragment() {
        RemindRingFragment instance = new RemindRingFragment();
        // Each call asks every provider anew, so the fragment gets whatever presenterProvider
        // yields at that moment.
        FragmentInjector.injectFragmentInjector(instance, injectorProvider.get());
        RemindRingFragmentInjector.injectPresenter(instance, presenterProvider.get());
        RemindRingFragmentInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }

    @Override
    public RemindRingFragment get() {
        return provideFragment();
    }
}
