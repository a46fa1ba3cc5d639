/*
 * Builds a new JumpFragment on each request and fills its fields from four providers: the base
 * fragment's dispatching injector, the presenter, the hosting activity and the application. The
 * static create method and the constructor only store the providers, and none of them is queried
 * until newInstance runs.
 */
package com.huawei.mobilenotes.ui.jump;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;

public final class JumpFragmentFactory implements dagger.internal.Factory {
    /**
     * Each provider is queried again on every newInstance call, so whether the fragment shares a
     * presenter or activity with other objects depends on how those providers are scoped.
     */
    private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider;

    private final javax.inject.Provider<JumpContract.JumpPresenter> presenterProvider;

    private final javax.inject.Provider<JumpActivity> activityProvider;

    private final javax.inject.Provider<NoteApplication> applicationProvider;

    public JumpFragmentFactory(
            javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
            javax.inject.Provider<JumpContract.JumpPresenter> presenterProvider,
            javax.inject.Provider<JumpActivity> activityProvider,
            javax.inject.Provider<NoteApplication> applicationProvider
    ) {
        this.injectorProvider = injectorProvider;
        this.presenterProvider = presenterProvider;
        this.activityProvider = activityProvider;
        this.applicationProvider = applicationProvider;
    }

    public static JumpFragmentFactory create(
            javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
            javax.inject.Provider<JumpContract.JumpPresenter> presenterProvider,
            javax.inject.Provider<JumpActivity> activityProvider,
            javax.inject.Provider<NoteApplication> applicationProvider
    ) {
        return new JumpFragmentFactory(injectorProvider, presenterProvider, activityProvider, applicationProvider);
    }

    /**
     * Creates the fragment with its no-argument constructor and sets every field before returning
     * it, because JumpFragment uses presenter and activity in onResume and in its navigation
     * callbacks.
     */
    public JumpFragment newInstance() {
        JumpFragment result = new JumpFragment();
        FragmentInjector.injectFragmentInjector(result, injectorProvider.get());
        JumpFragmentInjector.injectPresenter(result, presenterProvider.get());
        JumpFragmentInjector.injectActivity(result, activityProvider.get());
        JumpFragmentInjector.injectApp(result, applicationProvider.get());
        return result;
    }

    @Override
    public Object get() {
        return newInstance();
    }
}
