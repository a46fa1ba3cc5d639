package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.note.detail.NoteDetailActivity;

/**
 * Per-screen component for NoteDetailActivity, with a builder typed to that activity.
 */
public abstract class NoteDetailComponent
{
    public interface Component extends a.a.b_2<NoteDetailActivity>
    {
        abstract class ComponentBuilder extends a.a.b_2.a_2<NoteDetailActivity>
        {

        }
    }
}
