/*
 * Declares the AndroidInjector subcomponent type and Builder for SettingFragment; it has no
 * members of its own.
 */
package com.huawei.mobilenotes.ui.my.setting;

import dagger.android.AndroidInjector;

public abstract class SettingFragmentInjectorModule {
    public interface SettingFragmentSubcomponent extends AndroidInjector<SettingFragment> {
        abstract class Builder extends AndroidInjector.Builder<SettingFragment> { }
    }
}
