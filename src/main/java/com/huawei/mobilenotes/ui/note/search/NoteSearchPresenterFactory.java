/*
 * Dagger factory that builds a NoteSearchPresenter from four providers. Every call to get or
 * newPresenter reads each provider again and returns a new presenter, so nothing is cached here.
 */
package com.huawei.mobilenotes.ui.note.search;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * NoteSearchPresenter 的工厂类
 */
public final class NoteSearchPresenterFactory implements Factory {

    private final Provider<NoteSearchActivity> activityProvider;
    private final Provider<PreferenceHelper> preferencesProvider;
    private final Provider<DaoSession> daoSessionProvider;
    private final Provider<String> notebookIdProvider;

    public NoteSearchPresenterFactory(Provider<NoteSearchActivity> activityProvider,
            Provider<PreferenceHelper> preferencesProvider,
            Provider<DaoSession> daoSessionProvider,
            Provider<String> notebookIdProvider) {
        this.activityProvider = activityProvider;
        this.preferencesProvider = preferencesProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.notebookIdProvider = notebookIdProvider;
    }

    /**
     * Static entry point for creating the factory, equivalent to calling the constructor.
     */
    public static NoteSearchPresenterFactory create(Provider<NoteSearchActivity> activityProvider,
            Provider<PreferenceHelper> preferencesProvider,
            Provider<DaoSession> daoSessionProvider,
            Provider<String> notebookIdProvider) {
        return new NoteSearchPresenterFactory(activityProvider, preferencesProvider, daoSessionProvider, notebookIdProvider);
    }

    public NoteSearchPresenter newPresenter() {
        // Provider values are passed in the constructor's order: activity, preferences, DAO
        // session, notebook id.
        return new NoteSearchPresenter(activityProvider.get(), preferencesProvider.get(), daoSessionProvider.get(), notebookIdProvider.get());
    }

    /**
     * Dagger's untyped accessor, which delegates to newPresenter.
     */
    @Override
    public Object get() {
        return newPresenter();
    }
}
