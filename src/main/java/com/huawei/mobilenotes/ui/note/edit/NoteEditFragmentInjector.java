/*
 * Writes each injected dependency straight into a NoteEditFragment field, with one static method
 * per dependency. NoteEditFragment_Factory calls them right after constructing the fragment; since
 * each touches a separate field, their order does not matter, and any value, null included, is
 * stored as given.
 */
package com.huawei.mobilenotes.ui.note.edit;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.PreferenceHelper;

/**
 * NoteEditFragment的注入类
 */
public final class NoteEditFragmentInjector {
    public static void injectNoteApi(NoteEditFragment instance, NoteApi noteApi) {
        instance.mNoteApi = noteApi;
    }

    public static void injectCacheHelper(NoteEditFragment instance, AttachmentPaths cacheHelper) {
        // The AttachmentPaths argument lands in mRecordFileManager, so the method, parameter and
        // field names all differ; trace uses by the field.
        instance.mRecordFileManager = cacheHelper;
    }

    public static void injectSettings(NoteEditFragment instance, PreferenceHelper settings) {
        // The PreferenceHelper arrives as settings and is kept in mHelper.
        instance.mHelper = settings;
    }

    public static void injectDaoSession(NoteEditFragment instance, DaoSession daoSession) {
        instance.mDaoSession = daoSession;
    }

    public static void injectNoteBookManager(NoteEditFragment instance, NoteBookManager noteBookManager) {
        instance.mNoteBookManager = noteBookManager;
    }

    public static void injectApplication(NoteEditFragment instance, NoteApplication application) {
        instance.mApp = application;
    }

    public static void injectActivity(NoteEditFragment instance, NoteEditActivity activity) {
        instance.mActivity = activity;
    }

    public static void injectPresenter(NoteEditFragment instance, NoteEditContract.NoteEditPresenter presenter) {
        instance.mPresenter = presenter;
    }
}
