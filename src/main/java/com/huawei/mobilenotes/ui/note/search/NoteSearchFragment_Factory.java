/*
 * Dagger factory that builds a new NoteSearchFragment on each get. It creates the fragment with
 * its no-argument constructor and then writes the fragment injector, presenter and activity into
 * it. Because injection follows construction, the constructor cannot use these fields. Each
 * provider is read again for every fragment built.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.ui.base.FragmentInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NoteSearchFragment_Factory implements Factory {
    private final Provider<DispatchingAndroidInjector<Fragment>> contextProvider;
    private final Provider<NoteSearchContract.Presenter> presenterProvider;
    private final Provider<NoteSearchActivity> activityProvider;

    public NoteSearchFragment_Factory(Provider<DispatchingAndroidInjector<Fragment>> contextProvider, Provider<NoteSearchContract.Presenter> presenterProvider, Provider<NoteSearchActivity> activityProvider) {
        this.contextProvider = contextProvider;
        this.presenterProvider = presenterProvider;
        this.activityProvider = activityProvider;
    }

    public static NoteSearchFragment_Factory create(Provider<DispatchingAndroidInjector<Fragment>> contextProvider, Provider<NoteSearchContract.Presenter> presenterProvider, Provider<NoteSearchActivity> activityProvider) {
        return new NoteSearchFragment_Factory(contextProvider, presenterProvider, activityProvider);
    }

    public NoteSearchFragment createFragment() {
        NoteSearchFragment fragment = new NoteSearchFragment();
        FragmentInjector.injectFragmentInjector(fragment, contextProvider.get());
        // The presenter and activity go into package-private fields through
        // NoteSearchFragment_MembersInjector.
        NoteSearchFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
        NoteSearchFragment_MembersInjector.injectActivity(fragment, activityProvider.get());
        return fragment;
    }

    @Override
    public Object get() {
        return createFragment();
    }
}
