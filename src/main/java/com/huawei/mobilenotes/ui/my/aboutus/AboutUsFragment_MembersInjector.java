/*
 * Writes each injected dependency straight into the matching package-private field of
 * AboutUsFragment. The factory calls these once per new fragment, and nothing checks for null or
 * repeated calls, so a later call just overwrites the field.
 */
package com.huawei.mobilenotes.ui.my.aboutus;

import com.huawei.mobilenotes.service.download.DownloadManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;

public final class AboutUsFragment_MembersInjector {
    public static void injectDownloader(AboutUsFragment fragment, DownloadManager downloader) {
        fragment.downloader = downloader;
    }

    public static void injectApp(AboutUsFragment fragment, NoteApplication app) {
        fragment.app = app;
    }

    public static void injectActivity(AboutUsFragment fragment, AboutUsActivity activity) {
        fragment.activity = activity;
    }

    public static void injectPresenter(AboutUsFragment fragment, AboutUsContract.Presenter presenter) {
        fragment.presenter = presenter;
    }
}
