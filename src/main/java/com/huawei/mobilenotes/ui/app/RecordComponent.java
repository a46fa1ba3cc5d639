package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.record.RecordActivity;

/**
 * Per-screen component for RecordActivity, with a builder typed to that activity.
 */
public abstract class RecordComponent
{
    public interface Component extends a.a.b_2<RecordActivity>
    {
        abstract class ComponentBuilder extends a.a.b_2.a_2<RecordActivity>
        {

        }
    }
}
