/*
 * Creates RegisterPresenter instances for Dagger by passing the activity, application and
 * AuthnHelper from their providers to the constructor. Each get() builds a new presenter, and
 * nothing is cached here.
 */
package com.huawei.mobilenotes.ui.login.register;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.login.LoginActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {

    private final Provider<LoginActivity> activityProvider;

    private final Provider<NoteApplication> applicationProvider;

    private final Provider<AuthnHelper> authnHelperProvider;

    public RegisterPresenter_Factory(Provider<LoginActivity> activityProvider,
                                     Provider<NoteApplication> applicationProvider,
                                     Provider<AuthnHelper> authnHelperProvider) {
        this.activityProvider = activityProvider;
        this.applicationProvider = applicationProvider;
        this.authnHelperProvider = authnHelperProvider;
    }

    /**
     * Same as the constructor. The providers are stored as given and are not called until
     * createPresenter runs.
     */
    public static RegisterPresenter_Factory create(Provider<LoginActivity> activityProvider,
                                                   Provider<NoteApplication> applicationProvider,
                                                   Provider<AuthnHelper> authnHelperProvider) {
        return new RegisterPresenter_Factory(activityProvider, applicationProvider, authnHelperProvider);
    }

    public RegisterPresenter createPresenter() {
        // Each provider is read once per call, so the new presenter gets whatever instance each
        // provider returns at that moment.
        return new RegisterPresenter(activityProvider.get(), applicationProvider.get(),
                authnHelperProvider.get());
    }

    @Override
    public RegisterPresenter get() {
        return createPresenter();
    }
}
