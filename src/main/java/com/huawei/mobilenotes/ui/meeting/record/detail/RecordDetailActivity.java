/*
 * Shows a recorded meeting's detail: start() puts the RecordMeeting into the launch intent, and
 * setupContent() places a RecordDetailFragment in the framelayout container, builds a Dagger
 * component around that same fragment and keeps the screen on.
 */
package com.huawei.mobilenotes.ui.meeting.record.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.a.m;
import android.support.v4.a.s;
import android.view.WindowManager;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseActivity;

public class RecordDetailActivity extends BaseActivity {

    RecordDetailPresenter presenter;

    public static void start(Context context, RecordMeeting meeting){
        Intent intent = new Intent();
        intent.setClass(context,RecordDetailActivity.class);
        // Any screen reading this extra must use the same key; RecordSummaryActivity stores its
        // meeting under it too.
        intent.putExtra("EXTRA_RECORD_MEETING",meeting);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.record_detail_act;
    }

    @Override
    protected void setupContent() {
        m fragmentManager = getSupportFragmentManager();
        RecordDetailFragment fragment = (RecordDetailFragment) fragmentManager.a(R.id.framelayout);
        // A fragment is created and committed only when the call above returns null, so an
        // existing one is reused rather than added a second time.
        if(fragment == null) {
            fragment = RecordDetailFragment.newInstance();
            s transaction = fragmentManager.a();
            transaction.a(R.id.framelayout, fragment);
            transaction.c();
        }

        DaggerRecordDetailComponent.builder()
                .noteApplicationComponent(NoteApplication.getInstance().getApplicationComponent())
                .recordDetailModule(new RecordDetailModule(fragment))
                .build()
                .inject(this);

        // Keeps the display awake for as long as this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
