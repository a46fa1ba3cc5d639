/*
 * Declares a Component interface for NoteWebActivity extending a.a.b_2, with an empty nested
 * builder extending a.a.b_2.a_2.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.web.NoteWebActivity;

public abstract class NoteWebComponent
{
    public interface Component extends a.a.b_2<NoteWebActivity>
    {
        abstract class ComponentBuilder extends a.a.b_2.a_2<NoteWebActivity>
        {

        }
    }
}
