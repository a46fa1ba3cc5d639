package com.huawei.mobilenotes.ui.main;

import com.huawei.mobilenotes.ui.todo.TodoFragment;

public abstract class TodoFragmentModule {

    public interface TodoFragmentSubcomponent extends dagger.android.AndroidInjector<TodoFragment> {

        abstract class Builder extends dagger.android.AndroidInjector.Builder<TodoFragment> {
        }
    }
}
