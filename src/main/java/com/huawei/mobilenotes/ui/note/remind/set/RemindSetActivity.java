/*
 * Hosts the reminder settings fragment in R.id.framelayout, taking the fragment from an injected
 * Lazy only when that container is still empty.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import dagger.Lazy;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

/**
 * 提醒设置界面
 */
public class RemindSetActivity extends BaseActivity {

    /**
     * Set by RemindSetActivity_MembersInjector; Lazy defers building the fragment until initViews
     * needs it.
     */
    Lazy<RemindSetFragment> fragmentInjector;

    @Override
    protected int getLayoutId() {
        return R.layout.remind_set_act;
    }

    @Override
    protected void initViews() {
        FragmentManager manager = getSupportFragmentManager();
        RemindSetFragment fragment;
        fragment = (RemindSetFragment)
                manager.findFragmentById(R.id.framelayout);
        // After recreation the FragmentManager restores the earlier fragment, so this check keeps
        // a second copy from being added.
        if (fragment == null) {
            fragment = fragmentInjector.get();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.framelayout, fragment);
            transaction.commit();
        }
    }
}
