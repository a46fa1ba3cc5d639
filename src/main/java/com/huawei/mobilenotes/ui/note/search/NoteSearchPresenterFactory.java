package com.huawei.mobilenotes.ui.note.search;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;

import javax.a.a_2;

import a.b.c_2;

/**
 * NoteSearchPresenter 的工厂类
 */
public final class NoteSearchPresenterFactory implements c_2 {

    /**
     * The providers are stored as they are and read only when newPresenter runs.
     */
    private final a_2<NoteSearchActivity> activityProvider;
    private final a_2<PreferenceHelper> preferencesProvider;
    private final a_2<DaoSession> daoSessionProvider;
    private final a_2<String> notebookIdProvider;

    public NoteSearchPresenterFactory(a_2<NoteSearchActivity> activityProvider,
            a_2<PreferenceHelper> preferencesProvider,
            a_2<DaoSession> daoSessionProvider,
            a_2<String> notebookIdProvider) {
        this.activityProvider = activityProvider;
        this.preferencesProvider = preferencesProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.notebookIdProvider = notebookIdProvider;
    }

    /**
     * Equivalent to the constructor.
     */
    public static NoteSearchPresenterFactory create(a_2<NoteSearchActivity> activityProvider,
            a_2<PreferenceHelper> preferencesProvider,
            a_2<DaoSession> daoSessionProvider,
            a_2<String> notebookIdProvider) {
        return new NoteSearchPresenterFactory(activityProvider, preferencesProvider, daoSessionProvider, notebookIdProvider);
    }

    public NoteSearchPresenter newPresenter() {
        return new NoteSearchPresenter(activityProvider.b(), preferencesProvider.b(), daoSessionProvider.b(), notebookIdProvider.b());
    }

    /**
     * Each call builds a new presenter, and no instance is cached.
     */
    @Override
    public Object b() {
        return newPresenter();
    }
}
