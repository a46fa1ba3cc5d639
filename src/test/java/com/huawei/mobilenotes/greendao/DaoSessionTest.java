package com.huawei.mobilenotes.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Each DAO family stores and reads back its entity through a session opened the way
 * AppModule.provideDaoSession opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    private Database db;
    private DaoSession session;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        db = new UpgradeHelper(context, context.getPackageName() + ".db").getWritableDb();
        session = new DaoMaster(db).newSession();
    }

    @After
    public void close() {
        db.close();
    }

    /** Loads again from the rows, not from the session's identity cache. */
    private DaoSession fresh() {
        return new DaoMaster(db).newSession();
    }

    @Test
    public void notesFamilyRoundTrips() {
        TbNote note = new TbNote("n1", "1.00", "100", "200", "7", "title", "dir", "dirid", "c1", 3, "android",
                "desc", "loc", "1,2", "300", "13800000000", "400", 2, "cp", 2, "1", "0", "5");
        session.getNoteDao().insert(note);
        NoteSummaryEntity summary = new NoteSummaryEntity("n1", "title", "text", "thumb", "7", "RICHTEXT",
                "13800000000", "1", "b1", "book", "100", "200", "400", 2, 0, 1, "JPG", 3, true,
                "tp", "tpp", "dp", "dpp");
        session.getNoteSummaryDao().insert(summary);
        NoteContentRecord content = new NoteContentRecord(null, 0, "<p>x</p>", "x", "n1", "RICHTEXT");
        session.getNoteContentDao().insert(content);
        TbNoteAttachment attachment = new TbNoteAttachment(null, "a1", "p.jpg", "rs", "rel/", "n1", "IMAGE", "url");
        session.getNoteAttachmentDao().insert(attachment);
        TbNoteBook book = new TbNoteBook(null, "b1", "book", "13800000000", 0, "", "", 0);
        session.getNoteBookDao().insert(book);
        session.getNoteBookRefDao().insert(new TbNoteBookRef("n1", "b1", "13800000000", 0));
        // Autoincrement keys are written back into the entities.
        assertNotNull(content.getId());
        assertNotNull(attachment.getId());
        assertNotNull(book.getId());

        DaoSession s = fresh();
        TbNote n = s.getNoteDao().load("n1");
        assertEquals("title", n.getTitle());
        assertEquals(3, n.getNoteStatus());
        assertEquals("1,2", n.getLatlng());
        assertEquals("1", n.getTopmost());
        assertEquals("5", n.getShareCount());
        NoteSummaryEntity sum = s.getNoteSummaryDao().load("n1");
        assertTrue(sum.getHasDetail());
        assertEquals("dpp", sum.getDownloadPathWithPrefix());
        assertEquals(3, sum.getNotestatus());
        assertEquals("x", s.getNoteContentDao().load(content.getId()).getDataContent());
        TbNoteAttachment a = s.getNoteAttachmentDao().queryBuilder()
                .where(TbNoteAttachmentDao.Properties.NoteId.eq("n1")).unique();
        assertEquals("p.jpg", a.getFileName());
        assertEquals("url", a.getThumbnailUrl());
        assertEquals("book", s.getNoteBookDao().load(book.getId()).getText());
        assertEquals("b1", s.getNoteBookRefDao().load("n1").getNotebookId());

        n.setTitle("changed");
        s.getNoteDao().update(n);
        assertEquals("changed", fresh().getNoteDao().load("n1").getTitle());
        s.getNoteDao().deleteByKey("n1");
        assertNull(fresh().getNoteDao().load("n1"));
    }

    @Test
    public void todoFamilyRoundTrips() {
        session.getTodoMissionDao().insert(new TbTodoMission("m1", "138", "1", "todo", "100", "200", 0, "1",
                "t1", "desc", 1, "0", 0, "1", 42L, 2));
        session.getTodoTaskDao().insert(new TbTodoTask("k1", "138", "1", "task", "100", "200", 1, 1, "0",
                "m1", "buy milk", "1", 3, "0", 7L, 1));
        DaoSession s = fresh();
        TbTodoMission m = s.getTodoMissionDao().load("m1");
        assertEquals(42L, m.getLocalindex());
        assertEquals(2, m.getLocaltasktatus());
        List<TbTodoTask> tasks = s.getTodoTaskDao().queryBuilder()
                .where(TbTodoTaskDao.Properties.todoid.eq("m1")).list();
        assertEquals(1, tasks.size());
        assertEquals("buy milk", tasks.get(0).getTaskdescription());
        assertEquals(1, tasks.get(0).getLocaltaskstatus());
    }

    @Test
    public void userFamilyRoundTrips() {
        session.getNoteUserDao().insert(new UserInfo("138", "name", "big", "1990", "A", "m", "city", "prov",
                "x", "intro", "1", 1, "lc", "lp", 9, "mid", "pass", "prof", 2, "tiny"));
        session.getNoteUserParamDao().insert(new UserParamEntity("o1", "p1", "138", 1, "v", "1", "2"));
        session.getUserLocalSetDao().insert(new SyncStateEntity("138", 1, 0, 1));
        session.getLoginHistoryDao().insert(new LoginHistory("138", "name", true, "100", 3, ""));
        session.getTempDataDao().insert(new TempData2("138", 1, "draft", 55L));
        SearchHistoryEntity history = new SearchHistoryEntity(null, "word", "138", 77L);
        session.getSearchHistoryDao().insert(history);

        DaoSession s = fresh();
        UserInfo user = s.getNoteUserDao().load("138");
        assertEquals("pass", user.getPassId());
        assertEquals(9, user.getLoginTimes());
        // The parameter table has no key, so rows are found by query.
        UserParamEntity param = s.getNoteUserParamDao().queryBuilder()
                .where(TbNoteUserParamDao.Properties.ParamId.eq("p1")).unique();
        assertEquals("v", param.getValue());
        SyncStateEntity settings = s.getUserLocalSetDao().load("138");
        assertEquals(1, settings.getIsnotification());
        assertEquals(0, settings.getIsautosync());
        LoginHistory login = s.getLoginHistoryDao().load("138");
        assertTrue(login.isSuccess());
        assertEquals(3, login.getLoginType());
        assertEquals("draft", s.getTempDataDao().load("138").getDataContent());
        assertEquals(77L, s.getSearchHistoryDao().load(history.getId()).getLastTime());
        // A keyword is stored once per user.
        try {
            s.getSearchHistoryDao().insert(new SearchHistoryEntity(null, "word", "138", 78L));
            fail("duplicate keyword stored");
        } catch (android.database.SQLException expected) {
            // unique index
        }
    }

    @Test
    public void meetingAndDownloadFamiliesRoundTrip() {
        session.getMeetingRecordDao().insert(new MeetingRecord("r1", "138", "a.mp3", "a.txt", "mp3", true, false));
        MeetingSummary summary = new MeetingSummary(null, "138", "r1", "s.txt");
        session.getMeetingSummaryDao().insert(summary);
        assertNotNull(summary.getMeetingId());
        Download download = new Download("d1", "http://x/f", "etag", "/dir/", "f.jpg", "image/jpeg", 0,
                "n1", "a1", "rs", 1, 0, null, 10L, 4L);
        session.getDownloadDao().insert(download);
        session.getRequestHeaderDao().insert(new RequestHeaderEntity("h1", "d1", "Cookie", "c"));

        DaoSession s = fresh();
        MeetingRecord record = s.getMeetingRecordDao().load("r1");
        assertEquals("a.mp3", record.getFilePath());
        assertEquals("mp3", record.getStartTime());
        assertTrue(record.isImported());
        assertFalse(record.isHaveShow());
        assertEquals("r1", s.getMeetingSummaryDao().load(summary.getMeetingId()).getTitle());
        // Download rows are found by the column names DownloadManager queries.
        Download d = s.getDownloadDao().queryBuilder()
                .where(TbDownloadDao.Properties.noteId.eq("n1"),
                        TbDownloadDao.Properties.attachmentId.eq("a1"),
                        TbDownloadDao.Properties.status.eq(1)).unique();
        assertEquals("/dir/", d.getMimeType());
        assertEquals(4L, d.getDownloadedSize());
        assertEquals("Cookie", s.getRequestHeaderDao().queryBuilder()
                .where(TbRequestHeaderDao.Properties.downloadId.eq("d1")).unique().getName());
    }
}
