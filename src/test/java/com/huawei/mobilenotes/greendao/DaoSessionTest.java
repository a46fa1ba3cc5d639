/*
 * Checks a table rule through a real SQLite database under Robolectric. Before each test a
 * writable database is opened through UpgradeHelper and a DaoMaster session is made on it, and
 * after each test the database is closed. The one test inserts the same keyword for the same user
 * twice. It expects the second insert to throw and one row to remain.
 */
package com.huawei.mobilenotes.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tables' rules, through a session opened the way AppModule.provideDaoSession opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    private Database db;
    private DaoSession session;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        // The file is named after the package, so the tables and indexes are the ones
        // UpgradeHelper creates or upgrades for the app's own database.
        db = new UpgradeHelper(context, context.getPackageName() + ".db").getWritableDb();
        session = new DaoMaster(db).newSession();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void aSearchKeywordIsStoredOncePerUser() {
        session.getSearchHistoryDao().insert(new SearchHistoryEntity(null, "word", "138", 77L));
        try {
            // This row differs from the first only in its last value (78 instead of 77), so the
            // rejection comes from keyword and user alone, not from the whole row.
            session.getSearchHistoryDao().insert(new SearchHistoryEntity(null, "word", "138", 78L));
            fail("duplicate keyword stored");
        } catch (android.database.SQLException expected) {
            // unique index
        }
        assertEquals(1, session.getSearchHistoryDao().count());
    }
}
