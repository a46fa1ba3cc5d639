/*
 * Hosts the lockfast password screen. It reads the show type and two flags from the launching
 * intent, and adds one password fragment to the frame layout if none was restored. It then builds
 * the dependency component around that fragment and injects into this activity.
 */
package com.huawei.mobilenotes.ui.my.lockfast.password;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;
import com.huawei.mobilenotes.ui.app.NoteApplication;

public class LockfastPasswordActivity extends BaseActivity {

    /**
     * Tells the password and email screens which flow to show. It travels between them as a
     * serializable intent extra and fragment argument.
     */
    public enum LockfastShowType {
        SET_PASSWORD,
        CHANGE_PASSWORD,
        SET_EMAIL,
        OPEN_LOCKFAST,
        SET_AND_OPEN,
        SET_AND_MOVE
    }

    LockfastPasswordPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.lockfast_password_act;
    }

    @Override
    protected void initFragment() {
        // showType is null when the intent carries no such extra, and both flags default to false
        // when absent.
        LockfastShowType showType = (LockfastShowType) getIntent().getSerializableExtra("com.huawei.mobilenotes.extra.SHOW_TYPE");
        boolean isFromList = getIntent().getBooleanExtra("com.huawei.mobilenotes.extra.IS_FROM_LIST", false);
        boolean isAllNote = getIntent().getBooleanExtra("com.huawei.mobilenotes.extra.IS_ALL_NOTE", false);

        // 初始化Framelayout碎片
        FragmentManager fragmentManager = getSupportFragmentManager();
        LockfastPasswordFragment fragment = (LockfastPasswordFragment) fragmentManager.findFragmentById(R.id.framelayout);
        // The fragment is created only when none was restored, so its arguments come from this
        // intent just once.
        if (fragment == null) {
            fragment = LockfastPasswordFragment.newInstance(showType, isFromList, isAllNote);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.a(R.id.framelayout, fragment);
            transaction.c();
        }

        // This must follow the fragment lookup, because the module is built with the fragment.
        LockfastPasswordComponent.builder()
                .appComponent(NoteApplication.getInstance().getAppComponent())
                .lockfastPasswordModule(new LockfastPasswordModule(fragment))
                .build()
                .inject(this);
    }
}
