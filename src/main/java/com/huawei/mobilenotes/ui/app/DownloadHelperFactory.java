/*
 * Builds a DownloadManager from a NoteApplication and a DaoSession, pulling both from their
 * providers at each get() and passing them to AppModule.provideDownloadHelper. Nothing is cached
 * here, so two get() calls give two managers unless the providers or the callers share them.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.service.download.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadHelperFactory implements Factory {
    private final Provider<NoteApplication> applicationProvider;

    private final Provider<DaoSession> daoSessionProvider;

    public DownloadHelperFactory(Provider<NoteApplication> applicationProvider,
                                 Provider<DaoSession> daoSessionProvider) {
        this.applicationProvider = applicationProvider;
        this.daoSessionProvider = daoSessionProvider;
    }

    public static DownloadHelperFactory create(Provider<NoteApplication> applicationProvider,
                                               Provider<DaoSession> daoSessionProvider) {
        return new DownloadHelperFactory(applicationProvider, daoSessionProvider);
    }

    /**
     * The application is resolved before the session, in argument order; a null result raises a
     * NullPointerException with the message below.
     */
    public DownloadManager provideDownloadHelper() {
        return Preconditions.checkNotNull(
                AppModule.provideDownloadHelper(applicationProvider.get(), daoSessionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideDownloadHelper();
    }
}
