/*
 * Declares a Dagger Android injector interface for NoteSearchActivity and an empty nested builder
 * bound to that activity type.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.note.search.NoteSearchActivity;

public abstract class NoteSearchComponent
{
    public interface Component extends dagger.android.AndroidInjector<NoteSearchActivity>
    {
        abstract class ComponentBuilder extends dagger.android.AndroidInjector.Builder<NoteSearchActivity>
        {
        }
    }
}
