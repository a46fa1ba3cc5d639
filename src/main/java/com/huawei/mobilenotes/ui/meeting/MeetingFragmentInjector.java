/*
 * Static setters that write the presenter, activity and application straight into the fragment's
 * package-visible fields; the factory calls them after the base-class injections.
 */
package com.huawei.mobilenotes.ui.meeting;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.main.MainActivity;

public final class MeetingFragmentInjector {
  public static void injectPresenter(MeetingFragment instance, MeetingContract.MeetingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivity(MeetingFragment instance, MainActivity activity) {
    instance.activity = activity;
  }

  public static void injectApp(MeetingFragment instance, NoteApplication app) {
    instance.app = app;
  }
}
