/*
 * Hosts the record-summary screen. It supplies its layout and, in initViews, puts one
 * RecordSummaryFragment into the framelayout container. The sync callbacks have empty bodies, so
 * sync start, progress and completion do nothing on this screen.
 */
package com.huawei.mobilenotes.ui.record.summary;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.service.sync.SyncActivity;
import com.huawei.mobilenotes.service.sync.SyncTask;

import dagger.Lazy;

public class RecordSummaryActivity extends SyncActivity {

    /**
     * Set by RecordSummaryActivityInjector. get() is called only when the container holds no
     * fragment yet.
     */
    Lazy<RecordSummaryFragment> fragmentProvider;

    @Override
    public void onTaskStarted(SyncTask.SyncTaskInfo info) {

    }

    @Override
    public void onSubTaskDone(SyncTask.SyncTaskInfo info, SyncTask.SyncTaskInfo result, int progress) {

    }

    @Override
    public void onTaskDone(SyncTask.SyncTaskInfo info, SyncTask.SyncResult result) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_summary_act;
    }

    @Override
    protected void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        RecordSummaryFragment fragment =
                (RecordSummaryFragment) fragmentManager.findFragmentById(R.id.framelayout);
        // Android restores an existing fragment when the activity is recreated. Adding a new one
        // without this check would stack two fragments in the same container.
        if (null == fragment) {
            fragment = fragmentProvider.get();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.framelayout, fragment);
            fragmentTransaction.commit();
        }
    }


}
