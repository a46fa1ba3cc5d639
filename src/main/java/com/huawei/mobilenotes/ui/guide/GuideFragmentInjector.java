/*
 * Assigns GuideFragment's package-visible presenter and activity fields, and GuideFragment_Factory
 * calls both setters right after construction.
 */
package com.huawei.mobilenotes.ui.guide;

import com.huawei.mobilenotes.ui.guide.GuideContract.GuidePresenter;

public final class GuideFragmentInjector {

  public static void setPresenter(GuideFragment instance, GuidePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setActivity(GuideFragment instance, GuideActivity activity) {
    instance.activity = activity;
  }
}
