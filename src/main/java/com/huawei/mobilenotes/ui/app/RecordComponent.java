/*
 * Declares a Dagger Android injector interface for RecordActivity, with an empty nested builder
 * that only fixes its type.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.record.RecordActivity;

public abstract class RecordComponent
{
    public interface Component extends dagger.android.AndroidInjector<RecordActivity>
    {
        abstract class ComponentBuilder extends dagger.android.AndroidInjector.Builder<RecordActivity>
        {

        }
    }
}
