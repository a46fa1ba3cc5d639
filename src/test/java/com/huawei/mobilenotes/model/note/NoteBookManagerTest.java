/*
 * Drives NoteBookManager against a real database opened the way the app opens it, with the manager
 * bound to one phone number. The tests add, rename and delete notebooks and check the stored
 * status codes that follow for books, links and notes. Rows are seeded straight through the DAOs,
 * and handleNoteChanged is called before getNoteBookById so that the manager reloads what was
 * written. Results are read through a fresh DaoSession, so the assertions see the database rather
 * than entities held by the first session.
 */
package com.huawei.mobilenotes.model.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteAttachment;
import com.huawei.mobilenotes.greendao.TbNoteBook;
import com.huawei.mobilenotes.greendao.TbNoteBookDao;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.service.sync.SyncActivity;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncResult;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncTaskInfo;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.Md5Utils;
import com.huawei.mobilenotes.util.PreferenceHelper;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteBookManagerTest {

    /**
     * Every row the tests write carries this phone, the same one bound in setUp.
     */
    private static final String PHONE = "13800000000";

    /** A sync screen that is attached but never started, as the manager's Context. */
    public static class HostActivity extends SyncActivity {
        @Override
        protected int getLayoutId() {
            // No layout is needed, because the activity never reaches onCreate.
            return 0;
        }

        @Override
        protected void initViews() {
        }

        @Override
        public void onTaskStarted(SyncTaskInfo taskInfo) {
        }

        @Override
        public void onSubTaskDone(SyncTaskInfo taskInfo, SyncTaskInfo subTaskInfo, int progress) {
        }

        @Override
        public void onTaskDone(SyncTaskInfo taskInfo, SyncResult results) {
        }
    }

    private Database db;
    private DaoSession session;
    private NoteBookManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        db = new UpgradeHelper(app, app.getPackageName() + ".db").getWritableDb();
        session = new DaoMaster(db).newSession();
        manager = new NoteBookManager(new PreferenceHelper(app), session, new AttachmentPaths(app, null));
        // Binding creates the default notebook, so each test starts with exactly one book row.
        manager.bindUserPhone(PHONE);
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Reads the table directly rather than the manager's view. It returns null when no row has the
     * id, and greenDAO's unique() throws if more than one does.
     */
    private TbNoteBook row(String notebookId) {
        return session.getNoteBookDao().queryBuilder()
                .where(TbNoteBookDao.Properties.NotebookId.eq(notebookId)).unique();
    }

    @Test
    public void bindingCreatesTheDefaultBookOnce() {
        // A second bind with the same phone must not add a second default book, so the count stays
        // 1.
        manager.bindUserPhone(PHONE);
        assertEquals(1, session.getNoteBookDao().count());
        TbNoteBook book = row(NoteBookManager.NOTE_BOOK_DEFAULT_ID);
        assertEquals(1, book.getIsDefault());
        assertEquals(3, book.getNoteBookStatus());
        assertEquals(NoteBookManager.NOTE_BOOK_DEFAULT_TEXT, manager.getDefaultNoteBook().getText());
    }

    @Test
    public void addAndRenameFollowTheNameAndStatusRules() {
        // An empty name gives RESULT_EMPTY. The all-notes label counts as taken. The first "Work"
        // succeeds and the second is a duplicate.
        assertEquals(NoteBookManager.RESULT_EMPTY, manager.addNoteBook(null, ""));
        assertEquals(NoteBookManager.RESULT_DUPLICATE, manager.addNoteBook(null, NoteBookManager.NOTE_BOOK_ALL_TEXT));
        assertEquals(NoteBookManager.RESULT_SUCCESS, manager.addNoteBook(null, "Work"));
        assertEquals(NoteBookManager.RESULT_DUPLICATE, manager.addNoteBook(null, "Work"));
        // The id is the MD5 of the name and a new book is unsynced (0).
        TbNoteBook work = row(Md5Utils.md5("Work"));
        assertEquals(0, work.getNoteBookStatus());

        // A synced book (2) that is renamed becomes modified (3) and remembers its first id; its
        // links move to the new id unless they are deleted (1).
        work.setNoteBookStatus(2);
        session.getNoteBookDao().update(work);
        session.getNoteBookRefDao().insert(new TbNoteBookRef("n1", work.getNotebookId(), PHONE, 0));
        // n2's link has status 1, so the rename must leave it on the old id.
        session.getNoteBookRefDao().insert(new TbNoteBookRef("n2", work.getNotebookId(), PHONE, 1));
        manager.handleNoteChanged();
        NoteBook book = manager.getNoteBookById(work.getNotebookId(), false);
        assertEquals(NoteBookManager.RESULT_SUCCESS, manager.renameNoteBook(null, book, "Home"));
        TbNoteBook home = row(Md5Utils.md5("Home"));
        assertEquals(3, home.getNoteBookStatus());
        assertEquals(Md5Utils.md5("Work"), home.getSourceNotebookId());
        // A new session reads the rows from the database, not entities cached by the session the
        // manager wrote through.
        DaoSession fresh = new DaoMaster(db).newSession();
        assertEquals(home.getNotebookId(), fresh.getNoteBookRefDao().load("n1").getNotebookId());
        // The moved link is marked 3 as well.
        assertEquals(3, fresh.getNoteBookRefDao().load("n1").getStatus());
        assertEquals(Md5Utils.md5("Work"), fresh.getNoteBookRefDao().load("n2").getNotebookId());
    }

    /**
     * Writes one note into every table a deletion touches, all keyed by id: a summary, a note row
     * only when detail is true, a notebook link, a content record and an attachment. Each summary
     * carries revision "7", so a deletion that marks the note should leave "8".
     */
    private void note(String id, String bookId, int noteStatus, int archived, boolean detail) {
        session.getNoteSummaryDao().insert(new NoteSummaryEntity(id, "t", "s", null, "7", "RICHTEXT", PHONE, "0",
                bookId, "b", "1", "1", null, 0, archived, 1, "JPG", noteStatus, detail, null, null, null, null));
        if (detail) {
            session.getNoteDao().insert(new TbNote(id, "1", "1", "1", "7", "t", null, null, null, noteStatus, null,
                    null, null, null, null, PHONE, null, 0, null, archived, "0", null, null));
        }
        session.getNoteBookRefDao().insert(new TbNoteBookRef(id, bookId, PHONE, 0));
        session.getNoteContentDao().insert(new NoteContentRecord(null, 0, "d", "d", id, "RICHTEXT"));
        session.getNoteAttachmentDao().insert(new TbNoteAttachment(null, "a" + id, "f", "r", "p", id, "IMAGE", null));
    }

    @Test
    public void deletingABookTakesItsNotes() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).get();
        manager.addNoteBook(host, "Work");
        String id = Md5Utils.md5("Work");
        TbNoteBook work = row(id);
        work.setNoteBookStatus(2);
        session.getNoteBookDao().update(work);
        // "new" has status 0 and no note row, "synced" has status 3 with a note row, and "locked"
        // is archived with 2, which is the locked box.
        note("new", id, 0, 0, false);
        note("synced", id, 3, 0, true);
        note("locked", id, 3, 2, false);
        manager.handleNoteChanged();

        manager.deleteNoteBook(host, manager.getNoteBookById(id, false));

        DaoSession fresh = new DaoMaster(db).newSession();
        // A synced book is kept as deleted (1).
        assertEquals(1, fresh.getNoteBookDao().queryBuilder()
                .where(TbNoteBookDao.Properties.NotebookId.eq(id)).unique().getNoteBookStatus());
        // A never synced note goes; a synced one is marked deleted (2) with the next revision.
        assertNull(fresh.getNoteSummaryDao().load("new"));
        NoteSummaryEntity synced = fresh.getNoteSummaryDao().load("synced");
        assertEquals(2, synced.getNotestatus());
        // The revision "7" from note() goes up by one to "8".
        assertEquals("8", synced.getRevision());
        assertEquals(2, fresh.getNoteDao().load("synced").getNoteStatus());
        // Their links, contents and attachments go; a note in the locked box is left alone.
        assertNull(fresh.getNoteBookRefDao().load("synced"));
        assertNotNull(fresh.getNoteBookRefDao().load("locked"));
        List<NoteContentRecord> contents = fresh.getNoteContentDao().loadAll();
        // The contents of "new" and "synced" are gone, and only the locked note's record stays.
        assertEquals(1, contents.size());
        assertEquals("locked", contents.get(0).getNoteId());
        // The single remaining attachment is the locked note's.
        assertEquals(1, fresh.getNoteAttachmentDao().count());

        // A book that was never synced is removed outright.
        manager.addNoteBook(host, "Scratch");
        manager.deleteNoteBook(host, manager.getNoteBookById(Md5Utils.md5("Scratch"), false));
        assertNull(row(Md5Utils.md5("Scratch")));
    }

    /**
     * Re-adding a name gives the same MD5 id, so the manager must reuse the kept deleted row
     * instead of inserting a second one. row() would throw on two matches.
     */
    @Test
    public void aSyncedBookDeletedThenAddedAgainCanBeDeletedAgain() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).get();
        String id = Md5Utils.md5("Work");
        manager.addNoteBook(host, "Work");
        TbNoteBook work = row(id);
        work.setNoteBookStatus(2);
        session.getNoteBookDao().update(work);
        manager.handleNoteChanged();
        manager.deleteNoteBook(host, manager.getNoteBookById(id, false));

        assertEquals(NoteBookManager.RESULT_SUCCESS, manager.addNoteBook(host, "Work"));
        manager.deleteNoteBook(host, manager.getNoteBookById(id, false));
        // The one row of the synced book is kept as deleted (1).
        assertEquals(1, row(id).getNoteBookStatus());
        // Once deleted, the book is no longer returned by the manager.
        assertNull(manager.getNoteBookById(id, false));
    }
}
