package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.web.NoteWebActivity;

/**
 * Per-screen component for NoteWebActivity, with a builder typed to that activity.
 */
public abstract class NoteWebComponent
{
    public interface Component extends dagger.android.AndroidInjector<NoteWebActivity>
    {
        abstract class ComponentBuilder extends dagger.android.AndroidInjector.Builder<NoteWebActivity>
        {

        }
    }
}
