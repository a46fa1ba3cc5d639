/*
 * Declares the Dagger Android injector type for the fragment, together with the builder Dagger
 * uses to create it.
 */
package com.huawei.mobilenotes.ui.my.setting.email;

public abstract class LockfastEmailSettingSubcomponent {

    public interface FragmentSubcomponent extends dagger.android.AndroidInjector<LockfastEmailSettingFragment> {

        abstract class Builder extends dagger.android.AndroidInjector.Builder<LockfastEmailSettingFragment> {

        }
    }
}
