/*
 * Declares a Dagger Android injector interface for RecordSummaryActivity, with an empty nested
 * builder that only fixes the type parameter.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.record.summary.RecordSummaryActivity;

public abstract class RecordSummaryComponent
{
    public interface Component extends dagger.android.AndroidInjector<RecordSummaryActivity>
    {
        abstract class ComponentBuilder extends dagger.android.AndroidInjector.Builder<RecordSummaryActivity>
        {

        }
    }
}
