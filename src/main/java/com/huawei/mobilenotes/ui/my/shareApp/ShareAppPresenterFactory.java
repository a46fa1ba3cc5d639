/*
 * Dagger-style factory that builds a new ShareAppPresenter on every get(), taking the activity and
 * the application from their providers at that moment. create() is a static shortcut for the
 * constructor, and get() forwards to createPresenter().
 */
package com.huawei.mobilenotes.ui.my.shareApp;

import com.huawei.mobilenotes.ui.app.NoteApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Presenter生成类
 */

public final class ShareAppPresenterFactory implements Factory<ShareAppPresenter> {

    private final Provider<ShareActivity> shareActivityProvider;
    private final Provider<NoteApplication> noteAppProvider;

    public ShareAppPresenterFactory(Provider<ShareActivity> shareActivityProvider,
                             Provider<NoteApplication> noteAppProvider) {

        this.shareActivityProvider = shareActivityProvider;
        this.noteAppProvider = noteAppProvider;
    }

    @Override
    public ShareAppPresenter get() {
        return createPresenter();
    }

    public static ShareAppPresenterFactory create(Provider<ShareActivity> shareActivityProvider,
                                                 Provider<NoteApplication> noteAppProvider){
        return new ShareAppPresenterFactory(shareActivityProvider, noteAppProvider);
    }

    public ShareAppPresenter createPresenter(){
        // Both providers are read on each call, and nothing is cached between presenters.
        return new ShareAppPresenter(shareActivityProvider.get(), noteAppProvider.get());
    }
}
