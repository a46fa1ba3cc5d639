/*
 * Writes the presenter and host activity straight into RemindSetFragment's package-private fields;
 * RemindSetFragment_Factory calls both before returning a fragment.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

public final class RemindSetFragment_MembersInjector {
  public static void injectPresenter(RemindSetFragment instance,
      RemindSetContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivity(RemindSetFragment instance, RemindSetActivity activity) {
    instance.activity = activity;
  }
}
