/*
 * Static setters that assign the application, the hosting activity and the presenter into
 * JumpFragment's package-visible fields; JumpFragmentFactory calls all three right after
 * construction.
 */
package com.huawei.mobilenotes.ui.jump;

import com.huawei.mobilenotes.ui.app.NoteApplication;

public final class JumpFragmentInjector {
    public static void injectApp(JumpFragment fragment, NoteApplication application) {
        fragment.application = application;
    }

    public static void injectActivity(JumpFragment fragment, JumpActivity activity) {
        fragment.activity = activity;
    }

    public static void injectPresenter(JumpFragment fragment, JumpContract.JumpPresenter presenter) {
        fragment.presenter = presenter;
    }
}
