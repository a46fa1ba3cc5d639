/*
 * Declares the AndroidInjector subcomponent and builder through which dagger-android injects
 * NoteFragment instances.
 */
package com.huawei.mobilenotes.ui.main;

import com.huawei.mobilenotes.ui.note.NoteFragment;

public abstract class NoteFragmentModule {

    public interface NoteFragmentSubcomponent extends dagger.android.AndroidInjector<NoteFragment> {

        abstract class Builder extends dagger.android.AndroidInjector.Builder<NoteFragment> {
        }
    }
}
