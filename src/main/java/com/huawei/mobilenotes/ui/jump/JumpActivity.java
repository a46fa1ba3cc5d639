/*
 * Routes an incoming intent through the presenter and, only when the presenter accepts it,
 * attaches the fragment that performs the navigation once it resumes.
 */
package com.huawei.mobilenotes.ui.jump;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

/**
 * Activity that lets the presenter handle notification, link, share and widget intents,
 * and hosts the fragment that performs the resulting navigation.
 */
public class JumpActivity extends BaseActivity {
    JumpContract.JumpPresenter presenter;
    dagger.Lazy<JumpFragment> fragmentInjector;

    @Override
    protected int getLayoutId() {
        return R.layout.jump_act;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // A false result means no known action or category matched, so the activity closes before
        // any fragment is added and nothing is dispatched.
        boolean handled = presenter.handleIntent(intent);
        if (handled == false) {
            finish();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        JumpFragment fragment = (JumpFragment)fm.findFragmentById(R.id.framelayout);
        // After recreation the FragmentManager restores the old fragment, so a new one is added
        // only when the container is empty.
        if (fragment == null) {
            fragment = fragmentInjector.get();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.framelayout, fragment);
            ft.commit();
        }
    }
}
