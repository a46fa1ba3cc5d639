package com.huawei.mobilenotes.ui.todo.edit;

import a.a_2;

/**
 * 注入
 */
public final class TodoEditInjector {
    public static void setFragmentInjector(TodoEditActivity activity, a_2<TodoEditFragment> fragmentInjector) {
        activity.fragmentInjector = fragmentInjector;
    }
}
