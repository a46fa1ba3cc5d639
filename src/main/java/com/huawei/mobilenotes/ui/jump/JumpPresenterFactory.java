/*
 * Creates a new JumpPresenterImpl from the current preference helper and application each time it
 * is asked.
 */
package com.huawei.mobilenotes.ui.jump;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.PreferenceHelper;

public final class JumpPresenterFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<PreferenceHelper> prefsProvider;

    private final javax.inject.Provider<NoteApplication> applicationProvider;

    public JumpPresenterFactory(
            javax.inject.Provider<PreferenceHelper> prefsProvider,
            javax.inject.Provider<NoteApplication> applicationProvider
    ) {
        this.prefsProvider = prefsProvider;
        this.applicationProvider = applicationProvider;
    }

    public static JumpPresenterFactory create(
            javax.inject.Provider<PreferenceHelper> prefsProvider,
            javax.inject.Provider<NoteApplication> applicationProvider
    ) {
        return new JumpPresenterFactory(prefsProvider, applicationProvider);
    }

    /**
     * The presenter reads the login flag from preferences inside its constructor, so each instance
     * keeps the value from its creation and a later sign-in or sign-out does not change it.
     */
    public JumpPresenterImpl newInstance() {
        return new JumpPresenterImpl(prefsProvider.get(), applicationProvider.get());
    }

    @Override
    public Object get() {
        return newInstance();
    }
}
