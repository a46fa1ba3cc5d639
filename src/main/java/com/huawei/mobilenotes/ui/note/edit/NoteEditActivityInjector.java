/*
 * Assigns NoteEditActivity's injected fields directly: the lazily resolved fragment handle and the
 * presenter. Each call overwrites its field without any check.
 */
package com.huawei.mobilenotes.ui.note.edit;

/**
 * NoteEditActivity注入类
 */
public final class NoteEditActivityInjector {
    public static void injectFragmentInjector(NoteEditActivity instance, dagger.Lazy<NoteEditFragment> fragmentInjector) {
        instance.noteEditFragmentProvider = fragmentInjector;
    }

    public static void injectPresenter(NoteEditActivity instance, NoteEditContract.NoteEditPresenter presenter) {
        instance.presenter = presenter;
    }
}
