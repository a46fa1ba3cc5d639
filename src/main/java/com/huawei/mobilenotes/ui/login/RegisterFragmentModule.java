/*
 * Declares the Dagger AndroidInjector subcomponent and builder through which a RegisterFragment
 * receives its injected members.
 */
package com.huawei.mobilenotes.ui.login;

import com.huawei.mobilenotes.ui.login.register.RegisterFragment;

import dagger.android.AndroidInjector;

public abstract class RegisterFragmentModule {

  public interface RegisterFragmentSubcomponent extends AndroidInjector<RegisterFragment> {
    abstract class Builder extends AndroidInjector.Builder<RegisterFragment> {

    }
  }
}
