/*
 * Declares a Dagger Android injector interface and an empty builder type for
 * LockfastSettingActivity, adding nothing to the inherited contract.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingActivity;

public abstract class LockfastSettingComponent
{
    public interface Component extends dagger.android.AndroidInjector<LockfastSettingActivity>
    {
        abstract class ComponentBuilder extends dagger.android.AndroidInjector.Builder<LockfastSettingActivity>
        {

        }
    }
}
