/*
 * Declares a Dagger Android injector interface for NoteDetailActivity and an empty nested builder
 * bound to that activity type.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.note.detail.NoteDetailActivity;

public abstract class NoteDetailComponent
{
    public interface Component extends dagger.android.AndroidInjector<NoteDetailActivity>
    {
        abstract class ComponentBuilder extends dagger.android.AndroidInjector.Builder<NoteDetailActivity>
        {

        }
    }
}
