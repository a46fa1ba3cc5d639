/*
 * Holds the Dagger AndroidInjector subcomponent and its builder type that inject the members of a
 * ResetPwdFragment.
 */
package com.huawei.mobilenotes.ui.login;

import com.huawei.mobilenotes.ui.login.reset.ResetPwdFragment;

import dagger.android.AndroidInjector;

public abstract class ResetPwdFragmentModule {

    public interface ResetPwdFragmentSubcomponent extends AndroidInjector<ResetPwdFragment> {
        abstract class Builder extends AndroidInjector.Builder<ResetPwdFragment> {

        }
    }
}
