/*
 * Writes the presenter and the host activity into an AudioListFragment's package-visible fields;
 * the factory calls both right after constructing a fragment.
 */
package com.huawei.mobilenotes.ui.audio;

public final class AudioListFragmentInjector {
    public static void injectPresenter(AudioListFragment instance, AudioListContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectActivity(AudioListFragment instance, AudioListActivity activity) {
        instance.activity = activity;
    }
}
