package com.huawei.mobilenotes.ui.todo.edit;

import dagger.Lazy;

/**
 * 注入
 */
public final class TodoEditInjector {
    public static void setFragmentInjector(TodoEditActivity activity, Lazy<TodoEditFragment> fragmentInjector) {
        activity.fragmentInjector = fragmentInjector;
    }
}
