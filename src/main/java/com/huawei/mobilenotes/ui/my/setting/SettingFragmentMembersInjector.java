/*
 * Assigns the application, host activity and presenter to SettingFragment's package-visible
 * fields. SettingFragmentFactory.get calls these right after constructing the fragment.
 */
package com.huawei.mobilenotes.ui.my.setting;

import com.huawei.mobilenotes.ui.app.NoteApplication;

public final class SettingFragmentMembersInjector {
  public static void injectApp(SettingFragment instance, NoteApplication app) {
    instance.app = app;
  }

  public static void injectActivity(SettingFragment instance, SettingActivity activity) {
    instance.activity = activity;
  }

  public static void injectPresenter(SettingFragment instance, SettingContract.SettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
