/*
 * Static setters that write directly into RecordSummaryFragment's package-private fields;
 * RecordSummaryFragment_Factory calls them right after construction. They do no checks, so a null
 * dependency is stored as is and fails later when a lifecycle method uses it.
 */
package com.huawei.mobilenotes.ui.record.summary;

import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.ui.app.NoteApplication;

public final class RecordSummaryFragment_MembersInjector {
  public static void setPreferences(RecordSummaryFragment instance,
      PreferenceHelper preferences) {
    instance.preferences = preferences;
  }

  public static void setApplication(RecordSummaryFragment instance,
      NoteApplication application) {
    instance.application = application;
  }

  public static void setActivity(RecordSummaryFragment instance, RecordSummaryActivity activity) {
    instance.activity = activity;
  }

  public static void setPresenter(RecordSummaryFragment instance,
      RecordSummaryContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
