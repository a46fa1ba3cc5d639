/*
 * Declares a Dagger Android injector interface for RecordDetailActivity, with an empty nested
 * builder that only fixes the type parameter.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.record.detail.RecordDetailActivity;

public abstract class RecordDetailComponent
{
    public interface Component extends dagger.android.AndroidInjector<RecordDetailActivity>
    {
        abstract class ComponentBuilder extends dagger.android.AndroidInjector.Builder<RecordDetailActivity>
        {

        }
    }
}
