/*
 * Declares the Dagger AndroidInjector subcomponent and its builder used to inject a LoginFragment.
 */
package com.huawei.mobilenotes.ui.login;

import dagger.android.AndroidInjector;

public abstract class LoginFragmentModule {

  public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    abstract class Builder extends AndroidInjector.Builder<LoginFragment> {

    }
  }
}
