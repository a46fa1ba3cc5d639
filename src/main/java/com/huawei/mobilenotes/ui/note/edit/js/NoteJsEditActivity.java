/*
 * Hosts the note editor screen. On setup it reuses the editor fragment already in the frame
 * container, or creates one from the note id in the launching intent. It then builds the Dagger
 * component around that fragment and injects the presenter. Sync item changes and status reports
 * go to the presenter, while sync start and progress are ignored.
 */
package com.huawei.mobilenotes.ui.note.edit.js;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.service.sync.BaseSyncActivity;
import com.huawei.mobilenotes.service.sync.SyncCallback;
import com.huawei.mobilenotes.ui.app.NoteApplication;

import javax.inject.Inject;

public class NoteJsEditActivity extends BaseSyncActivity {

    // 演示表现层
    @Inject
    NoteJsEditPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.note_js_edit_act;
    }

    @Override
    protected void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        NoteJsEditFragment frag = (NoteJsEditFragment) fragmentManager.findFragmentById(R.id.framelayout);
        // A new fragment is added only when the container is empty, as on first launch. After
        // re-creation the fragment manager's restored instance is reused, so two editors are never
        // stacked, and the injection below always receives the fragment actually on screen.
        if (frag == null) { // 创建主界面展示Fragment
            frag = NoteJsEditFragment.newInstance(getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID"));
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.a(R.id.framelayout, frag);
            transaction.c();
        }
        // 完成组建注册
        DaggerNoteJsEditComponent.builder().aPPComponent(NoteApplication.getInstance().getAppComponent()).noteJsEditModule(new NoteJsEditModule(frag))
                .build().inject(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the base teardown runs. It is non-null here only
        // because initViews already performed the injection.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onSyncStart(SyncCallback.SyncItem syncItem) {
    }

    @Override
    public void onSyncItemChanged(SyncCallback.SyncItem syncItemBefore, SyncCallback.SyncItem syncItemCur) {
        // Item changes and item status go to the presenter, which updates the editor through the
        // fragment.
        presenter.onSyncItemChanged(syncItemBefore, syncItemCur);
    }

    @Override
    public void onSyncItemStatus(SyncCallback.SyncItem syncItem, SyncCallback.SyncResult syncResult) {
        presenter.onSyncItemStatus(syncItem, syncResult);
    }

    @Override
    public void onSyncProgress(SyncCallback.SyncItem syncItem, Float progress) {
    }

}
