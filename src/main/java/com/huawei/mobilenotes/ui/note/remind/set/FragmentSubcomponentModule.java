/*
 * Declares a Dagger Android injector subcomponent for RemindSetFragment, whose abstract builder
 * inherits everything from AndroidInjector.Builder.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import dagger.android.AndroidInjector;

public abstract class FragmentSubcomponentModule {

    public interface RemindSetFragmentSubcomponent extends AndroidInjector<RemindSetFragment> {
        abstract class Builder extends AndroidInjector.Builder<RemindSetFragment> {

        }
    }
}
