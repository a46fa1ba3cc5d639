/*
 * Static setters fill the activity's package-private dependency fields one at a time. All four
 * must run before initViews, since it reads the DAO session and preferences directly and passes
 * the note API and attachment paths to the body fetch.
 */
package com.huawei.mobilenotes.ui.note.detail;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.PreferenceHelper;

/**
 * NoteDetailActivity注入类
 */
public final class NoteDetailActivityInjector {
    public static void injectDaoSession(NoteDetailActivity instance, DaoSession daoSession) {
        instance.daoSession = daoSession;
    }

    public static void injectNoteApi(NoteDetailActivity instance, NoteApi noteApi) {
        instance.noteApi = noteApi;
    }

    public static void injectAttachmentPaths(NoteDetailActivity instance, AttachmentPaths attachmentPaths) {
        instance.attachmentPaths = attachmentPaths;
    }

    public static void injectPreferences(NoteDetailActivity instance, PreferenceHelper preferences) {
        instance.preferences = preferences;
    }
}
