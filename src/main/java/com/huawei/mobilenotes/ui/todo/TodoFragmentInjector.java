package com.huawei.mobilenotes.ui.todo;

import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.ui.main.MainActivity;

public final class TodoFragmentInjector {
  public static void injectRepository(TodoFragment instance, PreferenceHelper preferences) {
    instance.preferences = preferences;
  }

  public static void injectActivity(TodoFragment instance, MainActivity activity) {
    instance.activity = activity;
  }

  public static void injectView(TodoFragment instance, TodoContract.TodoView presenter) {
    instance.presenter = presenter;
  }
}
