/*
 * Hosts the note-search screen: it places a NoteSearchFragment in the frame layout and forwards
 * restored state and sync task callbacks to the search presenter. The presenter and the lazy
 * fragment provider are written by NoteSearchActivity_MembersInjector, and both must be set before
 * initViews and the sync callbacks run.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.service.sync.SyncActivity;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncResult;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncTaskInfo;

import dagger.Lazy;

public class NoteSearchActivity extends SyncActivity {

    NoteSearchContract.Presenter presenter;
    /**
     * Lazy, so the fragment is built only when initViews finds none already attached.
     */
    Lazy<NoteSearchFragment> fragmentProvider;

    @Override
    protected void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        NoteSearchFragment fragment = (NoteSearchFragment) fragmentManager.findFragmentById(R.id.framelayout);
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when none is found. This avoids stacking duplicates.
        if (null == fragment) {
            fragment = fragmentProvider.get();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.framelayout, fragment);
            transaction.commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.note_search_act;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The presenter restores its state before the superclass restores the view hierarchy.
        presenter.onRestoreState(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onTaskStarted(SyncTaskInfo syncTaskInfo) {
        presenter.onSyncStart(syncTaskInfo);
    }

    @Override
    public void onSubTaskDone(SyncTaskInfo syncTaskInfo, SyncTaskInfo subTaskInfo, int position) {
        // The sub-task position is passed on as the presenter's progress argument.
        presenter.onSyncProgress(syncTaskInfo, subTaskInfo, position);
    }

    @Override
    public void onTaskDone(SyncTaskInfo syncTaskInfo, SyncResult syncResult) {
        presenter.onSyncFinished(syncTaskInfo, syncResult);
    }
}
