package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.todo.edit.TodoEditActivity;

import dagger.android.AndroidInjector;

/**
 * 待办编辑界面的依赖绑定
 */
public abstract class TodoEditActivityBinding {

    /**
     * 待办编辑界面的Component
     */
    public interface TodoEditActivitySubcomponent extends AndroidInjector<TodoEditActivity> {

        /**
         * create() seeds the activity instance, then builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<TodoEditActivity> {
        }
    }
}
