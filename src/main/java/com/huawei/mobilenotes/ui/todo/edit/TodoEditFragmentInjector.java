package com.huawei.mobilenotes.ui.todo.edit;

/**
 * Assigns the fragment's fields directly, so they must stay visible within this package.
 */
public final class TodoEditFragmentInjector {
  public static void injectPresenter(TodoEditFragment instance,
      TodoEditContract.TodoEditPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivity(TodoEditFragment instance, TodoEditActivity activity) {
    instance.activity = activity;
  }
}
