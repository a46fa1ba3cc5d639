/*
 * Static setters that write the application, host activity and presenter into ShareFragment's
 * package-visible fields; ShareFragment_Factory calls all three right after construction.
 */
package com.huawei.mobilenotes.ui.my.shareApp;

import com.huawei.mobilenotes.ui.app.NoteApplication;

public final class ShareFragment_MembersInjector  {
  public static void injectApplication(ShareFragment instance, NoteApplication application) {
    instance.application = application;
  }

  public static void injectActivity(ShareFragment instance, ShareActivity activity) {
    instance.activity = activity;
  }

  public static void injectPresenter(ShareFragment instance, ShareContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
