/*
 * Hosts the lockfast screen: it looks up the fragment in the container, creates and attaches one
 * through a fragment transaction if none is there, and then builds the component around that
 * fragment to inject the presenter field. The component is built after the lookup, so the module
 * always wraps the fragment that is actually displayed.
 */
package com.huawei.mobilenotes.ui.my.lockfast;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseActivity;

import javax.inject.Inject;

public class LockfastActivity extends BaseActivity {

    @Inject
    LockfastPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.lockfast_act;
    }

    @Override
    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        LockfastFragment fragment = (LockfastFragment)fm.findFragmentById(R.id.framelayout);
        // A fragment kept by the manager across recreation is reused, so a new one is created only
        // when the container is empty and duplicates are not stacked.
        if (fragment == null) {
            fragment = LockfastFragment.newInstance();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.a(R.id.framelayout,fragment);
            transaction.c();
        }

        // The module receives the displayed fragment, so the injected presenter is bound to that
        // view; the presenter field stays null until this call returns.
        LockfastComponent.builder()
                .appComponent(NoteApplication.getInstance().getAppComponent())
                .lockfastModule(new LockfastModule(fragment))
                .build()
                .inject(this);

    }
}
