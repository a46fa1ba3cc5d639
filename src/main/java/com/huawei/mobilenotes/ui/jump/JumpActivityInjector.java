/*
 * Static setters that assign the presenter and the lazy fragment handle into the activity's
 * package-visible fields.
 */
package com.huawei.mobilenotes.ui.jump;

public final class JumpActivityInjector {
    public static void injectFragmentInjector(JumpActivity activity, dagger.Lazy<JumpFragment> fragmentInjector) {
        activity.fragmentInjector = fragmentInjector;
    }

    public static void injectPresenter(JumpActivity activity, JumpContract.JumpPresenter presenter) {
        activity.presenter = presenter;
    }
}
