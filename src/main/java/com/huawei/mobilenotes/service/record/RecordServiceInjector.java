/*
 * Static setters that write a NotificationHelper and a NoteApplication straight into a
 * RecordService's fields; the helper goes into the field named scheduler.
 */
package com.huawei.mobilenotes.service.record;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.NotificationHelper;

public final class RecordServiceInjector {
  public static void injectNotificationHelper(RecordService target, NotificationHelper value) {
    target.scheduler = value;
  }

  public static void injectApplication(RecordService target, NoteApplication value) {
    target.app = value;
  }
}
