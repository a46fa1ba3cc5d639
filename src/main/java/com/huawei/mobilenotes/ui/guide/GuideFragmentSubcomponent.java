/*
 * Declares the dagger-android AndroidInjector and builder types for injecting GuideFragment.
 */
package com.huawei.mobilenotes.ui.guide;

import dagger.android.AndroidInjector;

public abstract class GuideFragmentSubcomponent {

  public interface Builder extends AndroidInjector<GuideFragment> {
    abstract class BaseBuilder extends AndroidInjector.Builder<GuideFragment> {
    }
  }
}
