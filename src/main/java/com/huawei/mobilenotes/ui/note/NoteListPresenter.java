/*
 * Drives the notes tab. It reads live note summaries of the stored user for the chosen notebook
 * (all notes, the locked box or one notebook) with raw SQL and sorts them into the one list the
 * view's adapter holds. It tracks select mode and the selected ids against that list. Row and
 * selection actions go through targetIds into pendingIds, then wait for a confirm dialog, the
 * notebook panel or the lock dialog, whose answer comes back through view callbacks that read and
 * reset confirmMode, inputMode or lockAction. Edits mark rows modified in the summary and detail
 * tables and pass the ids to MainActivity's sync calls when auto sync is on. Sync callbacks and
 * events reload the list or redraw one row.
 */
package com.huawei.mobilenotes.ui.note;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.interceptor.ApiInterceptor;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.UpgradeRequest;
import com.huawei.mobilenotes.api.note.response.UpgradeResponse;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.fingerprint.FingerprintHelper;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteAttachmentDao;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.greendao.TbNoteContentDao;
import com.huawei.mobilenotes.greendao.TbNoteUserParamDao;
import com.huawei.mobilenotes.greendao.UserParamEntity;
import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.model.note.NoteSummary;
import com.huawei.mobilenotes.service.sync.SyncTask;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.Md5Utils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter of the notes tab. It loads the notes of the chosen notebook from the database, keeps
 * the sort order and the selection, runs the notebook, pin, move and delete operations and hands
 * local changes to the sync service of MainActivity.
 */
public class NoteListPresenter implements NoteContract.NoteView {
    /**
     * Sort orders, in the order of the sort popup (note_sort_order_name).
     */
    static final int SORT_CREATE_TIME = 0;
    static final int SORT_UPDATE_TIME = 1;
    static final int SORT_REMIND_TIME = 2;

    /**
     * Request code that onPermissionResult matches; results for any other code are ignored there.
     */
    private static final int REQUEST_STORAGE = 1;

    /**
     * Which input dialog is open, so onInputConfirm knows whether to add or rename; it returns to
     * INPUT_NONE only when a name is accepted.
     */
    private static final int INPUT_NONE = 0;
    private static final int INPUT_ADD_BOOK = 1;
    private static final int INPUT_RENAME_BOOK = 2;

    /**
     * Which delete the confirm dialog asked about; refreshList reads it and resets it before
     * acting.
     */
    private static final int CONFIRM_NONE = 0;
    private static final int CONFIRM_DELETE_NOTES = 1;
    private static final int CONFIRM_DELETE_BOOK = 2;

    /** What a passed lock dialog goes on with. */
    private static final int LOCK_NONE = 0;
    private static final int LOCK_OPEN_BOX = 1;
    private static final int LOCK_MOVE_INTO_BOX = 2;

    private final MainActivity activity;
    private final DaoSession daoSession;
    private final PreferenceHelper prefs;
    private final NoteBookManager noteBookManager;
    private final NoteApi noteApi;
    private final AttachmentPaths attachmentPaths;

    /**
     * Null after onComplete or onDestroy until the next attachView; sync, event and async
     * callbacks check it before touching the view, while handlers started from the view call it
     * directly.
     */
    private NoteContract.NotePresenter view;
    /**
     * Set by the first attachView; until then showNoteBooks only stores the list and does not
     * reload.
     */
    private boolean initialized;
    /**
     * Refreshed by every queryNotes; isAutoSyncOn, showLockDialog and moveNotesTo read the last
     * value, so the list must have been loaded once before they run.
     */
    private String userPhone;

    /**
     * Built here with the manager's fixed ids and texts; showBook switches to these instances
     * rather than to the panel's rows for all notes and the box.
     */
    private final NoteBook allNoteBook;
    private final NoteBook lockfastNoteBook;
    /**
     * Notebook being shown; starts as all notes and decides which query queryNotes runs and where
     * a new note goes.
     */
    private NoteBook noteBook;
    private List<NoteBook> noteBooks = new ArrayList<>();

    /** The one list instance the view's adapter keeps. */
    private final List<NoteSummary> notes = new ArrayList<>();
    /**
     * One of the SORT_ constants; stored under note_list_sort_order and read by compareNotes on
     * every sort.
     */
    private int sortType = SORT_CREATE_TIME;

    private boolean selectMode;
    /**
     * Holds ids, not positions, so a selection survives reloads and re-sorts; reloadNotes drops
     * ids that are no longer listed.
     */
    private final List<String> selectedIds = new ArrayList<>();
    /** Notes a move, delete or box move works on. */
    private final List<String> pendingIds = new ArrayList<>();

    private int inputMode = INPUT_NONE;
    private NoteBook editingNoteBook;
    private int confirmMode = CONFIRM_NONE;
    private NoteBook deletingNoteBook;
    private int lockAction = LOCK_NONE;
    /**
     * Once a lock dialog passes, this stays true for the presenter's life, so later openings of
     * the box skip the dialog; moves into the box still ask.
     */
    private boolean boxUnlocked;

    /** Note to open (or -1 for a new note) once the storage permission is granted. */
    private String pendingOpenNoteId;
    /**
     * Parked with pendingRecognize while the storage permission is requested; onPermissionResult
     * clears pendingNewNote.
     */
    private boolean pendingNewNote;
    private boolean pendingRecognize;

    /**
     * Task started by pull to refresh; onSyncResult matches its task id so only that sync stops
     * the refresh header and shows a prompt.
     */
    private SyncTask.SyncTaskInfo userSyncTask;
    /**
     * Whether the title bar is in collapsed mode; kept so the view is told only on a change.
     */
    private boolean titleMode;
    /**
     * Non-null while an upgrade request is in flight; checkUpgrade does nothing while it is live.
     */
    private Disposable upgradeDisposable;
    /**
     * Poll that waits for the sync service; each startSync disposes the previous one, so at most
     * one wait is pending.
     */
    private Disposable syncWaitDisposable;

    public NoteListPresenter(MainActivity activity, DaoSession daoSession,
            PreferenceHelper prefs, NoteBookManager noteBookManager, NoteApi noteApi,
            AttachmentPaths attachmentPaths) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.prefs = prefs;
        this.noteBookManager = noteBookManager;
        this.noteApi = noteApi;
        this.attachmentPaths = attachmentPaths;
        allNoteBook = new NoteBook();
        allNoteBook.setNotebookId(NoteBookManager.NOTE_BOOK_ALL_ID);
        allNoteBook.setText(NoteBookManager.NOTE_BOOK_ALL_TEXT);
        lockfastNoteBook = new NoteBook();
        lockfastNoteBook.setNotebookId(NoteBookManager.NOTE_BOOK_LOCKFAST_ID);
        lockfastNoteBook.setText(NoteBookManager.NOTE_BOOK_LOCKFAST_TEXT);
        // The tab opens on all notes.
        noteBook = allNoteBook;
    }

    /**
     * The first attach reads the stored sort order, shows the list of all notes, starts
     * a background sync when auto sync is on and checks for an upgrade. Later attaches redraw.
     */
    @Override
    public void attachView(NoteContract.NotePresenter view) {
        this.view = view;
        if (!initialized) {
            initialized = true;
            // The stored order is read only on the first attach; later changes are kept in
            // sortType and stored by onSortChanged.
            sortType = prefs.getInt("note_list_sort_order", SORT_CREATE_TIME);
            view.setSortOrder(sortType);
            view.setListMode(false, noteBook.getText());
            reloadNotes(null);
            // The reload above runs first because queryNotes is what loads userPhone, and
            // isAutoSyncOn looks up the user's settings by it.
            if (isAutoSyncOn()) {
                startSync(false);
            }
            checkUpgrade();
        } else {
            // A re-attached view gets the current sort and select mode back; the selection itself
            // is kept and trimmed by the reload.
            view.setSortOrder(sortType);
            view.setListMode(selectMode, noteBook.getText());
            reloadNotes(null);
        }
    }

    @Override
    public void onComplete() {
        // With the view gone, later sync and event callbacks return early instead of drawing.
        view = null;
    }

    /********************************* list *********************************/

    private NoteSummary toSummary(NoteSummaryEntity entity) {
        // Copies the row field by field into the model the adapter shows; only the attachment
        // types are transformed.
        NoteSummary summary = new NoteSummary();
        summary.setNoteId(entity.getNoteId());
        summary.setTitle(entity.getTitle());
        summary.setSummary(entity.getSummary());
        summary.setThumbUrl(entity.getThumbUrl());
        summary.setRevision(entity.getRevision());
        summary.setType(entity.getType());
        summary.setTopmost(entity.getTopmost());
        summary.setNoteBookId(entity.getNoteBookId());
        summary.setNotebook(entity.getNotebook());
        summary.setCreateTime(entity.getCreateTime());
        summary.setUpdateTime(entity.getUpdateTime());
        summary.setRemindTime(entity.getRemindTime());
        summary.setRemindType(entity.getRemindType());
        summary.setArchived(entity.getArchived());
        summary.setAttachAmount(entity.getAttachAmount());
        // The types are stored comma separated, e.g. "IMAGE,RECORD".
        summary.setAttachmentTypes(StringUtils.isEmpty(entity.getAttachmentTypes())
                ? null : Arrays.asList(entity.getAttachmentTypes().split(",")));
        summary.setNotestatus(entity.getNotestatus());
        summary.setHasDetail(entity.getHasDetail());
        summary.setThumbnailPath(entity.getThumbnailPath());
        summary.setThumbnailPathWithPrefix(entity.getThumbnailPathWithPrefix());
        summary.setDownloadPath(entity.getDownloadPath());
        summary.setDownloadPathWithPrefix(entity.getDownloadPathWithPrefix());
        return summary;
    }

    /**
     * Live notes (note status 0, 1 or 3) of the user in the current notebook: every note outside
     * the box for "all", the archived ones for the box, the linked ones for a notebook.
     */
    private List<NoteSummaryEntity> queryNotes() {
        // a token refresh blanks the stored user under this lock before it writes it again
        synchronized (ApiInterceptor.LOCK) {
            userPhone = prefs.getString("app_number");
        }
        // Each branch sets both the SQL and its arguments, which must match the number and order
        // of the placeholders.
        String sql;
        String[] args;
        // Status 2 is what deleteLocalNote leaves on a deleted but kept note, so those rows never
        // show.
        String live = " AND S.NOTESTATUS IN (0, 1, 3)";
        // Archived value 2 marks a note in the box: all notes and a notebook leave it out, the box
        // shows only those notes.
        if (StringUtils.equals(noteBook.getNotebookId(), NoteBookManager.NOTE_BOOK_ALL_ID)) {
            sql = "SELECT S.* FROM TB_NOTE_SUMMARY S WHERE S.USERPHONE = ? AND S.ARCHIVED != 2" + live;
            args = new String[]{userPhone};
        } else if (StringUtils.equals(noteBook.getNotebookId(), NoteBookManager.NOTE_BOOK_LOCKFAST_ID)) {
            sql = "SELECT S.* FROM TB_NOTE_SUMMARY S WHERE S.USERPHONE = ? AND S.ARCHIVED = 2" + live;
            args = new String[]{userPhone};
        } else {
            // A notebook's notes come through their link rows; the user is matched on both tables,
            // so three arguments are passed.
            sql = "SELECT S.* FROM TB_NOTE_SUMMARY S JOIN TB_NOTE_BOOK_REF R ON S.NOTE_ID = R.NOTE_ID"
                    + " WHERE R.NOTEBOOK_ID = ? AND R.USER_PHONE = ? AND S.USERPHONE = ? AND S.ARCHIVED != 2" + live;
            args = new String[]{noteBook.getNotebookId(), userPhone, userPhone};
        }
        List<NoteSummaryEntity> list = new ArrayList<>();
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // Only S.* is selected, so the summary columns start at offset 0 even with the
                // join.
                list.add(daoSession.getNoteSummaryDao().readEntity(cursor, 0));
            }
        } finally {
            // Closed in finally so an exception while reading does not leak the cursor.
            cursor.close();
        }
        return list;
    }

    /**
     * Parses epoch-millisecond strings; null, empty or non-numeric values become 0 instead of
     * failing the sort, so an empty update time sorts after every real one.
     */
    private static long toLong(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Pinned notes come first; then by creation time, by update time, or notes with a reminder
     * (soonest first) before the others by creation time. Newest first otherwise.
     */
    private int compareNotes(NoteSummary n1, NoteSummary n2) {
        // Only the string "1" counts as pinned; "0", null or anything else is unpinned.
        boolean top1 = StringUtils.equals(n1.getTopmost(), "1");
        boolean top2 = StringUtils.equals(n2.getTopmost(), "1");
        if (top1 != top2) {
            return top1 ? -1 : 1;
        }
        // Reminder order: notes with a reminder time first, soonest first. E.g. reminders at 500
        // and 200 plus one without sort 200, 500, then the one without; equal times fall through
        // to creation time below.
        if (sortType == SORT_REMIND_TIME) {
            boolean remind1 = !StringUtils.isEmpty(n1.getRemindTime());
            boolean remind2 = !StringUtils.isEmpty(n2.getRemindTime());
            if (remind1 != remind2) {
                return remind1 ? -1 : 1;
            }
            if (remind1) {
                int c = Long.compare(toLong(n1.getRemindTime()), toLong(n2.getRemindTime()));
                if (c != 0) {
                    return c;
                }
            }
        }
        if (sortType == SORT_UPDATE_TIME) {
            // Arguments are swapped (n2 first) to put the newest first.
            return Long.compare(toLong(n2.getUpdateTime()), toLong(n1.getUpdateTime()));
        }
        // Also the tie-break for the reminder order, since that sort type falls through to here.
        return Long.compare(toLong(n2.getCreateTime()), toLong(n1.getCreateTime()));
    }

    /**
     * Reloads the notes into the list the view holds, drops selected ids that are gone and shows
     * the list, scrolled to scrollToNoteId when given.
     */
    private void reloadNotes(String scrollToNoteId) {
        // Cleared and refilled in place because the adapter keeps this same list instance.
        notes.clear();
        for (NoteSummaryEntity entity : queryNotes()) {
            notes.add(toSummary(entity));
        }
        // Collections.sort is stable, so notes that compare equal keep the query's order.
        Collections.sort(notes, this::compareNotes);
        List<String> ids = new ArrayList<>();
        for (NoteSummary note : notes) {
            ids.add(note.getNoteId());
        }
        // Drops selected ids no longer in the list, e.g. after a delete, a move out of the shown
        // notebook or a sync.
        selectedIds.retainAll(ids);
        if (view != null) {
            // Passes -1 where refreshRow passes the index of the one changed row.
            view.showNoteList(notes, sortType, selectMode, -1, scrollToNoteId);
        }
    }

    private int indexOf(String noteId) {
        for (int i = 0; i < notes.size(); i++) {
            if (StringUtils.equals(notes.get(i).getNoteId(), noteId)) {
                return i;
            }
        }
        return -1;
    }

    /** The note at position, or the selection for -1; when there is none the user is told. */
    private List<String> targetIds(int position) {
        // A position out of range gives an empty list too, which shows the same prompt; every
        // caller stops on an empty result.
        List<String> ids = new ArrayList<>();
        if (position >= 0) {
            if (position < notes.size()) {
                ids.add(notes.get(position).getNoteId());
            }
        } else {
            ids.addAll(selectedIds);
        }
        if (ids.isEmpty()) {
            view.showToast(R.string.note_select_none_prompt);
        }
        return ids;
    }

    @Override
    public void onSortClick() {
        view.showSortPopup();
    }

    @Override
    public void onSortChanged(int sortType) {
        // Stored so the next first attach starts with it.
        this.sortType = sortType;
        prefs.putInt("note_list_sort_order", sortType);
        view.setSortOrder(sortType);
        reloadNotes(null);
    }

    @Override
    public void scrollToTop() {
        if (view != null) {
            view.scrollListToTop();
        }
    }

    @Override
    public void onSearchClick() {
        view.openSearch(noteBook.getNotebookId());
    }

    /**
     * The title bar takes over when the big title has scrolled away under it.
     */
    @Override
    public void onOffsetChanged(int offset, int titleHeight, int appBarHeight, int titleBarMinHeight) {
        // Collapsed once the upward scroll, -offset, reaches the title height, e.g. a title of 120
        // collapses at offset -120 or below; a title height of 0 never collapses.
        boolean collapsed = titleHeight > 0 && -offset >= titleHeight;
        // Only a change is passed on, so steady scrolling does not call the view on every offset.
        if (collapsed != titleMode) {
            titleMode = collapsed;
            view.setTitleMode(titleMode);
        }
    }

    /**
     * Called once with the first real height of the big title: the app bar keeps the height of
     * all it holds (the title under the title bar, the search bar and the sort under the title),
     * and the list fills the rest.
     */
    @Override
    public void showPosition(int titleHeight) {
        // The titleHeight argument is not read; the app bar wraps its content and the list is
        // sized to the container.
        view.setAppBarHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setListHeightToContainer();
    }

    /**
     * Called when the tab's fragment pauses: nothing is kept.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onDestroyView() {
        // Same as onComplete: only the view is dropped, the pending upgrade check and sync wait
        // keep running.
        onComplete();
    }

    @Override
    public void onDestroy() {
        // Disposing drops the upgrade result and any wait for the sync service so neither runs
        // against a destroyed tab.
        if (upgradeDisposable != null && !upgradeDisposable.isDisposed()) {
            upgradeDisposable.dispose();
        }
        upgradeDisposable = null;
        if (syncWaitDisposable != null) {
            syncWaitDisposable.dispose();
        }
        view = null;
    }

    /********************************* open, new *********************************/

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ((Fragment) view).requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    private void openNote(NoteSummary note) {
        // Type is matched ignoring case; such notes open in the detail view without any permission
        // check.
        if (StringUtils.equalsIgnoreCase(note.getType(), "HTML")) {
            // notes written as HTML are read in the detail view
            view.openNoteDetail(note.getNoteId());
            return;
        }
        // Other notes open in the editor, which needs storage; the id is parked until
        // onPermissionResult.
        if (!hasStoragePermission()) {
            pendingOpenNoteId = note.getNoteId();
            requestStoragePermission();
            return;
        }
        view.openNoteEdit(false, null, false, note.getNoteId());
    }

    /** Notebook a new note goes into: the chosen one, or the default one for all notes and the box. */
    private String newNoteBookId() {
        // A new note made while all notes or the box is shown goes into the default notebook, or
        // the manager's default id when it has none.
        if (StringUtils.equals(noteBook.getNotebookId(), NoteBookManager.NOTE_BOOK_ALL_ID)
                || StringUtils.equals(noteBook.getNotebookId(), NoteBookManager.NOTE_BOOK_LOCKFAST_ID)) {
            NoteBook book = noteBookManager.getDefaultNoteBook();
            return book != null ? book.getNotebookId() : NoteBookManager.NOTE_BOOK_DEFAULT_ID;
        }
        return noteBook.getNotebookId();
    }

    @Override
    public void newNote(boolean recognize) {
        // The recognize flag is parked with the request so the granted result opens the same kind
        // of editor.
        if (!hasStoragePermission()) {
            pendingNewNote = true;
            pendingRecognize = recognize;
            requestStoragePermission();
            return;
        }
        view.openNoteEdit(true, newNoteBookId(), recognize, null);
    }

    @Override
    public void onItemClick(int position, CheckBox checkBox) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= notes.size()) {
            return;
        }
        if (selectMode) {
            // the check box reports the change through onItemCheck
            checkBox.setChecked(!checkBox.isChecked());
            return;
        }
        openNote(notes.get(position));
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are left alone, pending values included.
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // Pending values are read and cleared first, so a denial also forgets the note that
        // waited.
        String noteId = pendingOpenNoteId;
        boolean newNote = pendingNewNote;
        pendingOpenNoteId = null;
        pendingNewNote = false;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A parked new note wins over a parked note to open.
            if (newNote) {
                view.openNoteEdit(true, newNoteBookId(), pendingRecognize, null);
            } else if (noteId != null) {
                view.openNoteEdit(false, null, false, noteId);
            }
        } else if (permissions.length > 0
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            // A denial with no rationale to show, as Android reports once the user chose not to be
            // asked again, points to the permission dialog; its result is ignored.
            view.showStoragePermissionDialog(result -> { });
        }
    }

    /********************************* select mode *********************************/

    @Override
    public void onItemLongPress(int position) {
        // A long press in select mode does nothing; outside it, it enters select mode with that
        // row checked.
        if (!selectMode) {
            setSelectMode(true, position, null);
        }
    }

    /**
     * Entering select mode may check the note at position or with noteId; leaving clears the
     * selection.
     */
    @Override
    public void setSelectMode(boolean selectMode, int position, String noteId) {
        this.selectMode = selectMode;
        // Cleared on both paths; entering then adds at most the position's note and the noteId's
        // note, skipping a duplicate and an id not in the list.
        selectedIds.clear();
        if (selectMode) {
            if (position >= 0 && position < notes.size()) {
                selectedIds.add(notes.get(position).getNoteId());
            }
            if (noteId != null && indexOf(noteId) >= 0 && !selectedIds.contains(noteId)) {
                selectedIds.add(noteId);
            }
        }
        view.setListMode(selectMode, noteBook.getText());
        // The whole list is redrawn so every row shows or hides its check box.
        view.showNoteList(notes, sortType, selectMode, -1, null);
    }

    @Override
    public boolean isSelected(int position) {
        // Looks the note up by id at the position, so it stays correct after a re-sort.
        return position >= 0 && position < notes.size()
                && selectedIds.contains(notes.get(position).getNoteId());
    }

    /**
     * Returns false (the check is undone) outside select mode.
     */
    @Override
    public boolean onItemCheck(int position, boolean checked) {
        // Outside select mode or out of range nothing changes and false is returned.
        if (!selectMode || position < 0 || position >= notes.size()) {
            return false;
        }
        String noteId = notes.get(position).getNoteId();
        if (checked) {
            // Checking an already selected note adds no duplicate.
            if (!selectedIds.contains(noteId)) {
                selectedIds.add(noteId);
            }
        } else {
            selectedIds.remove(noteId);
        }
        return true;
    }

    /********************************* pin, move, delete *********************************/

    private boolean isAutoSyncOn() {
        // Auto sync counts as on when the user's stored flag is 0 and the network is up; with no
        // settings row for userPhone it is off.
        SyncStateEntity state = daoSession.getUserLocalSetDao().load(userPhone);
        return state != null && state.getIsautosync() == 0 && DeviceUtils.isNetworkAvailable(activity);
    }

    /** A synced note (status 3) becomes modified (1) so that the next sync uploads it. */
    private void markModified(NoteSummaryEntity entity, TbNote note) {
        // Status 0 stays 0 and 1 stays 1; only 3 moves to 1.
        if (entity.getNotestatus() == 3) {
            entity.setNotestatus(1);
        }
        // Stored as epoch milliseconds in a string, the form toLong parses for the update-time
        // sort.
        entity.setUpdateTime(String.valueOf(System.currentTimeMillis()));
        daoSession.getNoteSummaryDao().update(entity);
        // The detail row, when loaded, gets the same status and time so both tables agree.
        if (note != null) {
            note.setNoteStatus(entity.getNotestatus());
            note.setUpdateTime(entity.getUpdateTime());
            daoSession.getNoteDao().update(note);
        }
    }

    private TbNote loadDetail(NoteSummaryEntity entity) {
        // Only rows flagged with a detail are loaded; for the others callers skip the detail
        // updates.
        return entity.getHasDetail() ? daoSession.getNoteDao().load(entity.getNoteId()) : null;
    }

    private void syncUpdated(List<String> ids) {
        if (isAutoSyncOn()) {
            for (String id : ids) {
                // Each changed id is sent to the activity one by one, only when auto sync is on.
                activity.updateNote(id);
            }
        }
    }

    @Override
    public void onItemTop(int position, boolean top) {
        topNote(position, top);
    }

    /**
     * Pins or unpins the note at position, or the selection for -1, and leaves select mode.
     */
    @Override
    public void topNote(int position, boolean top) {
        // Uses the same target rules as move and delete: one row, or the selection for -1.
        List<String> ids = targetIds(position);
        if (ids.isEmpty()) {
            return;
        }
        for (String id : ids) {
            NoteSummaryEntity entity = daoSession.getNoteSummaryDao().load(id);
            if (entity == null) {
                // Ids whose summary row is gone are skipped, but still reach syncUpdated below.
                continue;
            }
            entity.setTopmost(top ? "1" : "0");
            TbNote note = loadDetail(entity);
            if (note != null) {
                note.setTopmost(entity.getTopmost());
            }
            markModified(entity, note);
        }
        // Select mode ends and the list reloads even when some ids were skipped.
        leaveSelectModeAndReload();
        syncUpdated(ids);
    }

    /**
     * Ends select mode (if on), reloads the list and tells the notebooks that notes changed.
     */
    private void leaveSelectModeAndReload() {
        if (selectMode) {
            selectMode = false;
            selectedIds.clear();
            view.setListMode(false, noteBook.getText());
        }
        reloadNotes(null);
        noteBookManager.handleNoteChanged();
    }

    @Override
    public void onItemMove(int position) {
        moveNote(position);
    }

    /**
     * Opens the notebook panel in move mode for the note at position, or the selection for -1.
     */
    @Override
    public void moveNote(int position) {
        List<String> ids = targetIds(position);
        if (ids.isEmpty()) {
            return;
        }
        // pendingIds is replaced, so an earlier move or delete left waiting is dropped.
        pendingIds.clear();
        pendingIds.addAll(ids);
        // The move itself runs from onNoteBookToggle when a row is picked with move set.
        view.setNoteBookPanelVisible(true);
    }

    /**
     * Links the pending notes to the notebook (taking them out of the box) and syncs them.
     */
    private void moveNotesTo(NoteBook target) {
        // Copied and cleared before the loop, so the pending list is already empty when the move
        // runs and finishMove gets the copy.
        List<String> ids = new ArrayList<>(pendingIds);
        pendingIds.clear();
        for (String id : ids) {
            NoteSummaryEntity entity = daoSession.getNoteSummaryDao().load(id);
            if (entity == null) {
                continue;
            }
            // The link row is keyed by note id, so a note has at most one notebook link.
            TbNoteBookRef ref = daoSession.getNoteBookRefDao().load(id);
            if (ref == null) {
                // A note without a link gets a new one for the current user with status 0.
                ref = new TbNoteBookRef(id, target.getNotebookId(), userPhone, 0);
                daoSession.getNoteBookRefDao().insert(ref);
            } else {
                ref.setNotebookId(target.getNotebookId());
                // A link with status 0 keeps it; any other status becomes 3.
                if (ref.getStatus() != 0) {
                    ref.setStatus(3);
                }
                daoSession.getNoteBookRefDao().update(ref);
            }
            entity.setNoteBookId(target.getNotebookId());
            entity.setNotebook(target.getText());
            TbNote note = loadDetail(entity);
            // Moving a box note to a notebook takes it out of the box (archived 2 to 0); other
            // archived values stay.
            if (entity.getArchived() == 2) {
                entity.setArchived(0);
                if (note != null) {
                    note.setArchived(0);
                }
            }
            markModified(entity, note);
        }
        finishMove(ids);
    }

    /** Puts the pending notes into the locked box. */
    private void moveNotesIntoBox() {
        // Same copy-and-clear as moveNotesTo.
        List<String> ids = new ArrayList<>(pendingIds);
        pendingIds.clear();
        for (String id : ids) {
            NoteSummaryEntity entity = daoSession.getNoteSummaryDao().load(id);
            if (entity == null) {
                continue;
            }
            // The notebook link is left as it is; only the archived flag changes, which hides the
            // note from all notes and every notebook through their ARCHIVED != 2 filter.
            entity.setArchived(2);
            TbNote note = loadDetail(entity);
            if (note != null) {
                note.setArchived(2);
            }
            markModified(entity, note);
        }
        finishMove(ids);
    }

    /**
     * Shared end of both moves: the list reloads, the toast shows, then the changed ids go to
     * sync.
     */
    private void finishMove(List<String> ids) {
        leaveSelectModeAndReload();
        view.showToast(R.string.note_move_success_prompt);
        syncUpdated(ids);
    }

    @Override
    public void onItemDelete(int position) {
        deleteNote(position);
    }

    /**
     * Asks before deleting the note at position, or the selection for -1.
     */
    @Override
    public void deleteNote(int position) {
        List<String> ids = targetIds(position);
        if (ids.isEmpty()) {
            return;
        }
        pendingIds.clear();
        pendingIds.addAll(ids);
        // The delete runs later in refreshList, once the dialog is confirmed.
        confirmMode = CONFIRM_DELETE_NOTES;
        view.showConfirmDialog(R.string.note_delete_confirm_message, R.string.note_delete_confirm_btn);
    }

    /**
     * Deletes a note with its files, content, attachments, notebook link and reminder. A note never
     * synced is removed; the others stay with status 2 and a raised revision for the server.
     */
    public static boolean deleteLocalNote(android.content.Context context, DaoSession daoSession,
                                          AttachmentPaths attachmentPaths, String id) {
        // Static so it can run without a presenter; with no summary row there is nothing to delete
        // and false is returned.
        NoteSummaryEntity entity = daoSession.getNoteSummaryDao().load(id);
        if (entity == null) {
            return false;
        }
        // The note's local attachment directory goes first, whatever its status.
        FileUtils2.deleteDirectoryAt(attachmentPaths.buildLocalPath(id), true);
        int oldStatus = entity.getNotestatus();
        // Statuses 0 and 3 get revision + 1, e.g. "4" becomes "5", and an unparsable revision
        // becomes "1"; a note with status 1 keeps its revision.
        if (oldStatus == 0 || oldStatus == 3) {
            entity.setRevision(String.valueOf(toLong(entity.getRevision()) + 1));
        }
        entity.setNotestatus(2);
        TbNote note = entity.getHasDetail() ? daoSession.getNoteDao().load(id) : null;
        // Status 0 rows are deleted outright; all others stay, marked 2.
        if (oldStatus == 0) {
            daoSession.getNoteSummaryDao().delete(entity);
        } else {
            daoSession.getNoteSummaryDao().update(entity);
        }
        if (note != null) {
            // The detail row follows the summary's revision and status, or is deleted with it.
            note.setRevision(entity.getRevision());
            note.setNoteStatus(2);
            if (oldStatus == 0) {
                daoSession.getNoteDao().delete(note);
            } else {
                daoSession.getNoteDao().update(note);
            }
        }
        // Content and attachment rows are deleted in bulk for every status without detaching
        // cached entities; deletePendingNotes detaches them afterwards.
        daoSession.getNoteContentDao().queryBuilder()
                .where(TbNoteContentDao.Properties.NoteId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.getNoteAttachmentDao().queryBuilder()
                .where(TbNoteAttachmentDao.Properties.NoteId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        // The notebook link goes for every status, so the note drops out of notebook queries.
        daoSession.getNoteBookRefDao().deleteByKey(id);
        ReminderUtils.cancelReminder(context, id);
        // True for every status but 0; deletePendingNotes takes those ids as the ones to delete on
        // the server.
        return oldStatus != 0;
    }

    private void deletePendingNotes() {
        List<String> serverIds = new ArrayList<>();
        for (String id : pendingIds) {
            if (deleteLocalNote(activity, daoSession, attachmentPaths, id)) {
                serverIds.add(id);
            }
        }
        pendingIds.clear();
        // Detached once after the loop, clearing the session cache that the bulk deletes left
        // stale.
        daoSession.getNoteContentDao().detachAll();
        daoSession.getNoteAttachmentDao().detachAll();
        leaveSelectModeAndReload();
        view.showToast(R.string.note_delete_success_prompt);
        // Only notes that were not status 0 are sent, and only with auto sync on.
        if (!serverIds.isEmpty() && isAutoSyncOn()) {
            activity.deleteNotes(serverIds);
        }
    }

    /**
     * The confirm dialog was confirmed: runs the delete it asked about.
     */
    @Override
    public void refreshList() {
        // The mode is read and reset first, so a second confirm does nothing.
        int mode = confirmMode;
        confirmMode = CONFIRM_NONE;
        if (mode == CONFIRM_DELETE_NOTES) {
            deletePendingNotes();
        } else if (mode == CONFIRM_DELETE_BOOK && deletingNoteBook != null) {
            // The notebook is taken and cleared before the manager deletes it.
            NoteBook book = deletingNoteBook;
            deletingNoteBook = null;
            noteBookManager.deleteNoteBook(activity, book);
            // Deleting the shown notebook falls back to all notes; otherwise the list reloads in
            // place.
            if (StringUtils.equals(book.getNotebookId(), noteBook.getNotebookId())) {
                showBook(allNoteBook);
            } else {
                reloadNotes(null);
            }
        }
    }

    /********************************* notebooks *********************************/

    private void showBook(NoteBook book) {
        noteBook = book;
        // Switching notebooks leaves select mode, since the selection belonged to the old list.
        if (selectMode) {
            selectMode = false;
            selectedIds.clear();
        }
        view.setListMode(false, noteBook.getText());
        reloadNotes(null);
        // A new notebook starts at the top.
        view.scrollListToTop();
    }

    /**
     * The notebook panel's add button: asks for the new notebook's name.
     */
    @Override
    public void hideLoading() {
        inputMode = INPUT_ADD_BOOK;
        editingNoteBook = null;
        // Starts with empty text for a new name.
        view.showInputDialog(R.string.note_book_add_title, R.string.note_book_name_hint, "");
    }

    /**
     * The notebook panel's edit button: asks for the notebook's new name.
     */
    @Override
    public void showNoteBook(NoteBook noteBook) {
        inputMode = INPUT_RENAME_BOOK;
        // Kept for onInputConfirm, which renames it.
        editingNoteBook = noteBook;
        view.showInputDialog(R.string.note_book_rename_title, R.string.note_book_name_hint, noteBook.getText());
    }

    /**
     * The notebook panel's delete button: asks before deleting the notebook with its notes.
     */
    @Override
    public void onNoteBookEdit(NoteBook noteBook) {
        // Kept for refreshList, which deletes it once confirmed.
        deletingNoteBook = noteBook;
        confirmMode = CONFIRM_DELETE_BOOK;
        view.showConfirmDialog(R.string.note_book_delete_confirm_message, R.string.note_delete_confirm_btn);
    }

    /**
     * Returns true to keep the input dialog open (empty or taken name).
     */
    @Override
    public boolean onInputConfirm(String text) {
        int result;
        if (inputMode == INPUT_ADD_BOOK) {
            result = noteBookManager.addNoteBook(activity, text);
        } else if (inputMode == INPUT_RENAME_BOOK && editingNoteBook != null) {
            // The old id is read before the rename, to tell whether the shown notebook was the one
            // renamed.
            String oldId = editingNoteBook.getNotebookId();
            result = noteBookManager.renameNoteBook(activity, editingNoteBook, text);
            if (result == NoteBookManager.RESULT_SUCCESS && StringUtils.equals(oldId, noteBook.getNotebookId())) {
                // The renamed notebook is looked up by the MD5 of the new text; when nothing is
                // found the old object stays shown.
                NoteBook renamed = noteBookManager.getNoteBookById(
                        Md5Utils.md5(text), false);
                if (renamed != null) {
                    noteBook = renamed;
                    view.setListMode(selectMode, noteBook.getText());
                }
            }
        } else {
            // With no input pending nothing runs and false closes the dialog.
            return false;
        }
        // Empty and duplicate names keep the dialog open with an error; any other result closes
        // it.
        if (result == NoteBookManager.RESULT_EMPTY) {
            view.showInputError(R.string.note_book_name_empty_prompt);
            return true;
        } else if (result == NoteBookManager.RESULT_DUPLICATE) {
            view.showInputError(R.string.note_book_name_duplicate_prompt);
            return true;
        }
        // The input state is reset only when the dialog is allowed to close.
        inputMode = INPUT_NONE;
        editingNoteBook = null;
        return false;
    }

    /**
     * A notebook row was picked: in move mode the pending notes go there, otherwise its notes are
     * shown. The locked box asks for the lock password first.
     */
    @Override
    public void onNoteBookToggle(NoteBook noteBook, boolean move) {
        boolean box = StringUtils.equals(noteBook.getNotebookId(), NoteBookManager.NOTE_BOOK_LOCKFAST_ID);
        if (move) {
            // A pick in move mode with nothing pending is ignored.
            if (pendingIds.isEmpty()) {
                return;
            }
            if (box) {
                // Moving into the box asks for the lock even if the box was opened before;
                // showLoading then moves the notes.
                lockAction = LOCK_MOVE_INTO_BOX;
                showLockDialog();
            } else {
                moveNotesTo(noteBook);
            }
            return;
        }
        if (box) {
            if (boxUnlocked) {
                showBook(lockfastNoteBook);
            } else {
                lockAction = LOCK_OPEN_BOX;
                showLockDialog();
            }
        } else if (StringUtils.equals(noteBook.getNotebookId(), NoteBookManager.NOTE_BOOK_ALL_ID)) {
            showBook(allNoteBook);
        } else {
            showBook(noteBook);
        }
    }

    /**
     * The notebooks changed: a chosen notebook that is gone falls back to all notes, and the
     * counts may have changed with the notes.
     */
    @Override
    public void showNoteBooks(List<NoteBook> noteBooks) {
        // Stored before the checks, so it is kept even before the first attach.
        this.noteBooks = noteBooks;
        if (!initialized || view == null) {
            return;
        }
        String id = noteBook.getNotebookId();
        if (!StringUtils.equals(id, NoteBookManager.NOTE_BOOK_ALL_ID)
                && !StringUtils.equals(id, NoteBookManager.NOTE_BOOK_LOCKFAST_ID)) {
            // The shown notebook is fetched again by id and replaced by the manager's current
            // object; a notebook no longer found sends the tab to all notes.
            NoteBook book = noteBookManager.getNoteBookById(id, false);
            if (book == null) {
                showBook(allNoteBook);
                return;
            }
            noteBook = book;
        }
        // The counts and links may have changed with the notebooks, so the list reloads.
        reloadNotes(null);
    }

    /********************************* locked box *********************************/

    /**
     * Shows the lock dialog with what is set up: the lock password, the security email and
     * whether the email is active.
     */
    private void showLockDialog() {
        boolean passwordSet = false;
        boolean emailBound = false;
        boolean emailActive = false;
        List<UserParamEntity> params = daoSession.getNoteUserParamDao().queryBuilder()
                .where(TbNoteUserParamDao.Properties.UserPhone.eq(userPhone)).list();
        for (UserParamEntity param : params) {
            // The password counts only with status 1 and a value; the email counts as bound with
            // any status and as active only with status 1.
            if (StringUtils.equals(param.getParamId(), "LOCKFAST_PASSWORD")
                    && param.getStatus() == 1 && !StringUtils.isEmpty(param.getValue())) {
                passwordSet = true;
            } else if (StringUtils.equals(param.getParamId(), "SECURITY_EMAIL")
                    && !StringUtils.isEmpty(param.getValue())) {
                emailBound = true;
                emailActive = param.getStatus() == 1;
            }
        }
        view.showLockfastDialog(passwordSet, emailBound, emailActive);
    }

    /**
     * The lock dialog was passed (password entered or set): goes on with what asked for it.
     */
    @Override
    public void showLoading() {
        // The action is read and reset first; anything but a move, LOCK_NONE included, opens the
        // box.
        int action = lockAction;
        lockAction = LOCK_NONE;
        // Set for both actions, so a move into the box also unlocks later openings.
        boxUnlocked = true;
        if (action == LOCK_MOVE_INTO_BOX) {
            moveNotesIntoBox();
        } else {
            showBook(lockfastNoteBook);
        }
    }

    @Override
    public void onFingerprintUnlock() {
        FingerprintHelper helper = FingerprintHelper.create(activity);
        // Without fingerprint support the same failure prompt shows and no authentication starts.
        if (!helper.canAuthenticate()) {
            view.showToast(R.string.note_lockfast_fingerprint_failure_prompt);
            return;
        }
        helper.authenticate(new FingerprintHelper.AuthCallback() {
            @Override
            public void onSucceeded() {
                // A success after the view is gone is dropped, so the box stays locked and the
                // pending action does not run.
                if (view != null) {
                    showLoading();
                }
            }

            // Errors, help, and cancels show nothing; only a failed match shows the prompt.
            @Override
            public void onError(int errMsgId, String errString) {
            }

            @Override
            public void onFailed() {
                if (view != null) {
                    view.showToast(R.string.note_lockfast_fingerprint_failure_prompt);
                }
            }

            @Override
            public void onHelp() {
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /********************************* sync *********************************/

    /**
     * Starts a note-list sync; userRequested ones report their result. Until MainActivity has
     * bound the sync service the request waits for it, polling as the to-do tab's sync does.
     */
    private void startSync(boolean userRequested) {
        if (syncWaitDisposable != null) {
            syncWaitDisposable.dispose();
            syncWaitDisposable = null;
        }
        if (!activity.isServiceBound()) {
            // Checks every 100 ms on the interval's computation thread, takes the first tick where
            // the service is bound and retries on the main thread, where the check then passes.
            syncWaitDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                    .filter(tick -> activity.isServiceBound())
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> startSync(userRequested));
            return;
        }
        // A null task means no sync started: a user's pull ends at once with the failure prompt, a
        // background sync ignores it.
        SyncTask.SyncTaskInfo task = activity.syncAll(false);
        if (userRequested) {
            // Replaces any earlier user task, so only the latest pull is matched in onSyncResult.
            userSyncTask = task;
            if (task == null && view != null) {
                view.setRefreshing(false);
                view.showSuccessOrFailurePrompt(false, activity.getString(R.string.note_sync_failure_prompt));
            }
        }
    }

    /**
     * Pull to refresh: syncs with the server when the network is up.
     */
    @Override
    public void onRefresh() {
        // Without network the pull ends at once with a prompt and no sync starts.
        if (!DeviceUtils.isNetworkAvailable(activity)) {
            view.setRefreshing(false);
            view.showSuccessOrFailurePrompt(false, activity.getString(R.string.note_network_unavailable_prompt));
            return;
        }
        startSync(true);
    }

    private boolean isNoteTask(SyncTask.SyncTaskInfo taskInfo) {
        // The three single-note task types; list and notebook syncs are not among them.
        return taskInfo.getType() == SyncTask.SyncTaskType.CREATE_NOTE
                || taskInfo.getType() == SyncTask.SyncTaskType.UPDATE_NOTE
                || taskInfo.getType() == SyncTask.SyncTaskType.DELETE_NOTE;
    }

    /** Redraws the row of a note whose sync state changed. */
    private void refreshRow(String noteId) {
        // Only a listed note is redrawn; if its row is gone from the database the old summary
        // stays and the row is still redrawn at that index.
        int index = indexOf(noteId);
        if (index >= 0) {
            NoteSummaryEntity entity = daoSession.getNoteSummaryDao().load(noteId);
            if (entity != null) {
                // Replaced in place, keeping the position, without re-sorting.
                notes.set(index, toSummary(entity));
            }
            view.showNoteList(notes, sortType, selectMode, index, null);
        }
    }

    @Override
    public void onSyncStatusChanged(SyncTask.SyncTaskInfo taskInfo) {
        // Status changes only redraw note rows; the refresh header is left to onSyncResult.
        if (view == null || taskInfo == null) {
            return;
        }
        // The pull already shows the header; the view's setRefreshing(true) would start another pull.
        if (isNoteTask(taskInfo)) {
            refreshRow(taskInfo.getNoteId());
        }
    }

    /**
     * Steps of a note-list sync that changed notebooks or notes reload them.
     */
    @Override
    public void onSyncItemProgress(SyncTask.SyncTaskInfo taskInfo, SyncTask.SyncTaskInfo subTaskInfo, int progress) {
        if (view == null || taskInfo == null || subTaskInfo == null) {
            return;
        }
        // Only the notebook-list and note-list steps of a note-list sync reload; the steps of a
        // single-note task do not.
        if (taskInfo.getType() == SyncTask.SyncTaskType.SYNC_NOTE_LIST
                && (subTaskInfo.getType() == SyncTask.SyncTaskType.SYNC_NOTE_BOOK_LIST
                || subTaskInfo.getType() == SyncTask.SyncTaskType.SYNC_NOTE_LIST)) {
            // The notebook manager is told first so the notebooks are up to date when the notes
            // reload.
            noteBookManager.handleCompleteStep(taskInfo, progress);
            reloadNotes(null);
        }
    }

    @Override
    public void onSyncResult(SyncTask.SyncTaskInfo taskInfo, SyncTask.SyncResult result) {
        if (view == null || taskInfo == null) {
            return;
        }
        if (taskInfo.getType() == SyncTask.SyncTaskType.SYNC_NOTE_LIST) {
            // Only the sync started by this tab's pull, matched by task id, ends the header and
            // shows a prompt.
            boolean requested = userSyncTask != null
                    && StringUtils.equals(userSyncTask.getTaskId(), taskInfo.getTaskId());
            if (requested) {
                userSyncTask = null;
                view.setRefreshing(false);
            }
            // A failed sync, requested or not, leaves the list as it was.
            if (result.isSuccess()) {
                noteBookManager.handleCompleteSync(taskInfo);
                reloadNotes(null);
            }
            // A cancelled request ends the header without a prompt.
            if (requested && !result.isCancelled()) {
                if (result.isSuccess()) {
                    view.showSuccessOrFailurePrompt(true, null);
                } else if ("999696".equals(result.getErrorCode())) {
                    view.showSuccessOrFailurePrompt(false, activity.getString(R.string.app_offline_error_message));
                } else if (!StringUtils.isEmpty(result.getErrorMessage())) {
                    view.showSuccessOrFailurePrompt(false, result.getErrorMessage());
                } else {
                    view.showSuccessOrFailurePrompt(false, activity.getString(R.string.note_sync_failure_prompt));
                }
            }
        } else if (isNoteTask(taskInfo)) {
            // A deleted note's row may no longer load, so the whole list reloads instead of one
            // row.
            if (taskInfo.getType() == SyncTask.SyncTaskType.DELETE_NOTE) {
                reloadNotes(null);
            } else {
                refreshRow(taskInfo.getNoteId());
            }
        }
    }

    /********************************* events *********************************/

    @Override
    public void onNoteChanged(NoteChangedEvent event) {
        if (view == null) {
            return;
        }
        noteBookManager.handleNoteChanged();
        // The event's focus id, when given, is the note the list scrolls to.
        reloadNotes(event == null ? null : event.getFocusNoteId());
    }

    /**
     * A finished attachment download redraws its note's row (thumbnail).
     */
    @Override
    public void onDownloadChanged(DownloadChangedEvent event) {
        // Events with error code 490 are skipped; any other event redraws the row, whatever its
        // outcome.
        if (view == null || event.getErrorCode() == 490) {
            return;
        }
        refreshRow(event.getNoteId());
    }

    /**
     * The progress dialog was cancelled: the running upgrade check is dropped.
     */
    @Override
    public void onDialogCancel() {
        // Dropping the subscription means its callbacks never run.
        if (upgradeDisposable != null && !upgradeDisposable.isDisposed()) {
            upgradeDisposable.dispose();
        }
        upgradeDisposable = null;
    }

    /**
     * Asks the server for a newer version and shows the upgrade dialog when there is one.
     */
    @Override
    public void checkUpgrade() {
        // A check already in flight is not started again.
        if (upgradeDisposable != null && !upgradeDisposable.isDisposed()) {
            return;
        }
        final UpgradeRequest request = new UpgradeRequest();
        // The local version code is sent as a string and compared numerically with the answer
        // below.
        request.setVersion(String.valueOf(DeviceUtils.getAppVersionCode(activity)));
        upgradeDisposable = noteApi.upgrade(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Cleared on success and on error so the next checkUpgrade can run.
                    upgradeDisposable = null;
                    if (view == null || !response.isSuccess() || response.getData() == null) {
                        return;
                    }
                    UpgradeResponse.Data data = response.getData();
                    // Only an android entry with a higher numeric version shows the dialog: a
                    // server version of 42 against a local 41 does, 41 does not, and an unparsable
                    // version counts as 0.
                    if (StringUtils.equals(data.getPlatform(), "android")
                            && toLong(data.getVersion()) > toLong(request.getVersion())) {
                        view.showUpgradeDialog(data);
                    }
                }, error -> upgradeDisposable = null);
    }
}
