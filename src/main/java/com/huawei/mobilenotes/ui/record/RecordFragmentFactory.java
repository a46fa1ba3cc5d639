package com.huawei.mobilenotes.ui.record;

import a.a.h;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.ui.record.RecordContract.RecordPresenter;

import javax.a.a_2;

/**
 * Each b() builds a new RecordFragment; each provider is queried once per fragment, so sharing
 * depends on the providers.
 */
public final class RecordFragmentFactory implements a.b.c_2 {
  private final a_2<h<android.support.v4.a.h>> injectorProvider;

  private final a_2<RecordPresenter> presenterProvider;

  private final a_2<RecordActivity> activityProvider;

  private final a_2<NoteApplication> appProvider;

  public RecordFragmentFactory(
      a_2<h<android.support.v4.a.h>> injectorProvider,
      a_2<RecordPresenter> presenterProvider,
      a_2<RecordActivity> activityProvider,
      a_2<NoteApplication> appProvider) {
    this.injectorProvider = injectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
    this.appProvider = appProvider;
  }

  @Override
  public Object b() {
    return newFragment();
  }

  /**
   * Same as the constructor; keeps the provider order injector, presenter, activity, application.
   */
  public static RecordFragmentFactory create(
      a_2<h<android.support.v4.a.h>> injectorProvider,
      a_2<RecordPresenter> presenterProvider,
      a_2<RecordActivity> activityProvider,
      a_2<NoteApplication> appProvider) {
    return new RecordFragmentFactory(injectorProvider, presenterProvider, activityProvider, appProvider);
  }

  public RecordFragment newFragment() {
    RecordFragment object = new RecordFragment();
    // The base injector is set first, then presenter, activity and application through
    // RecordFragmentMembersInjector.
    FragmentInjector.injectFragmentInjector(object, injectorProvider.b());
    RecordFragmentMembersInjector.injectPresenter(object, presenterProvider.b());
    RecordFragmentMembersInjector.injectActivity(object, activityProvider.b());
    RecordFragmentMembersInjector.injectApplication(object, appProvider.b());
    return object;
  }
}
