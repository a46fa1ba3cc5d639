/*
 * Declares the Dagger Android subcomponent whose Builder produces an AndroidInjector for
 * LockfastSettingFragment.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

public abstract class LockfastSettingFragmentModule {

    public interface LockfastSettingSubcomponent extends dagger.android.AndroidInjector<LockfastSettingFragment> {
        abstract class Builder extends dagger.android.AndroidInjector.Builder<LockfastSettingFragment> {
        }
    }
}
