/*
 * Opens the meeting summary screen: start() launches it with a SummaryMeeting in the intent, and
 * setupContent() puts a RecordSummaryFragment into the framelayout container and injects the
 * presenter field through a Dagger component built around that fragment.
 */
package com.huawei.mobilenotes.ui.meeting.record.summary;

import android.content.Context;
import android.content.Intent;
import android.support.v4.a.m;
import android.support.v4.a.s;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseActivity;

import javax.inject.Inject;

public class RecordSummaryActivity extends BaseActivity {
    @Inject
    RecordSummaryPresenter presenter;

    public static void start(Context context, SummaryMeeting meeting){
        Intent intent = new Intent();
        intent.setClass(context,RecordSummaryActivity.class);
        // Uses the same "EXTRA_RECORD_MEETING" key as RecordDetailActivity, although the value
        // stored here is a SummaryMeeting.
        intent.putExtra("EXTRA_RECORD_MEETING",meeting);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.record_summary_act;
    }

    @Override
    protected void setupContent() {
        m fragmentManager = getSupportFragmentManager();
        RecordSummaryFragment fragment = (RecordSummaryFragment) fragmentManager.a(R.id.framelayout);
        // Only a null result leads to a new fragment and a committed transaction, so an existing
        // fragment is reused instead of stacked.
        if(fragment == null) {
            fragment = RecordSummaryFragment.newInstance();
            s transaction = fragmentManager.a();
            transaction.a(R.id.framelayout, fragment);
            transaction.c();
        }
        RecordSummaryComponent.builder()
                .noteApplicationComponent(NoteApplication.getInstance().getApplicationComponent())
                .recordSummaryModule(new RecordSummaryModule(fragment))
                .build()
                .inject(this);
    }
}
