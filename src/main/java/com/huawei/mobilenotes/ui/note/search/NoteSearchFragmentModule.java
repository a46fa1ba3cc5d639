/*
 * Declares the Dagger Android subcomponent and builder used to inject NoteSearchFragment; it has
 * no members of its own.
 */
package com.huawei.mobilenotes.ui.note.search;

import dagger.android.AndroidInjector;

public abstract class NoteSearchFragmentModule {
    public interface FragmentSubcomponentBuilder extends AndroidInjector<NoteSearchFragment> {
        abstract class Builder extends AndroidInjector.Builder<NoteSearchFragment> {
        }
    }
}
