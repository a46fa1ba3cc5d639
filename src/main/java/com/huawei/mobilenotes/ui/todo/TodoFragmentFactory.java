package com.huawei.mobilenotes.ui.todo;

import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.main.MainBaseMembersInjector;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TodoFragmentFactory implements Factory<TodoFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<MainActivity> mainActivityProvider;

  private final Provider<TodoContract.TodoView> viewProvider;

  private final Provider<PreferenceHelper> repositoryProvider;

  public TodoFragmentFactory(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<MainActivity> mainActivityProvider,
      Provider<TodoContract.TodoView> viewProvider,
      Provider<PreferenceHelper> repositoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.mainActivityProvider = mainActivityProvider;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static equivalent of the constructor that stores the providers without calling them, so
   * nothing is resolved until get.
   */
  public static TodoFragmentFactory create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<MainActivity> mainActivityProvider,
      Provider<TodoContract.TodoView> viewProvider,
      Provider<PreferenceHelper> repositoryProvider) {
    return new TodoFragmentFactory(
        fragmentInjectorProvider, mainActivityProvider, viewProvider, repositoryProvider);
  }

  public TodoFragment newFragment() {
    TodoFragment instance = new TodoFragment();
    FragmentInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // mainActivityProvider is queried here and again two lines below, so each activity field
    // receives whatever its own get call returns.
    MainBaseMembersInjector.injectMainActivity(instance, mainActivityProvider.get());
    TodoFragmentInjector.injectView(instance, viewProvider.get());
    TodoFragmentInjector.injectActivity(instance, mainActivityProvider.get());
    TodoFragmentInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  @Override
  public TodoFragment get() {
    return newFragment();
  }
}
