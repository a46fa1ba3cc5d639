package com.huawei.mobilenotes.ui.note.remind.ring;

/**
 * Plain field setters. The fragment uses presenter in onResume() and onPause(), and activity when
 * closing.
 */
public final class RemindRingFragmentInjector {

    public static void injectActivity(final RemindRingFragment instance, final RemindRingActivity activity) {
        instance.activity = activity;
    }

    public static void injectPresenter(final RemindRingFragment instance, final RemindRingContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
