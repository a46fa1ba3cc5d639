/*
 * Builds a NoteEditFragment and fills in its dependencies. The constructor only stores nine
 * providers. Each get() call runs newInstance, which constructs a fresh fragment and pulls one
 * value from every provider into it through FragmentInjector and NoteEditFragmentInjector. Nothing
 * is cached here, so two get() calls yield two fragments, and whether they share injected objects
 * depends on the providers passed to create.
 */
package com.huawei.mobilenotes.ui.note.edit;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * NoteEditFragment工厂类
 */
public final class NoteEditFragment_Factory implements Factory<NoteEditFragment> {
    /**
     * Each provider is read once per newInstance call and never at construction, so providers can
     * be wired before their values are ready.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
    private final Provider<NoteEditContract.NoteEditPresenter> presenterProvider;
    private final Provider<NoteEditActivity> activityProvider;
    private final Provider<NoteApplication> applicationProvider;
    private final Provider<PreferenceHelper> settingsProvider;
    private final Provider<DaoSession> daoSessionProvider;
    private final Provider<NoteApi> noteApiProvider;
    private final Provider<NoteBookManager> noteBookManagerProvider;
    private final Provider<AttachmentPaths> attachmentPathsProvider;

    /**
     * Every argument has a distinct Provider type, so swapped arguments fail to compile instead of
     * wiring the wrong dependency.
     */
    public NoteEditFragment_Factory(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<NoteEditContract.NoteEditPresenter> presenterProvider, Provider<NoteEditActivity> activityProvider, Provider<NoteApplication> applicationProvider, Provider<PreferenceHelper> settingsProvider, Provider<DaoSession> daoSessionProvider, Provider<NoteApi> noteApiProvider, Provider<NoteBookManager> noteBookManagerProvider, Provider<AttachmentPaths> attachmentPathsProvider) {
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        this.presenterProvider = presenterProvider;
        this.activityProvider = activityProvider;
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.noteApiProvider = noteApiProvider;
        this.noteBookManagerProvider = noteBookManagerProvider;
        this.attachmentPathsProvider = attachmentPathsProvider;
    }

    @Override
    public NoteEditFragment get() {
        return newInstance();
    }

    public NoteEditFragment newInstance() {
        // The fragment is built with its no-argument constructor first and every field is set
        // afterward, so no injected value is visible inside that constructor.
        NoteEditFragment o = new NoteEditFragment();
        // The fragment injector goes in through the shared FragmentInjector helper; the
        // fragment-specific fields follow through NoteEditFragmentInjector.
        FragmentInjector.injectFragmentInjector(o, fragmentInjectorProvider.get());
        NoteEditFragmentInjector.injectPresenter(o, presenterProvider.get());
        // The host is injected as NoteEditActivity, so the fragment holds its activity from the
        // moment it is built.
        NoteEditFragmentInjector.injectActivity(o, activityProvider.get());
        NoteEditFragmentInjector.injectApplication(o, applicationProvider.get());
        NoteEditFragmentInjector.injectSettings(o, settingsProvider.get());
        NoteEditFragmentInjector.injectDaoSession(o, daoSessionProvider.get());
        NoteEditFragmentInjector.injectNoteApi(o, noteApiProvider.get());
        NoteEditFragmentInjector.injectNoteBookManager(o, noteBookManagerProvider.get());
        // AttachmentPaths goes through injectCacheHelper and ends up in mRecordFileManager.
        NoteEditFragmentInjector.injectCacheHelper(o, attachmentPathsProvider.get());
        return o;
    }

    /**
     * Static shortcut for the constructor that keeps the argument order unchanged.
     */
    public static NoteEditFragment_Factory create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<NoteEditContract.NoteEditPresenter> presenterProvider, Provider<NoteEditActivity> activityProvider, Provider<NoteApplication> applicationProvider, Provider<PreferenceHelper> settingsProvider, Provider<DaoSession> daoSessionProvider, Provider<NoteApi> noteApiProvider, Provider<NoteBookManager> noteBookManagerProvider, Provider<AttachmentPaths> attachmentPathsProvider) {
        return new NoteEditFragment_Factory(fragmentInjectorProvider, presenterProvider, activityProvider, applicationProvider, settingsProvider, daoSessionProvider, noteApiProvider, noteBookManagerProvider, attachmentPathsProvider);
    }
}
