/*
 * Declares a Dagger Android injector interface for MainActivity, with an empty nested builder that
 * only fixes its type.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.main.MainActivity;

public abstract class MainComponent
{
    public interface Component extends dagger.android.AndroidInjector<MainActivity>
    {
        abstract class ComponentBuilder extends dagger.android.AndroidInjector.Builder<MainActivity>
        {

        }
    }

}
