package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.note.search.NoteSearchActivity;

/**
 * Per-screen component for NoteSearchActivity, with a builder typed to that activity.
 */
public abstract class NoteSearchComponent
{
    public interface Component extends a.a.b_2<NoteSearchActivity>
    {
        abstract class ComponentBuilder extends a.a.b_2.a_2<NoteSearchActivity>
        {
        }
    }
}
