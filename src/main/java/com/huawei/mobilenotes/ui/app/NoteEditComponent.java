/*
 * Declares a Dagger Android injector interface for NoteEditActivity and an empty nested builder
 * bound to that activity type.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.note.edit.NoteEditActivity;

public abstract class NoteEditComponent
{
    public interface Component extends dagger.android.AndroidInjector<NoteEditActivity>
    {
        abstract class ComponentBuilder extends dagger.android.AndroidInjector.Builder<NoteEditActivity>
        {

        }
    }
}
