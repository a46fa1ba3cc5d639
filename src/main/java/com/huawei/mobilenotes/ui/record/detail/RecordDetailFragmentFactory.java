/*
 * Produces RecordDetailFragment instances for the injection graph. Every get call builds a new
 * fragment and fills it from four providers, which are asked afresh on each call rather than when
 * the factory is made. The fragment injector goes in first through FragmentInjector. The
 * presenter, activity and application then follow through RecordDetailFragmentInjector's setters.
 */
package com.huawei.mobilenotes.ui.record.detail;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordDetailFragmentFactory implements Factory<RecordDetailFragment> {
    private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> dispatchingInjectorProvider;

    private final Provider<RecordDetailContract.Presenter> presenterProvider;

    private final Provider<RecordDetailActivity> activityProvider;

    private final Provider<NoteApplication> applicationProvider;

    public RecordDetailFragmentFactory(Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> dispatchingInjectorProvider, Provider<RecordDetailContract.Presenter> presenterProvider,
                                       Provider<RecordDetailActivity> activityProvider, Provider<NoteApplication> applicationProvider) {
        this.dispatchingInjectorProvider = dispatchingInjectorProvider;
        this.presenterProvider = presenterProvider;
        this.activityProvider = activityProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static counterpart of the constructor, for code that wires factories without calling new.
     */
    public static RecordDetailFragmentFactory create(Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> dispatchingInjectorProvider,
                                                     Provider<RecordDetailContract.Presenter> presenterProvider,
                                                     Provider<RecordDetailActivity> activityProvider,
                                                     Provider<NoteApplication> applicationProvider) {
        return new RecordDetailFragmentFactory(dispatchingInjectorProvider, presenterProvider, activityProvider, applicationProvider);
    }

    @Override
    public RecordDetailFragment get() {
        // Delegates to newInstance, so Factory users and direct callers get the same wiring and
        // never a shared instance.
        return newInstance();
    }

    public RecordDetailFragment newInstance() {
        // The fragment is built with its no-argument constructor and every dependency is a field
        // assignment afterwards, so none of them is available inside the constructor itself.
        RecordDetailFragment instance = new RecordDetailFragment();
        FragmentInjector.injectFragmentInjector(instance, dispatchingInjectorProvider.get());
        RecordDetailFragmentInjector.setPresenter(instance, presenterProvider.get());
        RecordDetailFragmentInjector.setActivity(instance, activityProvider.get());
        RecordDetailFragmentInjector.setApplication(instance, applicationProvider.get());
        return instance;
    }
}
