/*
 * Hosts RemindSetFragment in the framelayout container. setupFragment creates the fragment from
 * the NOTE_ID, NOTE_REMIND_TYPE and NOTE_REMIND_TIME extras, using type 1 when the type is
 * missing, but only when the lookup by R.id.framelayout returns null. It then builds
 * RemindSetComponent with a RemindSetModule holding that fragment and injects this activity.
 */
package com.huawei.mobilenotes.ui.note.remind;

import android.support.v4.a.FragmentManager;
import android.support.v4.a.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseActivity;

/**
 * 提醒时间设置主活动
 * 
 * 
 */
public class RemindSetActivity extends BaseActivity {

    FragmentListener presenter;

    DaoSession daoSession;

    @Override
    protected int getLayoutId() {
        return R.layout.remind_act;
    }

    @Override
    protected void setupFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        RemindSetFragment remindSetFragment =
                (RemindSetFragment) fragmentManager.a(R.id.framelayout);

        // A non-null result is reused as is, so a fragment already in the container is not created
        // again.
        if (remindSetFragment == null) {
            remindSetFragment =
                    RemindSetFragment.newInstance(
                            getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID"),
                            getIntent().getIntExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", 1),
                            getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME"));
            FragmentTransaction fragmentTransaction = fragmentManager.a();
            fragmentTransaction
                    .a(R.id.framelayout, remindSetFragment);
            fragmentTransaction.c();
        }

        // The module gets whichever fragment this method ended up with, new or reused, so
        // injection comes after the fragment is settled.
        RemindSetComponent.builder().appComponent(NoteApplication.getInstance().getAppComponent())
                .remindSetModule(new RemindSetModule(remindSetFragment)).build().inject(this);
    }
}
