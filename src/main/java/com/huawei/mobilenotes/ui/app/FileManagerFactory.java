/*
 * Builds an AttachmentPaths from a Context and a DownloadManager, pulling both from their
 * providers on each get() and passing them to AppModule.provideFileManager. No instance is kept
 * here, so whether the DownloadManager is shared depends only on its provider.
 */
package com.huawei.mobilenotes.ui.app;

import android.content.Context;

import com.huawei.mobilenotes.service.download.DownloadManager;
import com.huawei.mobilenotes.util.AttachmentPaths;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileManagerFactory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<DownloadManager> downloadHelperProvider;

    public FileManagerFactory(Provider<Context> contextProvider, Provider<DownloadManager> downloadHelperProvider) {
        this.contextProvider = contextProvider;
        this.downloadHelperProvider = downloadHelperProvider;
    }

    public static FileManagerFactory create(Provider<Context> contextProvider,
                                            Provider<DownloadManager> downloadHelperProvider) {
        return new FileManagerFactory(contextProvider, downloadHelperProvider);
    }

    /**
     * Context is resolved first, then the DownloadManager; a null result raises a
     * NullPointerException with the message below.
     */
    public AttachmentPaths provideFileManager() {
        return Preconditions.checkNotNull(
                AppModule.provideFileManager(contextProvider.get(), downloadHelperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideFileManager();
    }
}
