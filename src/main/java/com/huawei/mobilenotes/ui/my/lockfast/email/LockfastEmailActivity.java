/*
 * Hosts the email-setting screen. It reads the show type from the launching intent, puts one email
 * fragment into the frame layout, and then builds the dependency component around that fragment
 * and injects into this activity.
 */
package com.huawei.mobilenotes.ui.my.lockfast.email;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.my.lockfast.password.LockfastPasswordActivity;

public class LockfastEmailActivity extends BaseActivity {

    LockfastEmailPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.lockfast_email_act;
    }

    @Override
    protected void initFragment() {
        LockfastPasswordActivity.LockfastShowType showType = (LockfastPasswordActivity.LockfastShowType) getIntent().getSerializableExtra("com.huawei.mobilenotes.extra.SHOW_TYPE");

        // 初始化Framelayout碎片
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the restored fragment. A new one is
        // created and added only when none is found, so no second copy stacks in the same
        // container.
        LockfastEmailFragment fragment = (LockfastEmailFragment) fragmentManager.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            fragment = LockfastEmailFragment.newInstance(showType);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.a(R.id.framelayout, fragment);
            transaction.c();
        }

        // This must come after the fragment lookup, because the module is constructed with the
        // fragment.
        LockfastEmailComponent.builder()
                .appComponent(NoteApplication.getInstance().getAppComponent())
                .lockfastEmailModule(new LockfastEmailModule(fragment))
                .build()
                .inject(this);
    }
}
