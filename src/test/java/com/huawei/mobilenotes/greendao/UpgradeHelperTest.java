/*
 * Builds a database at schema 1 with a plain SQLiteOpenHelper and seeds rows in it. The test then
 * reopens the same file through UpgradeHelper, whose upgrade path takes it to version 6. The rows
 * are read back through the generated DAOs and checked against what each step carries over or
 * derives: meeting-record fields, search times in milliseconds, one summary per note, and the rows
 * of tables no step touches. createVersion1 has to run first, because the upgrade path only runs
 * when the file already holds version 1.
 */
package com.huawei.mobilenotes.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A schema-1 database goes through every upgrade step to schema 6 and keeps its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeHelperTest {

    /**
     * createVersion1 writes this file and the test reopens it, so both must use the same name.
     */
    private static final String NAME = "upgrade-test.db";

    /** Builds the tables as they stood at schema 1 (what the later steps add or rebuild is absent). */
    private static void createVersion1(Context context) {
        // Version 1 makes onCreate run on the empty file and stamps it as schema 1, so
        // UpgradeHelper later sees oldVersion 1.
        SQLiteOpenHelper v1 = new SQLiteOpenHelper(context, NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The raw SQLiteDatabase is wrapped so the generated createTable methods, which
                // take greenDAO's Database, can build the tables in their current layout. With
                // false they are created without IF NOT EXISTS, which is fine on an empty file.
                Database d = new StandardDatabase(db);
                TbDownloadDao.createTable(d, false);
                TbLoginHistoryDao.createTable(d, false);
                TbMeetingSummaryDao.createTable(d, false);
                TbNoteAttachmentDao.createTable(d, false);
                TbNoteBookDao.createTable(d, false);
                TbNoteBookRefDao.createTable(d, false);
                TbNoteContentDao.createTable(d, false);
                TbNoteUserDao.createTable(d, false);
                TbNoteUserParamDao.createTable(d, false);
                TbRequestHeaderDao.createTable(d, false);
                // The tables that later steps add to or rebuild are written as raw SQL in their
                // version-1 shape, because the current DAOs would create the newer layout.
                db.execSQL("CREATE TABLE TB_MEETING_RECORD (ID TEXT PRIMARY KEY NOT NULL, APP_NUMBER TEXT,"
                        + " RECORD_FILE_NAME TEXT, TRANSITION_FILE_NAME TEXT)");
                db.execSQL("CREATE TABLE TB_SEARCH_HISTORY (HISTORY TEXT, PHONE TEXT, TIME TEXT)");
                db.execSQL("CREATE TABLE TB_NOTE (NOTEID TEXT PRIMARY KEY NOT NULL, VERSION TEXT, CREATETIME TEXT,"
                        + " UPDATETIME TEXT, REVISION TEXT, TITLE TEXT, ATTACHMENTDIR TEXT, ATTACHMENTDIRID TEXT,"
                        + " CONTENTID TEXT, NOTESTATUS INTEGER NOT NULL, SYSTEM TEXT, DESCRIPTION TEXT, LOCATION TEXT,"
                        + " LATLNG TEXT, VISIT_TIME TEXT, USERPHONE TEXT, REMINDTIME TEXT, REMINDTYPE INTEGER NOT NULL,"
                        + " CP TEXT, ARCHIVED INTEGER NOT NULL, TOPMOST TEXT, SHARESTATUS TEXT, SHARECOUNT TEXT,"
                        + " CONTENT_DATA TEXT, THUMBNAIL_URL TEXT, CONTENT_TYPE TEXT, THUMBNAIL_PATH TEXT, DOWNLOAD_PATH TEXT)");

                db.execSQL("INSERT INTO TB_MEETING_RECORD VALUES ('r1', '138', 'a.wav', 'a.txt')");
                // The time is stored as text here. Step 5 must parse it into milliseconds, and the
                // test checks that with the same pattern below.
                db.execSQL("INSERT INTO TB_SEARCH_HISTORY VALUES ('word', '138', '2018-05-06 07:08:09.010')");
                db.execSQL("INSERT INTO TB_LOGIN_HISTORY VALUES ('138', 'me', 1, '100', 2, '')");
                // n1 has content, a revision, a topmost flag and status 3. n2 sets only the NOT
                // NULL columns and gets no notebook link, which exercises the default-notebook
                // fallback.
                db.execSQL("INSERT INTO TB_NOTE (NOTEID, TITLE, REVISION, USERPHONE, NOTESTATUS, REMINDTYPE, ARCHIVED,"
                        + " CONTENT_DATA, CONTENT_TYPE, TOPMOST) VALUES ('n1', 'title', '4', '138', 3, 0, 0, 'body', 'RICHTEXT', '1')");
                db.execSQL("INSERT INTO TB_NOTE (NOTEID, TITLE, USERPHONE, NOTESTATUS, REMINDTYPE, ARCHIVED)"
                        + " VALUES ('n2', 'loose', '138', 0, 0, 0)");
                db.execSQL("INSERT INTO TB_NOTE_BOOK (NOTEBOOK_ID, TEXT, USERPHONE, IS_DEFAULT, NOTE_BOOK_STATUS)"
                        + " VALUES ('b1', 'work', '138', 0, 2)");
                db.execSQL("INSERT INTO TB_NOTE_BOOK_REF VALUES ('n1', 'b1', '138', 0)");
                // The types jpg, JPG and amr make three attachments for n1. The summary must count
                // all three but list the types upper-cased without repeats, giving "JPG,AMR".
                db.execSQL("INSERT INTO TB_NOTE_ATTACHMENT (ATTACHMENTID, NOTE_ID, TYPE) VALUES ('a1', 'n1', 'jpg')");
                db.execSQL("INSERT INTO TB_NOTE_ATTACHMENT (ATTACHMENTID, NOTE_ID, TYPE) VALUES ('a2', 'n1', 'JPG')");
                db.execSQL("INSERT INTO TB_NOTE_ATTACHMENT (ATTACHMENTID, NOTE_ID, TYPE) VALUES ('a3', 'n1', 'amr')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase triggers onCreate, and close releases the file so UpgradeHelper can
        // open it.
        v1.getWritableDatabase();
        v1.close();
    }

    @Test
    public void upgradesVersion1To6KeepingRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        createVersion1(context);

        // The file already holds version 1, so opening it here runs UpgradeHelper's upgrade rather
        // than its create path. The version assertion two lines down proves the steps reached 6.
        Database db = new UpgradeHelper(context, NAME).getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        assertEquals(6, ((SQLiteDatabase) db.getRawDatabase()).getVersion());

        // Step 2: existing records get the format "wav" and are not imported.
        MeetingRecord record = session.getMeetingRecordDao().load("r1");
        assertEquals("a.wav", record.getFilePath());
        assertEquals("wav", record.getStartTime());
        assertEquals(false, record.isImported());

        // Step 5: the search history is rebuilt with the time in milliseconds.
        SearchHistoryEntity history = session.getSearchHistoryDao().queryBuilder().unique();
        assertEquals("word", history.getKeyword());
        assertEquals("138", history.getUserPhone());
        // The expected value is parsed with the same pattern and the default locale and time zone,
        // so it matches the upgrade's conversion wherever the test runs.
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                .parse("2018-05-06 07:08:09.010").getTime();
        assertEquals(expected, history.getLastTime());

        // Step 6: each note gets a summary row with its notebook and attachments.
        NoteSummaryEntity summary = session.getNoteSummaryDao().load("n1");
        assertEquals("body", summary.getSummary());
        assertEquals("b1", summary.getNoteBookId());
        assertEquals("work", summary.getNotebook());
        // Both jpg rows count towards the amount, while the type list drops the repeat after
        // upper-casing.
        assertEquals(3, summary.getAttachAmount());
        assertEquals("JPG,AMR", summary.getAttachmentTypes());
        assertEquals(3, summary.getNotestatus());
        // n1 has a row in the note table, so its summary reports a detail.
        assertEquals(true, summary.getHasDetail());
        // A note without a notebook lands in the default one.
        assertEquals("c08e064d7d069354c54a29cfbde82c0c", session.getNoteSummaryDao().load("n2").getNoteBookId());
        // The rebuilt note table keeps the note rows.
        TbNote note = session.getNoteDao().load("n1");
        assertEquals("title", note.getTitle());
        assertEquals("4", note.getRevision());
        assertEquals("1", note.getTopmost());
        // n2 also survives the rebuild, even though it set only the required columns.
        assertEquals(2, session.getNoteDao().count());

        // Rows of untouched tables stay, and the tables of steps 3 to 5 work.
        assertEquals("me", session.getLoginHistoryDao().load("138").getDeviceId());
        // Inserting into the tables of steps 3 to 5 proves they exist with the columns the current
        // entities map. A missing table or column would throw here.
        session.getTodoMissionDao().insert(new TbTodoMission("m1", "138", "1", "t", "1", "1", 0, "0", "m1",
                "", 1, "0", 0, "0", 0L, 0));
        session.getTempDataDao().insert(new TempData2("138", 1, "x", 1L));
        session.getUserLocalSetDao().insert(new SyncStateEntity("138", 0, 0, 0));
        assertNotNull(session.getTodoMissionDao().load("m1"));
        db.close();
    }
}
