/*
 * Writes the fragment's package-private application, activity and presenter fields from outside
 * its class; RecordDetailFragmentFactory.newInstance calls all three on each new fragment.
 */
package com.huawei.mobilenotes.ui.record.detail;

import com.huawei.mobilenotes.ui.app.NoteApplication;

public final class RecordDetailFragmentInjector {
    public static void setApplication(RecordDetailFragment instance, NoteApplication application) {
        instance.noteApplication = application;
    }

    public static void setActivity(RecordDetailFragment instance, RecordDetailActivity activity) {
        instance.activity = activity;
    }

    public static void setPresenter(RecordDetailFragment instance, RecordDetailContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
