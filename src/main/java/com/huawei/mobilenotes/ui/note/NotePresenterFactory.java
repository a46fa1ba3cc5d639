/*
 * Supplies NoteListPresenter instances to Dagger. The factory holds providers for the activity,
 * preferences, greenDAO session, note API, notebook manager and attachment paths. Each get()
 * resolves those providers and passes the results to the presenter's constructor. Callers build
 * the factory through create or the constructor, which take the same eight providers in the same
 * order, and nothing is resolved until get() is called.
 */
package com.huawei.mobilenotes.ui.note;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.service.download.DownloadManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the notes tab presenter (NoteListPresenter). MainActivity and its NoteFragment must get the
 * same instance (one per MainActivity), since MainActivity forwards the sync callbacks to it. The
 * application and download manager providers are taken as the main component passes them; the
 * presenter needs neither.
 */
public final class NotePresenterFactory implements Factory<NoteListPresenter> {
    /**
     * Providers are stored rather than resolved, so each dependency is fetched again on every
     * get() call. Whatever scoping those providers have decides whether instances are shared.
     */
    private final Provider<MainActivity> activityProvider;
    private final Provider<PreferenceHelper> prefsProvider;
    private final Provider<DaoSession> daoSessionProvider;
    private final Provider<NoteApi> noteApiProvider;
    private final Provider<NoteBookManager> noteBookManagerProvider;
    private final Provider<AttachmentPaths> attachmentPathsProvider;

    public NotePresenterFactory(Provider<MainActivity> activityProvider,
            Provider<NoteApplication> appProvider,
            Provider<PreferenceHelper> prefsProvider,
            Provider<DaoSession> daoSessionProvider,
            Provider<NoteApi> noteApiProvider,
            Provider<NoteBookManager> noteBookManagerProvider,
            Provider<AttachmentPaths> attachmentPathsProvider,
            Provider<DownloadManager> downloadManagerProvider) {
        this.activityProvider = activityProvider;
        this.prefsProvider = prefsProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.noteApiProvider = noteApiProvider;
        this.noteBookManagerProvider = noteBookManagerProvider;
        this.attachmentPathsProvider = attachmentPathsProvider;
    }

    @Override
    public NoteListPresenter get() {
        // Every call returns a new presenter. The argument order differs from the factory's own
        // order: the DAO session comes before the preferences, and the notebook manager comes
        // before the note API.
        return new NoteListPresenter(activityProvider.get(), daoSessionProvider.get(), prefsProvider.get(),
                noteBookManagerProvider.get(), noteApiProvider.get(), attachmentPathsProvider.get());
    }

    /**
     * Static entry point that takes the same providers in the same order as the constructor and
     * forwards all of them to it.
     */
    public static NotePresenterFactory create(Provider<MainActivity> activityProvider,
            Provider<NoteApplication> appProvider,
            Provider<PreferenceHelper> prefsProvider,
            Provider<DaoSession> daoSessionProvider,
            Provider<NoteApi> noteApiProvider,
            Provider<NoteBookManager> noteBookManagerProvider,
            Provider<AttachmentPaths> attachmentPathsProvider,
            Provider<DownloadManager> downloadManagerProvider) {
        return new NotePresenterFactory(activityProvider, appProvider, prefsProvider, daoSessionProvider,
                noteApiProvider, noteBookManagerProvider, attachmentPathsProvider, downloadManagerProvider);
    }
}
