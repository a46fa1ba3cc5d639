package com.huawei.mobilenotes.ui.note.remind.ring;

import com.huawei.mobilenotes.ui.base.FragmentInjector;

import a.a.DispatchingAndroidInjector;
import a.b.Factory;

import javax.a.Provider;

/**
 * Builds RemindRingFragment instances for injection.
 */
public final class RemindRingFragmentFactory implements Factory<RemindRingFragment> {
    private final Provider<DispatchingAndroidInjector<android.support.v4.a.h>> injectorProvider;

    private final Provider<RemindRingContract.Presenter> presenterProvider;
    private final Provider<RemindRingActivity> activityProvider;

    public RemindRingFragmentFactory(Provider<DispatchingAndroidInjector<android.support.v4.a.h>> injectorProvider,
        Provider<RemindRingContract.Presenter> presenterProvider,
        Provider<RemindRingActivity> activityProvider) {
        this.injectorProvider = injectorProvider;
        this.presenterProvider = presenterProvider;
        this.activityProvider = activityProvider;
    }

    public static RemindRingFragmentFactory create(
        Provider<DispatchingAndroidInjector<android.support.v4.a.h>> injectorProvider,
        Provider<RemindRingContract.Presenter> presenterProvider,
        Provider<RemindRingActivity> activityProvider) {
        return new RemindRingFragmentFactory(injectorProvider, presenterProvider, activityProvider);
    }

    /**
     * Every call makes a new fragment and fills in the injector, presenter and activity before
     * returning it. Nothing is cached.
     */
    public RemindRingFragment provideFragment() {
        RemindRingFragment instance = new RemindRingFragment();
        FragmentInjector.injectFragmentInjector(instance, injectorProvider.b());
        RemindRingFragmentInjector.injectPresenter(instance, presenterProvider.b());
        RemindRingFragmentInjector.injectActivity(instance, activityProvider.b());
        return instance;
    }

    @Override
    public RemindRingFragment b() {
        return provideFragment();
    }
}
