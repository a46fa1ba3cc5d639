/*
 * Builds a NoteFragment by hand and fills its dependencies from ten providers, in the style of a
 * Dagger factory. createFragment() creates the instance, then runs the base fragment injector,
 * then the main-activity base injector, and finally the NoteFragmentInjector setters, reading each
 * provider at that moment. get() forwards to createFragment(), and the static create() only wraps
 * the constructor.
 */
package com.huawei.mobilenotes.ui.note;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.service.download.DownloadManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.main.MainBaseMembersInjector;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteFragmentFactory implements Factory<NoteFragment> {

    /**
     * Supplies the dispatching injector handed to FragmentInjector, the first injection step in
     * createFragment().
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
    /**
     * Read twice per fragment: once for MainBaseMembersInjector and once for
     * NoteFragmentInjector's activity field.
     */
    private final Provider<MainActivity> mainActivityProvider;
    /**
     * Its value ends up in the fragment's presenter field.
     */
    private final Provider<NoteContract.NoteView> noteViewProvider;
    private final Provider<NoteApplication> appProvider;
    private final Provider<PreferenceHelper> prefsProvider;
    private final Provider<DaoSession> daoSessionProvider;
    private final Provider<NoteApi> noteApiProvider;
    private final Provider<DownloadManager> downloadManagerProvider;
    private final Provider<NoteBookManager> noteBookManagerProvider;
    /**
     * Its value is stored in the fragment's configStore field.
     */
    private final Provider<AttachmentPaths> attachmentPathsProvider;

    /**
     * Only stores the providers; nothing is fetched until a fragment is built.
     */
    public NoteFragmentFactory(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<MainActivity> mainActivityProvider,
            Provider<NoteContract.NoteView> noteViewProvider,
            Provider<NoteApplication> appProvider,
            Provider<PreferenceHelper> prefsProvider,
            Provider<DaoSession> daoSessionProvider,
            Provider<NoteApi> noteApiProvider,
            Provider<DownloadManager> downloadManagerProvider,
            Provider<NoteBookManager> noteBookManagerProvider,
            Provider<AttachmentPaths> attachmentPathsProvider) {

        this.fragmentInjector = fragmentInjector;
        this.mainActivityProvider = mainActivityProvider;
        this.noteViewProvider = noteViewProvider;
        this.appProvider = appProvider;
        this.prefsProvider = prefsProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.noteApiProvider = noteApiProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.noteBookManagerProvider = noteBookManagerProvider;
        this.attachmentPathsProvider = attachmentPathsProvider;
    }

    @Override
    public NoteFragment get() {
        // Each call returns a new fragment; no instance is cached here.
        return createFragment();
    }

    public static NoteFragmentFactory create(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<MainActivity> mainActivityProvider,
            Provider<NoteContract.NoteView> noteViewProvider,
            Provider<NoteApplication> appProvider,
            Provider<PreferenceHelper> prefsProvider,
            Provider<DaoSession> daoSessionProvider,
            Provider<NoteApi> noteApiProvider,
            Provider<DownloadManager> downloadManagerProvider,
            Provider<NoteBookManager> noteBookManagerProvider,
            Provider<AttachmentPaths> attachmentPathsProvider) {
        return new NoteFragmentFactory(fragmentInjector, mainActivityProvider, noteViewProvider, appProvider, prefsProvider, daoSessionProvider, noteApiProvider, downloadManagerProvider, noteBookManagerProvider, attachmentPathsProvider);
    }

    public NoteFragment createFragment() {
        NoteFragment instance = new NoteFragment();
        // Base-class fields are set before the NoteFragment fields below; NoteFragmentInjector's
        // setters each assign a single field and read none.
        FragmentInjector.injectFragmentInjector(instance, fragmentInjector.get());
        // The main activity is fetched here and again two lines below, so each field gets whatever
        // the provider returns on that call.
        MainBaseMembersInjector.injectMainActivity(instance, mainActivityProvider.get());
        NoteFragmentInjector.injectView(instance, noteViewProvider.get());
        NoteFragmentInjector.injectMainActivity(instance, mainActivityProvider.get());
        NoteFragmentInjector.injectApp(instance, appProvider.get());
        NoteFragmentInjector.injectPrefs(instance, prefsProvider.get());
        NoteFragmentInjector.injectDaoSession(instance, daoSessionProvider.get());
        NoteFragmentInjector.injectNoteApi(instance, noteApiProvider.get());

        // The DownloadManager is stored in the fragment's downloadService field.
        NoteFragmentInjector.injectDownloadService(instance, downloadManagerProvider.get());
        NoteFragmentInjector.injectNoteBookManager(instance, noteBookManagerProvider.get());
        NoteFragmentInjector.injectAttachmentPaths(instance, attachmentPathsProvider.get());
        return instance;
    }
}
