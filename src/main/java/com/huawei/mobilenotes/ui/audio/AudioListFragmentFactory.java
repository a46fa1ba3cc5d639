/*
 * Builds AudioListFragment instances for dependency injection. Each get or newInstance call
 * constructs a new fragment and then fills in its fragment injector, presenter and activity from
 * the three providers, in that order. The providers are queried on every call, so whether
 * instances are shared depends on how those providers are bound. create is a static shorthand for
 * the constructor.
 */
package com.huawei.mobilenotes.ui.audio;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.ui.base.FragmentInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioListFragmentFactory implements Factory {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
    private final Provider<AudioListContract.Presenter> presenterProvider;
    private final Provider<AudioListActivity> activityProvider;

    public AudioListFragmentFactory(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<AudioListContract.Presenter> presenterProvider, Provider<AudioListActivity> activityProvider) {
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        this.presenterProvider = presenterProvider;
        this.activityProvider = activityProvider;
    }

    @Override
    public Object get() {
        return this.newInstance();
    }

    public static AudioListFragmentFactory create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<AudioListContract.Presenter> presenterProvider, Provider<AudioListActivity> activityProvider) {
        return new AudioListFragmentFactory(fragmentInjectorProvider, presenterProvider, activityProvider);
    }

    public AudioListFragment newInstance() {
        AudioListFragment instance = new AudioListFragment();
        // These fields are set right after construction, before the fragment is added, which lets
        // initViews and onResume rely on activity and presenter being present.
        FragmentInjector.injectFragmentInjector(instance, this.fragmentInjectorProvider.get());
        AudioListFragmentInjector.injectPresenter(instance, this.presenterProvider.get());
        AudioListFragmentInjector.injectActivity(instance, this.activityProvider.get());
        return instance;
    }
}
