/*
 * Hosts the settings screen. When its views are set up, it reuses a SettingFragment that is
 * already in the framelayout container, for example after the activity is recreated. Otherwise it
 * takes a fragment from the injected Lazy and adds it in a transaction. It extends SyncActivity,
 * but its three sync callbacks have empty bodies.
 */
package com.huawei.mobilenotes.ui.my.setting;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.service.sync.SyncActivity;
import com.huawei.mobilenotes.service.sync.SyncTask;

import dagger.Lazy;

public class SettingActivity extends SyncActivity {

    /**
     * Set by SettingActivityMembersInjector. Because it is a Lazy, the fragment is built only on
     * its first get(), which happens only when the container is empty.
     */
    Lazy<SettingFragment> fragmentInjector;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_act;
    }

    @Override
    protected void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        // Checking the container first keeps a second fragment from being stacked on top of the
        // one the FragmentManager restores after recreation.
        SettingFragment fragment = (SettingFragment) fm.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            fragment = fragmentInjector.get();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.framelayout, fragment);
            ft.commit();
        }
    }

    /**
     * The sync callbacks do nothing here, so this screen shows no sync events, sub-task results or
     * finished tasks.
     */
    @Override
    public void onTaskStarted(SyncTask.SyncTaskInfo task) {
    }

    @Override
    public void onSubTaskDone(SyncTask.SyncTaskInfo localTask, SyncTask.SyncTaskInfo remoteTask, int confType) {
    }

    @Override
    public void onTaskDone(SyncTask.SyncTaskInfo task, SyncTask.SyncResult result) {

    }
}
