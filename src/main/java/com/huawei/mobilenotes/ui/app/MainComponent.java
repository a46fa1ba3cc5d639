package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.main.MainActivity;

/**
 * Per-screen component for MainActivity, with a builder typed to that activity.
 */
public abstract class MainComponent
{
    public interface Component extends a.a.b_2<MainActivity>
    {
        abstract class ComponentBuilder extends a.a.b_2.a_2<MainActivity>
        {

        }
    }

}
