/*
 * Robolectric test of the widget list's RemoteViewsFactory. setUp writes five note summaries that
 * differ in owner, update time and status. Each test sets the login state in preferences, builds
 * the service, gets its factory and runs onCreate and then onDataSetChanged before reading
 * anything. Rows are checked by inflating each RemoteViews and reading the text of its title view.
 */
package com.huawei.mobilenotes.service.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 4x3 widget's list shows the logged-in user's notes, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetListUpdateServiceTest {

    private static final String USER = "13800000000";

    private Context context;
    private Database db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Opens the package-named database file, so the service reads what setUp inserts; tearDown
        // closes it.
        db = new UpgradeHelper(context, context.getPackageName() + ".db").getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        // This user's notes in statuses 0, 1 and 3 are inserted with update times 1000, 3000 and
        // 2000. Because they are out of order, the expected New, Middle, Old order can only come
        // from sorting by update time.
        session.getNoteSummaryDao().insert(note("old", "Old note", USER, "1000", 0));
        session.getNoteSummaryDao().insert(note("new", "New note", USER, "3000", 1));
        session.getNoteSummaryDao().insert(note("mid", "Middle note", USER, "2000", 3));
        // another user's note and a note in a status the list leaves out
        session.getNoteSummaryDao().insert(note("other", "Other user", "13900000000", "4000", 0));
        // Has the newest time, 5000, yet the expected count of 3 shows that status 2 keeps it off
        // the list.
        session.getNoteSummaryDao().insert(note("gone", "Deleted note", USER, "5000", 2));
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Positional constructor: id, title, a summary built from the title, owner, update time and
     * status vary, and every other field is fixed.
     */
    private static NoteSummaryEntity note(String id, String title, String user, String updateTime, int status) {
        return new NoteSummaryEntity(id, title, "text of " + title, null, "1", "TEXT", user, "0", "b1", "book",
                "1600000000000", updateTime, null, 0, 0, 0, "", status, false, null, null, null, null);
    }

    private RemoteViewsService.RemoteViewsFactory factory() {
        WidgetListUpdateService service = Robolectric.setupService(WidgetListUpdateService.class);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent());
        // onCreate runs here, as the widget host would call it before asking for data.
        factory.onCreate();
        return factory;
    }

    private String titleAt(RemoteViewsService.RemoteViewsFactory factory, int position) {
        RemoteViews row = factory.getViewAt(position);
        // apply inflates the row into a throwaway parent so the title view can be looked up by id.
        return ((TextView) row.apply(context, new FrameLayout(context)).findViewById(R.id.txt_title))
                .getText().toString();
    }

    @Test
    public void listsTheUsersNotesNewestFirst() {
        PreferenceHelper prefs = new PreferenceHelper(context);
        prefs.putBoolean("is_logined", true);
        prefs.putString("app_number", USER);

        RemoteViewsService.RemoteViewsFactory factory = factory();
        // Rows are read only after onDataSetChanged, just as the host calls it before requesting
        // them.
        factory.onDataSetChanged();

        // 3 of the 5 rows remain once the other user's note and the status-2 note drop out.
        assertEquals(3, factory.getCount());
        assertEquals("New note", titleAt(factory, 0));
        assertEquals("Middle note", titleAt(factory, 1));
        assertEquals("Old note", titleAt(factory, 2));
    }

    @Test
    public void listIsEmptyWhenLoggedOut() {
        // Only the login flag changes; USER's notes are still in the database, yet the list must
        // come back empty.
        new PreferenceHelper(context).putBoolean("is_logined", false);

        RemoteViewsService.RemoteViewsFactory factory = factory();
        factory.onDataSetChanged();

        assertEquals(0, factory.getCount());
    }
}
