/*
 * A search screen that passes sync start, update and result events to a SearchPresenter and hosts
 * a SearchFragment in R.id.framelayout. setupSearchFragment copies the lock-fast flag and the
 * notebook id from the launching intent into a Bundle. It reuses the fragment already held under
 * the frame id or creates a new one, then builds the search component from the app component and a
 * module wrapping that fragment, and injects this activity.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.os.Bundle;
import android.support.v4.a.s;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.service.sync.BaseSyncActivity;
import com.huawei.mobilenotes.service.sync.SyncCallback;
import com.huawei.mobilenotes.ui.app.NoteApplication;

public class SearchActivity extends BaseSyncActivity {

    /**
     * Is not assigned in this class; the sync callbacks dereference it without a null check.
     */
    SearchPresenter mPresenter;

    @Override
    public void onSyncStart(SyncCallback.SyncItem item) {
        mPresenter.onSyncStart(item);
    }

    @Override
    public void onSyncUpdate(SyncCallback.SyncItem prevItem, SyncCallback.SyncItem nextItem) {
        mPresenter.onSyncUpdate(prevItem, nextItem);
    }

    @Override
    public void onSyncResult(SyncCallback.SyncItem item, SyncCallback.SyncResult result) {
        mPresenter.onSyncResult(item, result);
    }

    /**
     * Progress is deliberately not passed on to the presenter.
     */
    @Override
    public void onSyncProgress(SyncCallback.SyncItem item, Float progress) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.note_search_act;
    }

    @Override
    protected void setupSearchFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", getIntent()
            .getBooleanExtra("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", false));
        bundle.putString("com.huawei.mobilenotes.extra.NOTE_BOOK_ID", getIntent()
            .getStringExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID"));
        android.support.v4.a.m supportFragmentManager = getSupportFragmentManager();
        SearchFragment noteBookFragment = (SearchFragment) supportFragmentManager.a(R.id.framelayout);
        // When a fragment already exists, for example after the activity is recreated, the new
        // bundle is not applied to it.
        if (null == noteBookFragment) {
            noteBookFragment = SearchFragment.newInstance();
            noteBookFragment.b(bundle);
            s transaction = supportFragmentManager.a();
            transaction.a(R.id.framelayout, noteBookFragment);
            transaction.c();
        }
        SearchComponent
            .builder()
            .appComponent(NoteApplication.getInstance().getAppComponent())
            .searchModule(new SearchModule(noteBookFragment))
            .build()
            .inject(this);
    }
}
