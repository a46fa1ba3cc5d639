/*
 * Sets DownloadService's dependency fields from outside that class, with one static setter per
 * field: the note API, DAO session, application and OkHttp client. Each setter only assigns its
 * argument to the field, with no null check.
 */
package com.huawei.mobilenotes.service.download;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.app.NoteApplication;

import okhttp3.OkHttpClient;

/**
 * Injector for com.huawei.mobilenotes.service.download.DownloadService.
 */
public final class DownloadServiceInjector {

    public static void setNoteApi(final DownloadService instance, final NoteApi noteApi) {
        instance.noteApi = noteApi;
    }

    public static void setDaoSession(final DownloadService instance, final DaoSession daoSession) {
        instance.daoSession = daoSession;
    }

    /**
     * The application is stored in the field named app.
     */
    public static void setApplication(final DownloadService instance, final NoteApplication application) {
        instance.app = application;
    }

    public static void setHttpClient(final DownloadService instance, final OkHttpClient httpClient) {
        instance.networkClient = httpClient;
    }
}
