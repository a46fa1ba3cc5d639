package com.huawei.mobilenotes.ui.todo.edit;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.ui.base.FragmentInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TodoEditFragmentFactory implements Factory<TodoEditFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  private final Provider<TodoEditContract.TodoEditPresenter> presenterProvider;

  private final Provider<TodoEditActivity> activityProvider;

  public TodoEditFragmentFactory(Provider<DispatchingAndroidInjector<Fragment>> injectorProvider,
      Provider<TodoEditContract.TodoEditPresenter> presenterProvider,
      Provider<TodoEditActivity> activityProvider) {
    this.injectorProvider = injectorProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
  }

  /**
   * Static entry point in Dagger's factory style; it only wraps the constructor.
   */
  public static TodoEditFragmentFactory create(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider,
      Provider<TodoEditContract.TodoEditPresenter> presenterProvider,
      Provider<TodoEditActivity> activityProvider) {
    return new TodoEditFragmentFactory(injectorProvider, presenterProvider, activityProvider);
  }

  @Override
  public TodoEditFragment get() {
    return createFragment();
  }

  public TodoEditFragment createFragment() {
    TodoEditFragment instance = new TodoEditFragment();
    // The fragment is built with no arguments, so it has no dependencies until these three setters
    // have run and createFragment returns.
    FragmentInjector.injectFragmentInjector(instance, injectorProvider.get());
    TodoEditFragmentInjector.injectPresenter(instance, presenterProvider.get());
    TodoEditFragmentInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }
}
