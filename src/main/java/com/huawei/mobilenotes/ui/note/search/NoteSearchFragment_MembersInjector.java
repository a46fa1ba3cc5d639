/*
 * Static setters that write NoteSearchFragment's package-private presenter and activity fields
 * after construction.
 */
package com.huawei.mobilenotes.ui.note.search;

public final class NoteSearchFragment_MembersInjector {
    public static void injectPresenter(NoteSearchFragment instance, NoteSearchContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectActivity(NoteSearchFragment instance, NoteSearchActivity activity) {
        instance.activity = activity;
    }
}
