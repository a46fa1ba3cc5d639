/*
 * Declares the AndroidInjector subcomponent and builder through which dagger-android injects
 * MyFragment.
 */
package com.huawei.mobilenotes.ui.main;

import com.huawei.mobilenotes.ui.my.MyFragment;

public abstract class MyFragmentModule {

    public interface MyFragmentSubcomponent extends dagger.android.AndroidInjector<MyFragment> {

        abstract class Builder extends dagger.android.AndroidInjector.Builder<MyFragment> {
        }
    }
}
