/*
 * Stores the lazy fragment provider into GuideActivity's package-visible field, which initViews
 * needs set.
 */
package com.huawei.mobilenotes.ui.guide;

import dagger.Lazy;

public final class GuideActivityInjector {

  public static void injectFragmentInjector(
      GuideActivity instance, Lazy<GuideFragment> fragmentInjector) {
    instance.fragmentInjector3 = fragmentInjector;
  }
}
