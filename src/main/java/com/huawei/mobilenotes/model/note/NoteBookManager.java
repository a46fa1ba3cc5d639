/*
 * Keeps an in-memory, sorted list of the bound user's notebooks, with note counts for each, read
 * from the greenDAO tables, and pushes it to registered listeners. bindUserPhone must run first:
 * it makes sure a default notebook row exists, then queryTbNoteBook rebuilds the list and the
 * total from the database. Add, rename and delete write the notebook rows (and, for delete, its
 * notes), patch the cached list, re-sort it, notify listeners and may start a sync through the
 * SyncActivity. Sync-completion callbacks rebuild the list at most once per task key, and every
 * listener receives the same shared list object.
 */
package com.huawei.mobilenotes.model.note;

import android.content.Context;

import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteAttachmentDao;
import com.huawei.mobilenotes.greendao.TbNoteBook;
import com.huawei.mobilenotes.greendao.TbNoteBookDao;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.greendao.TbNoteBookRefDao;
import com.huawei.mobilenotes.greendao.TbNoteContentDao;
import com.huawei.mobilenotes.greendao.TbNoteSummaryDao;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.service.sync.SyncActivity;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncTaskInfo;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.Md5Utils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.StringUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class NoteBookManager {
    public static final String NOTE_BOOK_ALL_ID = "010101";
    /**
     * Together with NOTE_BOOK_LOCKFAST_TEXT, this name is reserved: addNoteBook and renameNoteBook
     * return RESULT_DUPLICATE for it.
     */
    public static final String NOTE_BOOK_ALL_TEXT = "全部笔记";
    public static final String NOTE_BOOK_LOCKFAST_ID = "020202";
    public static final String NOTE_BOOK_LOCKFAST_TEXT = "加密柜";
    /**
     * Fixed id given to the default notebook row that createDefaultNoteBook inserts, so every
     * user's default notebook has this same id.
     */
    public static final String NOTE_BOOK_DEFAULT_ID = "c08e064d7d069354c54a29cfbde82c0c";
    public static final String NOTE_BOOK_DEFAULT_TEXT = "默认笔记本";
    public static final String NOTE_BOOK_OLD_ID = "9f5eb2c330a539e2ad40af7c01c9ccd1";
    public static final String NOTE_BOOK_OLD_TEXT = "旧版本笔记";
    public static final int NOTE_BOOK_NAME_MAX_LENGTH = 16;
    /**
     * Return codes of addNoteBook and renameNoteBook: RESULT_EMPTY for an empty name,
     * RESULT_DUPLICATE for a reserved name or one already in mNoteBooks.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_EMPTY = 1;
    public static final int RESULT_DUPLICATE = 2;
    private AttachmentPaths mAttachmentUtils;
    private Collator mCollator;
    private DaoSession mDaoSession;
    /**
     * True between a bindUserPhone call with a non-empty phone and the next unbindUserPhone;
     * queries and sync callbacks return early while it is false.
     */
    private boolean mIsBinded;
    private PreferenceHelper mPreferencesUtils;
    /**
     * Keys of sync tasks already handled (a task id, or a task id followed by a step number), so
     * that repeated completion callbacks don't requery; cleared on bind and unbind.
     */
    private List<String> mHandledTasks;
    /**
     * Cached live notebooks with the default first; this same list object is passed to listeners,
     * so they see every later change made to it.
     */
    private List<NoteBook> mNoteBooks;
    private NoteBook mNoteBookDefault;
    /**
     * Sum of the note counts over mNoteBooks; deleteNoteBook subtracts the removed book's count
     * instead of recounting.
     */
    private int mTotalNumber;
    private String mUserPhone;
    private List<OnChangedListener> mListeners;
    public NoteBookManager(
            PreferenceHelper preferencesUtils, DaoSession daoSession,
            AttachmentPaths attachmentUtils) {
        mPreferencesUtils = preferencesUtils;
        mAttachmentUtils = attachmentUtils;
        mDaoSession = daoSession;
        // Collator for Chinese, used by sortNoteBook to order notebook names.
        mCollator = Collator.getInstance(Locale.CHINA);
        mNoteBooks = new ArrayList<>();
        mHandledTasks = new ArrayList<>();
        mListeners = new ArrayList<>();
    }
    /**
     * Called by bindUserPhone before the first query, so that queryTbNoteBook finds a default row;
     * the inserted row gets status 3 and empty source id and parent name.
     */
    private void createDefaultNoteBook() {
        if (!mIsBinded) {
            return;
        }
        // only create the default notebook when the user has no live one yet
        if (mDaoSession.getNoteBookDao().queryBuilder()
                .where(TbNoteBookDao.Properties.IsDefault
                                .eq(1),
                        new WhereCondition[]{TbNoteBookDao.Properties.Userphone.eq(
                                mUserPhone),
                        TbNoteBookDao.Properties.NoteBookStatus.notEq(1)})
                .buildCount()
                .count() == 0L) {
            TbNoteBook defaultNoteBook = new TbNoteBook();
            defaultNoteBook.setNotebookId(NOTE_BOOK_DEFAULT_ID);
            defaultNoteBook.setText(NOTE_BOOK_DEFAULT_TEXT);
            defaultNoteBook.setIsDefault(1);
            defaultNoteBook.setUserphone(mUserPhone);
            defaultNoteBook.setSourceNotebookId("");
            defaultNoteBook.setParentName("");
            defaultNoteBook.setNoteBookStatus(3);
            mDaoSession.getNoteBookDao().insert(defaultNoteBook);
        }
    }
    /**
     * Deletes the current user's notes in the given notebook and returns their ids for a
     * server-side delete. A join on the reference table selects notes not archived with value 2
     * and with status 0, 1 or 3. For each note it removes the local attachment directory, raises
     * the revision for status 0 or 3 (e.g. "4" becomes "5"), sets status 2, deletes or updates the
     * summary and detail rows, removes its content, attachment and reference rows, and cancels its
     * reminder.
     */
    private List<String> deleteNote(
            Context context,
            String noteBookId) {
        List<String> noteIds = new ArrayList<>();
        QueryBuilder<NoteSummaryEntity>
                queryBuilder =
                mDaoSession.getNoteSummaryDao()
                        .queryBuilder();
        queryBuilder
                .where(TbNoteSummaryDao.Properties.Userphone
                                .eq(mUserPhone),
                        new WhereCondition[]{TbNoteSummaryDao.Properties.Archived
                                .notEq(2)})
                .whereOr(TbNoteSummaryDao.Properties.Notestatus
                                .eq(0),
                        TbNoteSummaryDao.Properties.Notestatus
                                .eq(1),
                        new WhereCondition[]{TbNoteSummaryDao.Properties.Notestatus
                                .eq(3)});
        queryBuilder
                .join(TbNoteSummaryDao.Properties.NoteId,
                        TbNoteBookRef.class,
                        TbNoteBookRefDao.Properties.NoteId)
                .where(TbNoteBookRefDao.Properties.NotebookId
                        .eq(noteBookId));
        List<NoteSummaryEntity> list = queryBuilder.build().list();
        for (NoteSummaryEntity tbNoteSummary : list) {
            String
                    path = mAttachmentUtils.buildLocalPath(tbNoteSummary.getNoteId());
            FileUtils2.deleteDirectoryAt(path,
                    true);
            int oldNoteStatus = tbNoteSummary.getNotestatus();
            if (oldNoteStatus
                    == 0 || oldNoteStatus == 3) {
                tbNoteSummary.setRevision(String
                        .valueOf(Integer
                                .parseInt(tbNoteSummary
                                        .getRevision())
                                + 1));
            }
            tbNoteSummary
                    .setNotestatus(2);
            // notes that were never synced are removed outright, others are kept as deleted
            if (oldNoteStatus == 0) {
                mDaoSession.getNoteSummaryDao()
                        .delete(tbNoteSummary);
            } else {
                mDaoSession.getNoteSummaryDao()
                        .update(tbNoteSummary);
            }
            // The detail row takes the summary's new revision and status, so both rows stay
            // consistent.
            if (tbNoteSummary.getHasDetail()) {
                TbNote tbNote =
                        mDaoSession.getNoteDao()
                                .load(tbNoteSummary.getNoteId());
                tbNote.setRevision(tbNoteSummary
                        .getRevision());
                tbNote.setNoteStatus(tbNoteSummary
                        .getNotestatus());
                if (oldNoteStatus
                        == 0) {
                    mDaoSession.getNoteDao()
                            .delete(tbNote);
                } else {
                    mDaoSession.getNoteDao()
                            .update(tbNote);
                }
            }
            // These bulk deletes run in SQL without detaching cached entities; the detachAll calls
            // after the loop clear those DAO caches so that no stale entity is returned later.
            mDaoSession
                    .getNoteContentDao()
                    .queryBuilder().where(
                            TbNoteContentDao.Properties.NoteId
                                    .eq(tbNoteSummary.getNoteId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            mDaoSession
                    .getNoteAttachmentDao()
                    .queryBuilder().where(
                            TbNoteAttachmentDao.Properties.NoteId
                                    .eq(tbNoteSummary.getNoteId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            mDaoSession
                    .getNoteBookRefDao()
                    .queryBuilder().where(
                            TbNoteBookRefDao.Properties.NoteId
                                    .eq(tbNoteSummary.getNoteId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            ReminderUtils.cancelReminder(context,
                    tbNoteSummary.getNoteId());
            noteIds.add(tbNoteSummary
                    .getNoteId());
        }
        mDaoSession.getNoteContentDao()
                .detachAll();
        mDaoSession.getNoteAttachmentDao()
                .detachAll();
        mDaoSession.getNoteBookRefDao()
                .detachAll();
        return noteIds;
    }
    /**
     * Calls the listeners in registration order with the current total and the shared list.
     */
    private void dispatchChangedEvent() {
        for (OnChangedListener onChangedListener : mListeners) {
            onChangedListener.onChanged(mTotalNumber,
                    mNoteBooks);
        }
    }
    /**
     * Rebuilds mNoteBooks and mTotalNumber from the database under the instance lock, then sorts
     * the list and notifies listeners. While unbound it notifies with zero and an empty list. An
     * exception is printed, and the books read before it are still sorted and dispatched.
     * mNoteBookDefault is overwritten only when a default row is found, so otherwise it keeps the
     * book from an earlier query.
     */
    private void queryTbNoteBook() {
        synchronized (this) {
            mTotalNumber = 0;
            mNoteBooks.clear();
            if (!mIsBinded) {
                dispatchChangedEvent();
                return;
            }
            try {
                QueryBuilder<TbNoteBook>
                        queryBuilder =
                        mDaoSession
                                .getNoteBookDao()
                                .queryBuilder();
                // Only the bound user's rows whose status is not 1 (deleted) are listed.
                queryBuilder
                        .where(TbNoteBookDao.Properties.Userphone
                                        .eq(mUserPhone),
                                new WhereCondition[]{TbNoteBookDao.Properties.NoteBookStatus
                                        .notEq(1)});
                List<TbNoteBook>
                        list =
                        queryBuilder.build().list();
                if (list.size() > 0) {
                    CountQuery<TbNoteBookRef>
                            builder =
                            null;
                    for (TbNoteBook element : list) {
                        NoteBook noteBook = new NoteBook();
                        noteBook
                                .setNotebookId(
                                        element.getNotebookId());
                        noteBook
                                .setText(element.getText());
                        noteBook
                                .setUserphone(element.getUserphone());
                        noteBook
                                .setIsDefault(
                                        element.getIsDefault());
                        noteBook
                                .setSourceNotebookId(
                                        element.getSourceNotebookId());
                        noteBook
                                .setParentName(element
                                        .getParentName());
                        noteBook
                                .setNoteBookStatus(
                                        element.getNoteBookStatus());
                        // the count query is built once and then rebound to each notebook id
                        if (builder
                                == null) {
                            QueryBuilder<TbNoteBookRef>
                                    qb =
                                    mDaoSession
                                            .getNoteBookRefDao()
                                            .queryBuilder();
                            qb
                                    .where(
                                            TbNoteBookRefDao.Properties.UserPhone
                                                    .eq(noteBook
                                                            .getUserphone()),
                                            new WhereCondition[]{TbNoteBookRefDao.Properties.NotebookId
                                                    .eq(noteBook.getNotebookId())});
                            // The join counts only references whose note is not archived with
                            // value 2 and has status 0, 1 or 3, the same filter that deleteNote
                            // uses.
                            qb
                                    .join(TbNoteBookRefDao.Properties.NoteId,
                                            NoteSummaryEntity.class,
                                            TbNoteSummaryDao.Properties.NoteId)
                                    .where(TbNoteSummaryDao.Properties.Archived
                                            .notEq(2))
                                    .whereOr(TbNoteSummaryDao.Properties.Notestatus
                                                    .eq(0),
                                            TbNoteSummaryDao.Properties.Notestatus
                                                    .eq(1),
                                            new WhereCondition[]{TbNoteSummaryDao.Properties.Notestatus
                                                    .eq(3)});
                            builder = qb.buildCount();
                        } else {
                            // Parameter 1 is the NotebookId condition (parameter 0 is the phone),
                            // so only the notebook changes; the phone stays that of the first row,
                            // which equals mUserPhone for every row here.
                            builder.setParameter(1,
                                    noteBook.getNotebookId());
                        }
                        // Example: books with 3 and 5 matching notes give mTotalNumber 8.
                        long noteNumber = builder.count();
                        mTotalNumber
                                =
                                (int)(mTotalNumber
                                        + noteNumber);
                        noteBook
                                .setNoteNumber(noteNumber);
                        mNoteBooks.add(noteBook);
                        if (noteBook
                                .getIsDefault() == 1) {
                            mNoteBookDefault =
                                    noteBook;
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            sortNoteBook();
            if (mIsBinded) {
                dispatchChangedEvent();
            }
        }
    }
    /**
     * A book with IsDefault 1 sorts before any other; the rest are compared by the collator with
     * the arguments swapped, which gives descending name order.
     */
    private void sortNoteBook() {
        Collections.sort(mNoteBooks,
                (o1, o2) -> {
                    if (o1.getIsDefault() == 1) {
                        return -1;
                    }
                    if (o2.getIsDefault() == 1) {
                        return 1;
                    }
                    return mCollator.compare(
                            o2.getText(),
                            o1.getText());
                });
    }
    /**
     * Rejects an empty name, the two reserved names and any name already in mNoteBooks, then
     * stores the book with id md5(name) and appends a NoteBook with zero notes. Because the id
     * comes from the name, the lookup below, which has no status filter, finds any existing row
     * with that id and reuses it with status 3; a new row gets status 0. Listeners are then
     * notified, and a full sync starts if local settings exist, the network is up and
     * getIsautosync() is 0.
     */
    public int addNoteBook(
            SyncActivity context, String name) {
        if (StringUtils.isEmpty(name)) {
            return RESULT_EMPTY;
        }
        if (StringUtils.equals(name,
                NOTE_BOOK_ALL_TEXT)
                || StringUtils.equals(name,
                NOTE_BOOK_LOCKFAST_TEXT)) {
            return RESULT_DUPLICATE;
        }
        for (NoteBook book : mNoteBooks) {
            if (StringUtils.equals(name,
                    book.getText())) {
                return RESULT_DUPLICATE;
            }
        }
        String notebookId = Md5Utils.md5(name);
        // A synced book that was deleted but not yet synced keeps its row; it is reused here.
        List<TbNoteBook> deletedBooks = mDaoSession.getNoteBookDao().queryBuilder()
                .where(TbNoteBookDao.Properties.NotebookId.eq(notebookId),
                        new WhereCondition[]{TbNoteBookDao.Properties.Userphone.eq(mUserPhone)})
                .limit(1)
                .list();
        boolean revived = !deletedBooks.isEmpty();
        TbNoteBook tbNoteBook = revived ? deletedBooks.get(0) : new TbNoteBook();
        tbNoteBook.setNotebookId(
                notebookId);
        tbNoteBook.setText(name);
        tbNoteBook.setUserphone(mUserPhone);
        tbNoteBook
                .setIsDefault(0);
        // A reused row keeps its SourceNotebookId and ParentName.
        if (!revived) {
            tbNoteBook.setSourceNotebookId("");
            tbNoteBook.setParentName("");
        }
        tbNoteBook.setNoteBookStatus(
                revived ? 3 : 0);
        if (revived) {
            mDaoSession.getNoteBookDao()
                    .update(tbNoteBook);
        } else {
            mDaoSession.getNoteBookDao()
                    .insert(tbNoteBook);
        }
        NoteBook book = new NoteBook();
        book.setNotebookId(
                tbNoteBook.getNotebookId());
        book.setText(tbNoteBook.getText());
        book.setUserphone(tbNoteBook.getUserphone());
        book.setIsDefault(tbNoteBook.getIsDefault());
        book.setSourceNotebookId(
                tbNoteBook.getSourceNotebookId());
        book.setParentName(tbNoteBook.getParentName());
        book.setNoteBookStatus(
                tbNoteBook.getNoteBookStatus());
        // mTotalNumber is left unchanged because the new book holds no notes.
        book.setNoteNumber(0L);
        mNoteBooks.add(book);
        sortNoteBook();
        dispatchChangedEvent();
        SyncStateEntity ulsEntity = mDaoSession.getUserLocalSetDao().load(mUserPhone);
        if (ulsEntity != null && DeviceUtils.isNetworkAvailable(context) && ulsEntity.getIsautosync() == 0) {
            context.syncAll(false);
        }
        return RESULT_SUCCESS;
    }
    /**
     * Null is ignored; a new listener is called at once with the current state, so it needs no
     * separate initial load.
     */
    public void addOnChangedListener(
            OnChangedListener onChangedListener) {
        if (onChangedListener != null) {
            mListeners.add(onChangedListener);
            onChangedListener.onChanged(mTotalNumber, mNoteBooks);
        }
    }
    /**
     * Switching users first unbinds, which notifies listeners with an empty list. An empty phone
     * leaves the manager unbound. Otherwise the state is reset, then the default notebook is
     * ensured before the query, so the query can find it.
     */
    public void bindUserPhone(String userPhone) {
        if (mIsBinded) {
            unbindUserPhone();
        }
        if (StringUtils.isEmpty(userPhone)) {
            return;
        }
        mIsBinded = true;
        mUserPhone = userPhone;
        mNoteBooks.clear();
        mNoteBookDefault = null;
        mHandledTasks.clear();
        createDefaultNoteBook();
        queryTbNoteBook();
    }
    /**
     * The notebook row is looked up by id and phone, skipping rows already marked deleted. A row
     * with status 0 is removed; any other row is set to status 1.
     */
    public void deleteNoteBook(
            SyncActivity context, NoteBook noteBook) {
        TbNoteBook
                tbNoteBook =
                (TbNoteBook)mDaoSession.getNoteBookDao().queryBuilder()
                        .where(
                                TbNoteBookDao.Properties.NotebookId.eq(noteBook
                                        .getNotebookId()),
                                new WhereCondition[]{TbNoteBookDao.Properties.Userphone.eq(noteBook.getUserphone()),
                                TbNoteBookDao.Properties.NoteBookStatus.notEq(1)})
                        .unique();
        // a notebook that was never synced is removed outright, otherwise it is marked as deleted
        if (tbNoteBook
                .getNoteBookStatus() == 0) {
            mDaoSession.getNoteBookDao()
                    .delete(tbNoteBook);
        } else {
            tbNoteBook.setNoteBookStatus(1);
            mDaoSession.getNoteBookDao().update(tbNoteBook);
        }
        // The cached book is dropped and its count subtracted instead of requerying: a total of 8
        // minus a book with 3 notes gives 5.
        mNoteBooks.remove(noteBook);
        mTotalNumber = (int)(mTotalNumber - noteBook
                .getNoteNumber());
        // The notebook's notes are deleted after its row, and their ids are kept for the server.
        List<String> noteIds = deleteNote(context, noteBook.getNotebookId());
        // A NoteChangedEvent with null is posted on the default RxBus for subscribers to note
        // changes.
        RxBus.getDefault().post(new NoteChangedEvent(null));
        dispatchChangedEvent();
        // Server deletes and the sync run only when the note list mode is 2 and the same autosync
        // check as in addNoteBook holds; note ids are sent only if any were deleted.
        int mode = mPreferencesUtils.loadNoteListMode(mDaoSession, mUserPhone);
        SyncStateEntity ulsEntity = mDaoSession.getUserLocalSetDao().load(mUserPhone);
        if (mode
                == 2 && ulsEntity != null && DeviceUtils.isNetworkAvailable(context) && ulsEntity.getIsautosync() == 0) {
            if (noteIds.size() > 0) {
                context.deleteNotes(noteIds);
            }
            context.syncAll(false);
        }
    }
    /**
     * Null before a query has found a default row and after unbind.
     */
    public NoteBook getDefaultNoteBook() {
        return mNoteBookDefault;
    }
    /**
     * Linear search of the cached list; an empty id or no match returns the default book when
     * useDefaultIfNotFound is true, otherwise null.
     */
    public NoteBook getNoteBookById(
            String notebookId, boolean useDefaultIfNotFound) {
        if (!StringUtils.isEmpty(notebookId)) {
            for (NoteBook book : mNoteBooks) {
                if (StringUtils.equals(
                        book.getNotebookId(), notebookId)) {
                    return book;
                }
            }
        }
        return useDefaultIfNotFound ? mNoteBookDefault : null;
    }
    /**
     * Requeries once for each task and step. The key is the task id with the step appended, e.g.
     * task "t7" at step 2 gives "t72". Checking and adding the key under the lock makes concurrent
     * callbacks for the same key run the query only once.
     */
    public void handleCompleteStep(
            SyncTaskInfo info, int step) {
        if (!mIsBinded) {
            return;
        }
        synchronized (this) {
            String id =
                    info.getTaskId()
                            + step;
            if (mHandledTasks.contains(id)) {
                return;
            }
            mHandledTasks.add(id);
        }
        queryTbNoteBook();
    }
    /**
     * Same as handleCompleteStep, but keyed by the bare task id, so it fires once per whole sync.
     */
    public void handleCompleteSync(SyncTaskInfo info) {
        if (!mIsBinded) {
            return;
        }
        synchronized (this) {
            String id = info.getTaskId();
            if (mHandledTasks.contains(id)) {
                return;
            }
            mHandledTasks.add(id);
        }
        queryTbNoteBook();
    }
    /**
     * Requeries on every call, with no deduplication, so the counts follow note edits.
     */
    public void handleNoteChanged() {
        if (!mIsBinded) {
            return;
        }
        queryTbNoteBook();
    }
    public void removeOnChangedListener(
            OnChangedListener onChangedListener) {
        mListeners.remove(onChangedListener);
    }
    /**
     * Renaming to the current name succeeds without any writes. Otherwise the row's id becomes
     * md5(name), so every reference row under the old id that isn't status 1 is moved to the new
     * id and set to status 3. A row with status 0 keeps status 0 and gets no source id. The cached
     * book is replaced by a new NoteBook that carries the old note count, then the list is
     * re-sorted, listeners are notified and an autosync may start.
     */
    public int renameNoteBook(SyncActivity context, NoteBook noteBook, String name) {
        if (StringUtils.isEmpty(name)) {
            return RESULT_EMPTY;
        }
        if (StringUtils.equals(noteBook.getText(), name)) {
            return RESULT_SUCCESS;
        }
        if (StringUtils.equals(name,
                NOTE_BOOK_ALL_TEXT)
                || StringUtils.equals(name,
                NOTE_BOOK_LOCKFAST_TEXT)) {
            return RESULT_DUPLICATE;
        }
        for (NoteBook book : mNoteBooks) {
            if (StringUtils.equals(name,
                    book.getText())) {
                return RESULT_DUPLICATE;
            }
        }
        TbNoteBook
                tbNoteBook =
                (TbNoteBook)mDaoSession.getNoteBookDao().queryBuilder()
                        .where(
                                TbNoteBookDao.Properties.NotebookId.eq(noteBook
                                        .getNotebookId()),
                                new WhereCondition[]{TbNoteBookDao.Properties.Userphone.eq(noteBook.getUserphone()),
                                TbNoteBookDao.Properties.NoteBookStatus.notEq(1)})
                        .build()
                        .unique();
        tbNoteBook.setNotebookId(Md5Utils.md5(name));
        tbNoteBook.setText(name);
        // an already synced notebook keeps its previous id as source for the server update
        if (tbNoteBook
                .getNoteBookStatus() == 2 || tbNoteBook.getNoteBookStatus() == 3) {
            tbNoteBook.setNoteBookStatus(3);
            // Only the first rename records a source id, so after renaming twice it still holds
            // the id from before the first rename.
            if (StringUtils.isEmpty(tbNoteBook.getSourceNotebookId())) {
                tbNoteBook.setSourceNotebookId(noteBook.getNotebookId());
            }
        }
        mDaoSession.getNoteBookDao().update(tbNoteBook);
        // References are looked up by the old id, which noteBook still carries.
        List<TbNoteBookRef>
                noteBookRefs =
                mDaoSession.getNoteBookRefDao()
                        .queryBuilder()
                        .where(
                                TbNoteBookRefDao.Properties.NotebookId.eq(noteBook.getNotebookId()),
                                new WhereCondition[]{TbNoteBookRefDao.Properties.UserPhone.eq(mUserPhone),
                                TbNoteBookRefDao.Properties.Status.notEq(1)})
                        .list();
        for (TbNoteBookRef item : noteBookRefs) {
            item.setNotebookId(tbNoteBook.getNotebookId());
            item.setStatus(3);
            mDaoSession.getNoteBookRefDao().update(item);
        }
        NoteBook newNoteBook = new NoteBook();
        newNoteBook.setNotebookId(tbNoteBook.getNotebookId());
        newNoteBook.setText(tbNoteBook.getText());
        newNoteBook.setUserphone(tbNoteBook.getUserphone());
        newNoteBook.setIsDefault(tbNoteBook.getIsDefault());
        newNoteBook.setSourceNotebookId(tbNoteBook.getSourceNotebookId());
        newNoteBook.setParentName(tbNoteBook.getParentName());
        newNoteBook.setNoteBookStatus(tbNoteBook.getNoteBookStatus());
        newNoteBook.setNoteNumber(noteBook.getNoteNumber());
        mNoteBooks.remove(noteBook);
        mNoteBooks.add(newNoteBook);
        sortNoteBook();
        dispatchChangedEvent();
        SyncStateEntity ulsEntity = mDaoSession.getUserLocalSetDao().load(mUserPhone);
        if (ulsEntity != null && DeviceUtils.isNetworkAvailable(context) && ulsEntity.getIsautosync() == 0) {
            context.syncAll(false);
        }
        return RESULT_SUCCESS;
    }
    /**
     * Does nothing when unbound; otherwise clears the user state and notifies listeners with zero
     * and an empty list. Listeners stay registered.
     */
    public void unbindUserPhone() {
        if (mIsBinded) {
            mIsBinded = false;
            mUserPhone = null;
            mNoteBooks.clear();
            mNoteBookDefault = null;
            mHandledTasks.clear();
            dispatchChangedEvent();
        }
    }
    /**
     * Receives the total note count and the manager's own notebook list, default first.
     */
    public interface OnChangedListener {
        void onChanged(int totalNumber, List<NoteBook> noteBooks);
    }
}
