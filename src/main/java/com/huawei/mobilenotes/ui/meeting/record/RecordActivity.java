/*
 * Hosts the meeting recording screen. It puts a RecordFragment into the framelayout container, or
 * reuses one already there, and builds the record component from the application component and a
 * module wrapping that fragment to inject this activity. It then keeps the screen on while the
 * window is shown.
 */
package com.huawei.mobilenotes.ui.meeting.record;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseActivity;

public class RecordActivity extends BaseActivity {

    RecordPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.record_act;
    }

    @Override
    protected void initViews() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        RecordFragment recordFragment = (RecordFragment) supportFragmentManager.findFragmentById(R.id.framelayout);
        // A fragment restored by the fragment manager after recreation is found by id, so a new
        // one is created and added only when the container is empty, which avoids stacking two
        // copies.
        if (recordFragment==null) {
            recordFragment = RecordFragment.newInstance();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.a(R.id.framelayout, recordFragment);
            fragmentTransaction.c();
        }

        RecordComponent.builder()
                .appComponent(NoteApplication.getInstance().getAppComponent())
                .recordModule(new RecordModule(recordFragment))
                .build().inject(this);

        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
