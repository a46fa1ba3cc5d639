/*
 * Static setters that assign MyFragment's package-private presenter, activity and application
 * fields; MyFragmentFactory calls them after it creates the fragment.
 */
package com.huawei.mobilenotes.ui.my;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.main.MainActivity;

public final class MyFragmentMembersInjector {
  public static void injectApp(MyFragment instance, NoteApplication app) {
    instance.app = app;
  }

  public static void injectActivity(MyFragment instance, MainActivity activity) {
    instance.activity = activity;
  }

  public static void injectPresenter(MyFragment instance, MyContract.MyPresenter presenter) {
    instance.presenter = presenter;
  }
}
