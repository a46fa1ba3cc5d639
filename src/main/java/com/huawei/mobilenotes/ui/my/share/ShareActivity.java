/*
 * Hosts the share screen. initView reuses the ShareFragment already in the frame container, or
 * creates a new one and passes it to a transaction; it then builds the share dependency graph
 * around that fragment and injects the presenter field.
 */
package com.huawei.mobilenotes.ui.my.share;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;
import com.huawei.mobilenotes.ui.app.NoteApplication;

import javax.inject.Inject;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {

    @Inject
    SharePresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.share_act;
    }

    @Override
    protected void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated the fragment manager already holds the fragment, so in
        // that case no second copy is created.
        ShareFragment fragment = (ShareFragment) fragmentManager.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            fragment = com.huawei.mobilenotes.ui.my.share.ShareFragment.newInstance();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.a(R.id.framelayout, fragment);
            transaction.c();
        }
        // Must come after the fragment lookup, because ShareModule takes the fragment instance.
        ShareComponent.builder().appComponent(NoteApplication.getInstance().getAppComponent())
                .shareModule(new ShareModule(fragment)).build().inject(this);
    }

}
