package com.huawei.mobilenotes.ui.main;

import com.huawei.mobilenotes.ui.todo.TodoFragment;

public abstract class TodoFragmentModule {

    public interface TodoFragmentSubcomponent extends a.a.b_2<TodoFragment> {

        abstract class Builder extends a.a.b_2.a_2<TodoFragment> {
        }
    }
}
