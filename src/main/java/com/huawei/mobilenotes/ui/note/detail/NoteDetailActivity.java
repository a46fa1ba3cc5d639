/*
 * Shows one note read-only. It reads the note id from the launching intent, loads the note and its
 * body records from greenDAO, joins the records into one HTML string and loads it into a WebView,
 * with the note title in the title bar. When only the note's summary is stored, the body is
 * fetched off the main thread first. Any case without a loadable note closes the screen.
 */
package com.huawei.mobilenotes.ui.note.detail;

import android.webkit.WebView;

import butterknife.BindView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteContentDao;
import com.huawei.mobilenotes.service.sync.SyncNoteListTask;
import com.huawei.mobilenotes.ui.base.BaseActivity;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.TitleBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 便签详情：只读显示HTML便签（便签ID由extra NOTE_ID给出）。
 */
public class NoteDetailActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.wv_note)
    WebView mWvNote;

    // 由NoteDetailActivityInjector赋值
    DaoSession daoSession;
    NoteApi noteApi;
    AttachmentPaths attachmentPaths;
    PreferenceHelper preferences;

    /**
     * Set only when the body has to be fetched. It is disposed in onDestroy so the subscriber
     * never runs showNote or finish on a destroyed activity.
     */
    private Disposable mFetchDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.note_detail_act;
    }

    @Override
    protected void onDestroy() {
        if (mFetchDisposable != null) {
            mFetchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarClickListener((position, v) -> {
            if (position == 0) {
                finish();
            }
        });
        String noteId = getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID");
        TbNote note = StringUtils.isEmpty(noteId) ? null : daoSession.getNoteDao().load(noteId);
        // The fetch path runs only for a non-empty id that has a stored summary but no full note.
        // An empty id, or an id known to neither DAO, falls through to showNote with null, which
        // closes the screen.
        if (note == null && !StringUtils.isEmpty(noteId) && daoSession.getNoteSummaryDao().load(noteId) != null) {
            // a note that arrived by sync has only its summary: its body is fetched first
            String phone = preferences.getString("app_number");
            // The fetch runs on an IO thread and is delivered on the main thread. Its result is
            // ignored: the note is reloaded from the DAO, and if it is still missing, showNote
            // closes the screen. A failure is printed and also closes the screen.
            mFetchDisposable = Observable.fromCallable(() -> SyncNoteListTask.fetchNote(this, daoSession, noteApi, attachmentPaths, phone, noteId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(found -> showNote(noteId, daoSession.getNoteDao().load(noteId)), error -> {
                        error.printStackTrace();
                        finish();
                    });
            // Returning here keeps showNote from running with the still-null note, which would
            // finish the activity before the fetch completes.
            return;
        }
        showNote(noteId, note);
    }

    private void showNote(String noteId, TbNote note) {
        if (note == null) {
            finish();
            return;
        }
        mTitleBar.setTitleText(note.getTitle());
        List<NoteContentRecord> contents = daoSession.getNoteContentDao().queryBuilder()
                .where(TbNoteContentDao.Properties.NoteId.eq(noteId))
                .orderAsc(TbNoteContentDao.Properties.SortOrder).list();
        StringBuilder html = new StringBuilder();
        for (NoteContentRecord content : contents) {
            // Records are appended in ascending SortOrder and null data is skipped. A note with no
            // records shows an empty page under its title.
            if (content.getData() != null) {
                html.append(content.getData());
            }
        }
        mWvNote.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }
}
