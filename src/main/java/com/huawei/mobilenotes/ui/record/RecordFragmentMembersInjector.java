/*
 * Static setters that write the application, activity and presenter straight into RecordFragment's
 * package-visible fields; each call overwrites any earlier value of its field.
 */
package com.huawei.mobilenotes.ui.record;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.record.RecordContract.RecordPresenter;

public final class RecordFragmentMembersInjector {
  public static void injectApplication(RecordFragment instance, NoteApplication app) {
    instance.app = app;
  }

  public static void injectActivity(RecordFragment instance, RecordActivity activity) {
    instance.activity = activity;
  }

  public static void injectPresenter(RecordFragment instance, RecordPresenter presenter) {
    instance.presenter = presenter;
  }
}
