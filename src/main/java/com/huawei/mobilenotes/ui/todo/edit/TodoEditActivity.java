/*
 * Hosts the task-editing fragment in the framelayout container, creating it through the injected
 * lazy provider only when the container is empty.
 */
package com.huawei.mobilenotes.ui.todo.edit;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import dagger.Lazy;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

/**
 * 编辑任务
 */
public class TodoEditActivity extends BaseActivity {
    // 注入的内容
    Lazy<TodoEditFragment> fragmentInjector;

    @Override
    protected int getLayoutId() {
        return R.layout.todo_edit_act;
    }

    @Override
    protected void initViews() {
        setHideKeyboardOnTouch(false);
        FragmentManager fm = getSupportFragmentManager();
        TodoEditFragment f = (TodoEditFragment) fm.findFragmentById(R.id.framelayout);
        // A fragment already in the container, such as one the fragment manager restored after
        // recreation, is kept so it is not added twice.
        if (f == null) {
            f = fragmentInjector.get();
            FragmentTransaction t = fm.beginTransaction();
            t.add(R.id.framelayout, f);
            t.commit();
        }
    }
}
