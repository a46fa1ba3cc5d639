package com.huawei.mobilenotes.ui.todo.edit;

import dagger.android.AndroidInjector;

public abstract class TodoEditSubcomponent {
  public interface TodoEditFragmentSubcomponent extends AndroidInjector<TodoEditFragment> {
    public abstract static class Builder extends AndroidInjector.Builder<TodoEditFragment> {}
  }
}
