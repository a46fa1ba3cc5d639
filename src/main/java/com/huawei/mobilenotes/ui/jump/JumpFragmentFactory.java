package com.huawei.mobilenotes.ui.jump;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;

/**
 * Builds a JumpFragment and fills its four fields from providers. Every call creates a new
 * fragment.
 */
public final class JumpFragmentFactory implements a.b.c_2 {
    private final javax.a.a_2<a.a.h<android.support.v4.a.h>> injectorProvider;

    private final javax.a.a_2<JumpContract.JumpPresenter> presenterProvider;

    private final javax.a.a_2<JumpActivity> activityProvider;

    private final javax.a.a_2<NoteApplication> applicationProvider;

    public JumpFragmentFactory(
            javax.a.a_2<a.a.h<android.support.v4.a.h>> injectorProvider,
            javax.a.a_2<JumpContract.JumpPresenter> presenterProvider,
            javax.a.a_2<JumpActivity> activityProvider,
            javax.a.a_2<NoteApplication> applicationProvider
    ) {
        this.injectorProvider = injectorProvider;
        this.presenterProvider = presenterProvider;
        this.activityProvider = activityProvider;
        this.applicationProvider = applicationProvider;
    }

    public static JumpFragmentFactory create(
            javax.a.a_2<a.a.h<android.support.v4.a.h>> injectorProvider,
            javax.a.a_2<JumpContract.JumpPresenter> presenterProvider,
            javax.a.a_2<JumpActivity> activityProvider,
            javax.a.a_2<NoteApplication> applicationProvider
    ) {
        return new JumpFragmentFactory(injectorProvider, presenterProvider, activityProvider, applicationProvider);
    }

    /**
     * All four fields are set before the fragment is returned. The providers are asked again on
     * each call, so which objects are shared depends on the providers.
     */
    public JumpFragment newInstance() {
        JumpFragment result = new JumpFragment();
        FragmentInjector.injectFragmentInjector(result, injectorProvider.b());
        JumpFragmentInjector.injectPresenter(result, presenterProvider.b());
        JumpFragmentInjector.injectActivity(result, activityProvider.b());
        JumpFragmentInjector.injectApp(result, applicationProvider.b());
        return result;
    }

    /**
     * Delegates to newInstance, so both entry points give the same result.
     */
    @Override
    public Object b() {
        return newInstance();
    }
}
