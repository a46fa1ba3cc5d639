package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.record.summary.RecordSummaryActivity;

/**
 * Per-screen component for RecordSummaryActivity, with a builder typed to that activity.
 */
public abstract class RecordSummaryComponent
{
    public interface Component extends a.a.b_2<RecordSummaryActivity>
    {
        abstract class ComponentBuilder extends a.a.b_2.a_2<RecordSummaryActivity>
        {

        }
    }
}
