/*
 * Drives the note search screen. It loads the current user's keyword history through the greenDAO
 * session, runs keyword searches over note summaries and note content with a raw SQL LIKE query,
 * and pushes history and results to the attached view. The lists and the user phone are set up
 * only on the first attachView, so every other entry point depends on that call having happened. A
 * keyword that arrives before a view is attached is held in pendingKeyword and replayed only after
 * a state restore. Sync and download events either re-run the last search or refresh one row in
 * place. Opening a result may first request storage permission, and onPermissionResult then
 * re-enters onOptionChanged.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.SearchHistoryEntity;
import com.huawei.mobilenotes.greendao.TbSearchHistoryDao;
import com.huawei.mobilenotes.model.note.NoteSummary;
import com.huawei.mobilenotes.service.sync.SyncTask;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类的用途 : 搜索相关界面处理
 */

public class NoteSearchPresenter implements NoteSearchContract.Presenter {

    /**
     * Set only by non-retry searches. Retries triggered by events reuse it, so it always holds the
     * unescaped text the user last searched for.
     */
    private String keyword;     //搜索关键词
    /**
     * Holds a keyword received while no view was attached. The first attachView replays it only
     * when restoring is set, and clears it in both cases.
     */
    private String pendingKeyword;
    /**
     * Wall-clock milliseconds of the last accepted result click. Zero disables the 1000 ms repeat
     * guard in onOptionChanged.
     */
    private long lastClickTime;
    /**
     * Set by onRestoreState and consumed by the first attachView.
     */
    private boolean restoring;  //是否还原恢复

    /**
     * Read from the "app_number" preference in attachView. Every history row and every search
     * query is filtered by it.
     */
    private String userPhone;

    /**
     * Keywords in newest-first order, mirroring the history rows stored for userPhone. Positions
     * match the history rows the view shows, which onTabChanged and onOptionChanged use as
     * indexes.
     */
    private List<String> searchHistory;     //搜索历史
    /**
     * Rebuilt by each searchNotes call. Its indexes are the row positions passed to
     * view.setVisibility.
     */
    private List<NoteSummary> noteSummaries;

    private NoteSearchActivity activity;
    /**
     * Becomes null after onComplete. Event handlers check for this and return early.
     */
    private NoteSearchContract.View2 view;
    private PreferenceHelper preferences;
    private DaoSession daoSession;
    /**
     * The same object as view, cast in attachView, and used only to request the storage
     * permission.
     */
    private NoteSearchFragment fragment;
    private boolean initialized;
    /**
     * Chooses which of the three search queries searchNotes builds.
     */
    private String notebookId;

    //待打开笔记位置
    private int pendingPosition = -1;

    /**
     * Only stores its collaborators. No preference or database access happens until attachView.
     */
    public NoteSearchPresenter(NoteSearchActivity activity,
            PreferenceHelper preferences,
            DaoSession daoSession,
            String notebookId) {
        this.activity = activity;
        this.preferences = preferences;
        this.daoSession = daoSession;
        this.notebookId = notebookId;
    }

    /**
     * 获取搜索结果，笔记摘要
     */
    private NoteSummary toSummary(NoteSummaryEntity entity) {
        // Copies the entity field by field. The attachment type string is split on commas, so
        // "IMAGE,AUDIO" becomes ["IMAGE", "AUDIO"] and an empty string becomes a one-element list
        // holding "". That string must be non-null.
        NoteSummary summary = new NoteSummary();
        summary.setNoteId(entity.getNoteId());
        summary.setTitle(entity.getTitle());
        summary.setSummary(entity.getSummary());
        summary.setThumbUrl(entity.getThumbUrl());
        summary.setType(entity.getType());
        summary.setTopmost(entity.getTopmost());
        summary.setCreateTime(entity.getCreateTime());
        summary.setUpdateTime(entity.getUpdateTime());
        summary.setRemindTime(entity.getRemindTime());
        summary.setRemindType(entity.getRemindType());
        summary.setAttachmentTypes(Arrays.asList(entity.getAttachmentTypes().split(",")));
        summary.setNotestatus(entity.getNotestatus());
        summary.setHasDetail(entity.getHasDetail());
        summary.setThumbnailPath(entity.getThumbnailPath());
        summary.setThumbnailPathWithPrefix(entity.getThumbnailPathWithPrefix());
        summary.setDownloadPath(entity.getDownloadPath());
        summary.setDownloadPathWithPrefix(entity.getDownloadPathWithPrefix());
        return summary;
    }

    /**
     * 加载搜索历史
     */
    private void reloadSearchHistory(boolean showHints) {
        // Clearing first keeps the list an exact copy of the rows just queried. Because lastTime
        // is ordered descending, the last element is always the oldest entry.
        searchHistory.clear();
        List<SearchHistoryEntity> history = daoSession.getSearchHistoryDao()
                .queryBuilder()
                .where(TbSearchHistoryDao.Properties.userPhone.eq(userPhone))
                .orderDesc(TbSearchHistoryDao.Properties.lastTime)
                .list();
        for (SearchHistoryEntity entry : history) {
            searchHistory.add(entry.getKeyword());
        }
        view.showHistory(searchHistory, showHints);
    }

    /**
     * 关键字搜索笔记(标题，摘要，正文)
     */
    private void searchNotes(boolean forRetry, String keyword) {
        // Status 0 is combined with the literals 1 and 3 in the query, so notes with status 0, 1
        // or 3 match.
        int notestatus = 0;
        noteSummaries.clear();
        // Event handlers pass forRetry with a null keyword, which re-runs the stored keyword
        // without changing it.
        if (forRetry) {
            keyword = this.keyword;
        } else {
            this.keyword = keyword;
        }

        // An empty keyword shows an empty result list with the flag false. The flag is true only
        // after a query has actually run.
        if (StringUtils.isEmpty(keyword)) {
            view.showNotes(noteSummaries, this.keyword, false);
            return;
        }

        // Escapes LIKE wildcards with '/', the character declared in each ESCAPE clause, and
        // doubles single quotes for the SQL string literal. The slash must be doubled first, or
        // the slashes added by the later steps would be escaped again. For example, a/b%_ becomes
        // a//b/%/_.
        keyword = keyword.replace("/", "//");
        keyword = keyword.replace("'", "''");
        keyword = keyword.replace("[", "/[");
        keyword = keyword.replace("]", "/]");
        keyword = keyword.replace("%", "/%");
        keyword = keyword.replace("&", "/&");
        keyword = keyword.replace("_", "/_");
        keyword = keyword.replace("(", "/(");
        keyword = keyword.replace(")", "/)");

        List<NoteSummaryEntity> entityList = new ArrayList();
        String sql;
        String textType = "TEXT";
        String richTextType = "RICHTEXT";
        String cssHtmlType = "CSSHTML";
        // The two literal ids differ only in the archived test: one keeps ARCHIVED != 2 and the
        // other ARCHIVED = 2. Neither joins the notebook table. Any other id restricts results to
        // notes linked to notebookId.
        if (StringUtils.equals(notebookId, "010101")) {
            // The LEFT OUTER JOIN keeps notes that have no content rows, so they can still match
            // on title or summary. Content matches only count for text, rich-text and CSS-HTML
            // content types. GROUP BY collapses several matching content rows into one row per
            // note, and results are ordered newest-created first.
            sql = "SELECT * FROM TB_NOTE_SUMMARY S LEFT OUTER JOIN TB_NOTE_CONTENT C ON S.NOTE_ID = C.NOTE_ID WHERE S.USERPHONE='"
                    + userPhone
                    + "' AND S.ARCHIVED!='"
                    + 2
                    + "' AND (S.NOTESTATUS='"
                    + notestatus
                    + "' OR S.NOTESTATUS='"
                    + 1
                    + "' OR S.NOTESTATUS='"
                    + 3
                    + "') AND (S.TITLE LIKE '%"
                    + keyword
                    + "%' ESCAPE '/' OR S.SUMMARY LIKE '%"
                    + keyword
                    + "%' ESCAPE '/' OR (C.DATA_CONTENT LIKE '%"
                    + keyword
                    + "%' ESCAPE '/' AND (UPPER(C.TYPE)='"
                    + textType
                    + "' OR UPPER(C.TYPE)='"
                    + richTextType
                    + "' OR UPPER(C.TYPE)='"
                    + cssHtmlType
                    + "'))) GROUP BY S.NOTE_ID ORDER BY S.CREATE_TIME DESC";
        } else if (StringUtils.equals(notebookId, "020202")) {
            sql = "SELECT * FROM TB_NOTE_SUMMARY S LEFT OUTER JOIN TB_NOTE_CONTENT C ON S.NOTE_ID = C.NOTE_ID WHERE S.USERPHONE='"
                    + userPhone
                    + "' AND S.ARCHIVED='"
                    + 2
                    + "' AND (S.NOTESTATUS='"
                    + notestatus
                    + "' OR S.NOTESTATUS='"
                    + 1
                    + "' OR S.NOTESTATUS='"
                    + 3
                    + "') AND (S.TITLE LIKE '%"
                    + keyword
                    + "%' ESCAPE '/' OR S.SUMMARY LIKE '%"
                    + keyword
                    + "%' ESCAPE '/' OR (C.DATA_CONTENT LIKE '%"
                    + keyword
                    + "%' ESCAPE '/' AND (UPPER(C.TYPE)='"
                    + textType
                    + "' OR UPPER(C.TYPE)='"
                    + richTextType
                    + "' OR UPPER(C.TYPE)='"
                    + cssHtmlType
                    + "'))) GROUP BY S.NOTE_ID ORDER BY S.CREATE_TIME DESC";
        } else {
            // The inner join with TB_NOTE_BOOK_REF drops any note that is not linked to
            // notebookId.
            sql = "SELECT * FROM (TB_NOTE_SUMMARY S LEFT OUTER JOIN TB_NOTE_CONTENT C ON S.NOTE_ID = C.NOTE_ID) JOIN TB_NOTE_BOOK_REF R ON S.NOTE_ID = R.NOTE_ID WHERE R.NOTEBOOK_ID='"
                    + notebookId
                    + "' AND S.USERPHONE='"
                    + userPhone
                    + "' AND S.ARCHIVED!='"
                    + 2
                    + "' AND (S.NOTESTATUS='"
                    + notestatus
                    + "' OR S.NOTESTATUS='"
                    + 1
                    + "' OR S.NOTESTATUS='"
                    + 3
                    + "') AND (S.TITLE LIKE '%"
                    + keyword
                    + "%' ESCAPE '/' OR S.SUMMARY LIKE '%"
                    + keyword
                    + "%' ESCAPE '/' OR (C.DATA_CONTENT LIKE '%"
                    + keyword
                    + "%' ESCAPE '/' AND (UPPER(C.TYPE)='"
                    + textType
                    + "' OR UPPER(C.TYPE)='"
                    + richTextType
                    + "' OR UPPER(C.TYPE)='"
                    + cssHtmlType
                    + "'))) GROUP BY S.NOTE_ID ORDER BY S.CREATE_TIME DESC";
        }
        Cursor cursor = daoSession.getDatabase()
                .rawQuery(sql, null);

        while (cursor.moveToNext()) {

            // SELECT * lists the summary table's columns first, so the summary entity is read
            // starting at column offset 0.
            NoteSummaryEntity e = daoSession.getNoteSummaryDao().readEntity(cursor, 0);
            entityList.add(e);

        }
        cursor.close();

        if (entityList.size() > 0) {
            for (NoteSummaryEntity entity : entityList) {
                NoteSummary summary = toSummary(entity);
                noteSummaries.add(summary);
            }
        }

        // Passes the stored unescaped keyword, not the escaped copy used in the SQL.
        view.showNotes(noteSummaries, this.keyword, true);
    }

    /**
     * 记录搜索历史
     */
    private void addSearchHistory(String keyword) {
        // Keeps at most five entries per user and moves a repeated keyword to the top. With fewer
        // than five entries, an existing keyword's old row is deleted before the insert, so the
        // count is unchanged, and a new keyword adds one. With five entries, a new keyword removes
        // the oldest, and an existing keyword removes its own old row, so the count stays five.
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setKeyword(keyword);
        entity.setUserPhone(userPhone);
        entity.setLastTime(System.currentTimeMillis());
        if (searchHistory.size() < 5) {
            if (searchHistory.contains(keyword)) {
                daoSession.getSearchHistoryDao()
                        .queryBuilder()
                        .where(TbSearchHistoryDao.Properties.keyword.eq(keyword),
                                TbSearchHistoryDao.Properties.userPhone.eq(userPhone))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                // A query-builder delete leaves cached entities in greenDAO's identity scope.
                // detachAll drops them so later loads do not return the deleted rows.
                daoSession.getSearchHistoryDao()
                        .detachAll();
            }
        } else {
            // 历史已满时删除最早的一条，已存在时删除旧记录
            if (!searchHistory.contains(keyword)) {
                // Because the list is ordered by lastTime descending, the last element is the
                // oldest keyword.
                String temKeyword =
                        searchHistory.get(searchHistory.size() - 1);
                daoSession.getSearchHistoryDao()
                        .queryBuilder()
                        .where(TbSearchHistoryDao.Properties.keyword.eq(temKeyword),
                                TbSearchHistoryDao.Properties.userPhone.eq(userPhone))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } else {
                daoSession.getSearchHistoryDao()
                        .queryBuilder()
                        .where(TbSearchHistoryDao.Properties.keyword.eq(keyword),
                                TbSearchHistoryDao.Properties.userPhone.eq(userPhone))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
            daoSession.getSearchHistoryDao()
                    .detachAll();
        }

        daoSession.getSearchHistoryDao()
                .insert(entity);
        // Reloading picks up the new ordering, with hints off.
        reloadSearchHistory(false);
    }

    /**
     * 刷新搜索结果中的单条笔记
     */
    private void refreshNote(String noteId) {
        // Finds the first row with this note id. Nothing changes if the note is not in the
        // results, or if the lists were never created.
        int position = -1;
        if (noteSummaries != null) {
            for (int i = 0; i < noteSummaries.size(); i++) {
                NoteSummary summary = noteSummaries.get(i);
                if (summary != null && StringUtils.equals(summary.getNoteId(),
                        noteId)) {
                    position = i;
                    break;
                }
            }
        } else {
            return;
        }

        if (position != -1) {
            // If the note no longer exists in the database, the existing row is left as it is.
            NoteSummaryEntity note =
                    (NoteSummaryEntity) daoSession.getNoteSummaryDao()
                            .load(noteId);
            if (note != null) {
                // Replacing at the same index keeps row positions stable, so only that single row
                // is redrawn.
                noteSummaries.remove(position);
                noteSummaries.add(position, toSummary(note));
                view.setVisibility(position);
            }
        }
    }

    @Override
    public void onComplete() {
        // After this, the event handlers become no-ops. The click and history handlers do not
        // check for a null view.
        view = null;
    }

    @Override
    public void onTabChanged(int index) {
        // The index must be a valid position in searchHistory. Both the in-memory entry and the
        // matching database row for this user are removed.
        String removed = searchHistory.remove(index);
        daoSession.getSearchHistoryDao()
                .queryBuilder()
                .where(TbSearchHistoryDao.Properties.keyword.eq(removed),
                        TbSearchHistoryDao.Properties.userPhone.eq(userPhone))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.getSearchHistoryDao()
                .detachAll();
        view.showHistory(searchHistory, true);
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the only code this presenter issues, in onOptionChanged.
        switch (requestCode) {
            case 1:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingPosition >= 0) {
                        // lastClickTime is reset first, so the 1000 ms click guard does not treat
                        // the retry as a repeat of the original click.
                        lastClickTime = 0;
                        onOptionChanged(false, pendingPosition);
                    }
                } else {
                    // The denial prompt is shown only when the system will no longer show a
                    // permission rationale, for example after a permanent denial.
                    if (permissions.length > 0 && !android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, permissions[0])) {
                        view.setTitleRes(R.string.app_permission_storage_denied_prompt);
                    }
                    // Clears the parked click so a later grant does not open a stale result.
                    if (pendingPosition >= 0) {
                        pendingPosition = -1;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestoreState(Bundle state) {
        // Only sets the flag. The held keyword is replayed in attachView.
        restoring = true;
    }

    /**
     * 下载状态变更
     */
    @Override
    public void onDownloadChanged(DownloadChangedEvent event) {
        if (view == null) {
            return;
        }
        // 错误码490时不刷新
        if (event.getErrorCode() == 490) {
            return;
        }
        // Only redraws the first row with the matching note id. The results are not queried again.
        for (int i = 0; i < noteSummaries.size(); i++) {
            NoteSummary summary = noteSummaries.get(i);
            if (StringUtils.equals(event.getNoteId(), summary.getNoteId())) {
                view.setVisibility(i);
                break;
            }
        }
    }

    /**
     * 笔记变化
     * 全部都刷新一次
     */
    @Override
    public void onNoteChanged(NoteChangedEvent event) {
        if (view == null) {
            return;
        }
        // Re-runs the stored keyword so results reflect any change made to a note.
        searchNotes(true, null);
    }

    @Override
    public void onSyncStart(SyncTask.SyncTaskInfo info) {
        if (view == null) {
            return;
        }
        // Only note create and update tasks refresh a row, and each refreshes just that note's
        // row.
        if (info.getType() == SyncTask.SyncTaskType.CREATE_NOTE
                || info.getType() == SyncTask.SyncTaskType.UPDATE_NOTE) {
            refreshNote(info.getNoteId());
        }
    }

    @Override
    public void onSyncProgress(SyncTask.SyncTaskInfo task, SyncTask.SyncTaskInfo info, int progress) {
        if (view == null) {
            return;
        }
        // Re-runs the search only for notebook-list or note-list steps inside a note-list sync.
        if (task.getType() == SyncTask.SyncTaskType.SYNC_NOTE_LIST) {
            if (info.getType() == SyncTask.SyncTaskType.SYNC_NOTE_BOOK_LIST
                    || info.getType() == SyncTask.SyncTaskType.SYNC_NOTE_LIST) {
                searchNotes(true, null);
            }
        }
    }

    @Override
    public void onSyncFinished(SyncTask.SyncTaskInfo info, SyncTask.SyncResult result) {
        if (view == null) {
            return;
        }
        // Create and update tasks refresh their row whether or not they succeeded. The offline
        // message appears only for that single error code.
        if (info.getType() == SyncTask.SyncTaskType.CREATE_NOTE
                || info.getType() == SyncTask.SyncTaskType.UPDATE_NOTE) {
            if (!result.isSuccess()) {
                if ("999696".equals(result.getErrorCode())) {
                    view.showErrorRes(R.string.app_offline_error_message);
                }
            }
            refreshNote(info.getNoteId());
        } else if (info.getType() == SyncTask.SyncTaskType.DELETE_NOTE) {
            if (!result.isSuccess()) {
                if ("999696".equals(result.getErrorCode())) {
                    view.showErrorRes(R.string.app_offline_error_message);
                }
            }
        } else if (info.getType() == SyncTask.SyncTaskType.SYNC_NOTE_BOOK_LIST) {
            // Notebook-list and note-list syncs re-run the search only on success.
            if (!result.isSuccess()) {
                if ("999696".equals(result.getErrorCode())) {
                    view.showErrorRes(R.string.app_offline_error_message);
                }
                return;
            }
            searchNotes(true, null);
        } else if (info.getType() == SyncTask.SyncTaskType.SYNC_NOTE_LIST) {
            if (!result.isSuccess()) {
                if ("999696".equals(result.getErrorCode())) {
                    view.showErrorRes(R.string.app_offline_error_message);
                }
                return;
            }
            searchNotes(true, null);
        }
    }

    @Override
    public void attachView(NoteSearchContract.View2 view) {
        this.view = view;
        // Setup happens once. Later calls only replace the view reference.
        if (!initialized) {
            initialized = true;
            // The attached view must be a NoteSearchFragment, or this cast throws.
            this.fragment = (NoteSearchFragment) this.view;
            this.userPhone = preferences.getString("app_number");
            this.searchHistory = new ArrayList<>();
            this.noteSummaries = new ArrayList<>();
            this.reloadSearchHistory(true);
            // Without a restore, any held keyword is discarded and the history is hidden.
            if (restoring) {
                restoring = false;
                if (!StringUtils.isEmpty(pendingKeyword)) {
                    onKeywordChanged(pendingKeyword);
                    pendingKeyword = null;
                }
            } else {
                if (!StringUtils.isEmpty(pendingKeyword)) {
                    pendingKeyword = null;
                }
                this.view.hideHistory();
            }
        }
    }

    /**
     * 搜索结果，关键字搜索笔记，界面操作
     */
    @Override
    public void onKeywordChanged(String keyword) {
        if (view == null) {
            this.pendingKeyword = keyword;
            return;
        }
        // A non-empty keyword hides the history and shows results. An empty one shows the history
        // with hints and clears the stored keyword through searchNotes.
        if (!StringUtils.isEmpty(keyword)) {
            view.showError(View.VISIBLE);
            view.showHistory(null, false);
            searchNotes(false, keyword);
        } else {
            view.showError(View.GONE);
            view.showHistory(null, true);
            searchNotes(false, null);
        }
    }

    /**
     * 点击搜索结果，历史搜索，打开笔记详情
     */
    @Override
    public void onOptionChanged(boolean fromHistory, int position) {
        // For history taps, position indexes searchHistory. Re-adding the keyword moves it to the
        // top of the history.
        if (fromHistory) {
            pendingPosition = -1;
            String keyword = searchHistory.get(position);
            view.showToast(keyword);
            addSearchHistory(keyword);
        } else {
            // Ignores result clicks within 1000 ms of the last accepted one. A click at 5000 ms
            // followed by one at 5600 ms gives a gap of 600 ms, so the second click is dropped.
            if (lastClickTime != 0
                    && System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            NoteSummary summary = noteSummaries.get(position);
            // The type comparison ignores case, so "html" also takes this branch.
            if (StringUtils.equalsIgnoreCase(summary.getType(),
                    "HTML")) {
                // HTML 类型笔记不直接打开
                view.clearKeyword(summary.getNoteId());
                return;
            }

            // If storage permission is denied, the clicked position is kept and request code 1 is
            // used. onPermissionResult handles that code and retries this click when permission is
            // granted.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                pendingPosition = position;
                fragment.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return;
            }
            pendingPosition = -1;
            view.setKeyword(summary.getNoteId());
        }

    }

    /**
     * 点击键盘回车，搜索内容
     */
    @Override
    public boolean onEditorAction(int actionId, String keyword) {
        // The search action is consumed even for an empty keyword. This call only records history,
        // because onKeywordChanged runs the search itself.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!StringUtils.isEmpty(keyword)) {
                view.hideKeyboard();
                addSearchHistory(keyword);
            }
            return true;
        }
        return false;
    }

    /**
     * 清空搜索历史
     */
    @Override
    public void onClearClicked() {
        // Removes every history row for this user, then detaches cached entities as the other
        // deletes do.
        searchHistory.clear();
        daoSession.getSearchHistoryDao()
                .queryBuilder()
                .where(TbSearchHistoryDao.Properties.userPhone.eq(userPhone))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.getSearchHistoryDao()
                .detachAll();
        view.showHistory(searchHistory, true);
    }
}
