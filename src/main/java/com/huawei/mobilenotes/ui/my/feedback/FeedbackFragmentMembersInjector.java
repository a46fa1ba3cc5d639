/*
 * Assigns the presenter and the host activity to a FeedbackFragment's package-visible fields so
 * the fragment can use them.
 */
package com.huawei.mobilenotes.ui.my.feedback;

public final class FeedbackFragmentMembersInjector {

  public static void injectPresenter(FeedbackFragment instance,
      FeedbackContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivity(FeedbackFragment instance,
      FeedbackActivity activity) {
    instance.activity = activity;
  }
}
