/*
 * Static setters that write dependencies straight into a NoteFragment's fields;
 * NoteFragmentFactory calls them after it creates the fragment. Each method does one plain
 * assignment with no checks, so a null argument simply leaves that field null. The target fields
 * must stay visible within this package for these writes to compile.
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

public final class NoteFragmentInjector {
    /**
     * The NoteView goes into the field named presenter.
     */
    public static void injectView(NoteFragment instance, NoteContract.NoteView view) {
        instance.presenter = view;
    }

    public static void injectApp(NoteFragment instance, NoteApplication app) {
        instance.app = app;
    }

    public static void injectDaoSession(NoteFragment instance, DaoSession daoSession) {
        instance.daoSession = daoSession;
    }

    public static void injectPrefs(NoteFragment instance, PreferenceHelper prefs) {
        instance.prefs = prefs;
    }

    public static void injectNoteApi(NoteFragment instance, NoteApi noteApi) {
        instance.noteApi = noteApi;
    }

    public static void injectMainActivity(NoteFragment instance, MainActivity activity) {
        instance.activity = activity;
    }

    public static void injectDownloadService(NoteFragment instance, DownloadManager downloadService) {
        instance.downloadService = downloadService;
    }

    public static void injectNoteBookManager(NoteFragment instance, NoteBookManager noteBookManager) {
        instance.noteBookManager = noteBookManager;
    }

    /**
     * AttachmentPaths is stored in the field named configStore.
     */
    public static void injectAttachmentPaths(NoteFragment instance, AttachmentPaths attachmentPaths) {
        instance.configStore = attachmentPaths;
    }
}
