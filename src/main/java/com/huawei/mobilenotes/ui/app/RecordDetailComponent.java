package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.record.detail.RecordDetailActivity;

/**
 * Per-screen component for RecordDetailActivity, with a builder typed to that activity.
 */
public abstract class RecordDetailComponent
{
    public interface Component extends a.a.b_2<RecordDetailActivity>
    {
        abstract class ComponentBuilder extends a.a.b_2.a_2<RecordDetailActivity>
        {

        }
    }
}
