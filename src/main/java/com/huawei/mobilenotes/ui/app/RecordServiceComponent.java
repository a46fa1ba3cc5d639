/*
 * Declares a Dagger Android injector interface for the RecordService service and an empty nested
 * builder bound to it.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.service.record.RecordService;

public abstract class RecordServiceComponent
{
    public interface Component extends dagger.android.AndroidInjector<RecordService>
    {
        abstract class ComponentBuilder extends dagger.android.AndroidInjector.Builder<RecordService>
        {

        }
    }
}
