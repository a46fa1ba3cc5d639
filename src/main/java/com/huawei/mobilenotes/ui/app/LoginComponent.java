/*
 * Declares a Dagger Android injector interface for LoginActivity, with an empty nested builder
 * that only fixes the type parameter.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.login.LoginActivity;

public abstract class LoginComponent
{
    public interface Component extends dagger.android.AndroidInjector<LoginActivity>
    {
        abstract class ComponentBuilder extends dagger.android.AndroidInjector.Builder<LoginActivity>
        {

        }
    }
}
