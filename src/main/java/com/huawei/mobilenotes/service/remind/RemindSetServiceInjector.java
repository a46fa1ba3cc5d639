/*
 * Static setters that place a NotificationHelper, a PreferenceHelper and a DaoSession into
 * RemindSetService's package-private fields, one field per method, with no checks on the values.
 */
package com.huawei.mobilenotes.service.remind;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;

public final class RemindSetServiceInjector {
  public static void injectNotificationHelper(RemindSetService target,
      NotificationHelper value) {
    target.notificationHelper = value;
  }

  public static void injectPreferences(RemindSetService target,
      PreferenceHelper value) {
    target.preferences = value;
  }

  public static void injectNoteDao(RemindSetService target,
      DaoSession value) {
    target.noteDao = value;
  }
}
