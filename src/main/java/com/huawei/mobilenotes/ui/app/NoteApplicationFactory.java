/*
 * Exposes the Application from its provider as a NoteApplication, once per get(), through the cast
 * in AppModule.provideNoteApplication.
 */
package com.huawei.mobilenotes.ui.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoteApplicationFactory implements Factory {
    private final Provider<Application> applicationProvider;

    public NoteApplicationFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static NoteApplicationFactory create(Provider<Application> applicationProvider) {
        return new NoteApplicationFactory(applicationProvider);
    }

    /**
     * If the Application is some other subclass, the cast throws ClassCastException here, before
     * the null check runs.
     */
    public NoteApplication provideNoteApplication() {
        return Preconditions.checkNotNull(
                AppModule.provideNoteApplication(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        // No wrapper is created: the same Application object comes back whenever the provider
        // returns it.
        return provideNoteApplication();
    }
}
