/*
 * Static setters that write NoteSearchActivity's package-private presenter and fragmentProvider
 * fields; they must run before initViews.
 */
package com.huawei.mobilenotes.ui.note.search;

import dagger.Lazy;

public final class NoteSearchActivity_MembersInjector {
    public static void setPresenter(NoteSearchActivity instance, NoteSearchContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void setFragmentProvider(NoteSearchActivity instance, Lazy<NoteSearchFragment> fragmentProvider) {
        instance.fragmentProvider = fragmentProvider;
    }
}
