/*
 * Exercises the to-do tab of MainActivity against rows seeded through greenDAO and, for migration,
 * through the legacy NotesDatabaseHelper. setUp resets the static legacy helper, seeds a signed-in
 * user and a settings row, and grants storage. Each test then seeds data and calls open() to sign
 * in against the driver's server and show the tab. Results are read both from the RecyclerView,
 * via rows(), titles() and taskTexts(), and from the DAOs. forget() runs before DAO reads that
 * follow app writes, because the session caches entities.
 */
package com.huawei.mobilenotes.ui.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.greendao.TbTodoMission;
import com.huawei.mobilenotes.greendao.TbTodoMissionDao;
import com.huawei.mobilenotes.greendao.TbTodoTask;
import com.huawei.mobilenotes.greendao.TbTodoTaskDao;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.service.convert.ConvertService;
import com.huawei.mobilenotes.service.record.BoundServices;
import com.huawei.mobilenotes.service.sync.SyncService;
import com.huawei.mobilenotes.service.sync.SyncTask;
import com.huawei.mobilenotes.data.NotesDatabaseAccess;
import com.huawei.mobilenotes.data.NotesDatabaseHelper;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.todo.edit.TodoEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Jobs of the to-do tab of MainActivity: missions with their tasks, pin and delete, create
 * and edit a to-do, sync with the server and the legacy database migration.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoTabJobsTest {
    /**
     * Number under which every seeded row and preference is stored.
     */
    private static final String PHONE = "13800000000";

    private final AppDriver driver = new AppDriver();
    private DaoSession session;
    /**
     * main and fragment are set by open(); tests read them only after calling it.
     */
    private FragmentActivity main;
    private TodoFragment fragment;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the legacy database helper is kept in a static, so each test must open its own file
        Field legacyHelper = NotesDatabaseAccess.class.getDeclaredField("_openHelper");
        legacyHelper.setAccessible(true);
        // In set(null, null), the first null is the receiver, which a static field ignores, and
        // the second clears the value.
        legacyHelper.set(null, null);
        session = new DaoMaster(new UpgradeHelper(app, app.getPackageName() + ".db").getWritableDb()).newSession();
        // commit() stores these synchronously, before open() launches anything.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("is_logined", true)
                .putString("app_number", PHONE)
                .putString("main_guide_have_show_function_guide_show_version_code", "1")
                .putString("meeting_guide_have_show_function_guide_show_version_code", "1")
                .putBoolean("todo_prompt_have_show", true)
                .commit();
        // auto sync off, so the tab shows the local rows without asking the server first
        session.getUserLocalSetDao().insertOrReplace(new SyncStateEntity(PHONE, 0, 1, 0));
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is reported as mounted for the whole test.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Drops this test's cached rows, so reads see what the app wrote. */
    private void forget() {
        // detachAll empties each DAO's identity scope, so the next load queries the database
        // instead of returning the instance cached when the test inserted or loaded it.
        session.getTodoMissionDao().detachAll();
        session.getTodoTaskDao().detachAll();
    }

    private void markSynced() {
        // Every test except the two legacy migration tests sets is_synced_todo before opening the
        // tab.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_synced_todo", true).commit();
    }

    private TbTodoMission addMission(String oid, String title, String topmost, long created) {
        // Positional constructor: created feeds both time strings and the trailing timestamp, and
        // topmost "1" pins the mission while "0" leaves it unpinned.
        TbTodoMission mission = new TbTodoMission(oid, PHONE, "1", title, String.valueOf(created),
                String.valueOf(created), 3, topmost, "", "", 0, "0", 3, "0", created, 0);
        session.getTodoMissionDao().insert(mission);
        return mission;
    }

    private void addTask(String oid, String missionOid, String desc, String done, long created) {
        // missionOid ties the task to its mission; done "1" marks it ticked and "0" open, as the
        // check on Bread in createsATodoAndTicksATask shows.
        session.getTodoTaskDao().insert(new TbTodoTask(oid, PHONE, "1", "", String.valueOf(created),
                String.valueOf(created), 3, 0, "0", missionOid, desc, done, 3, "0", created, 0));
    }

    private void open() throws Exception {
        // The server is started, the user signed in and the package signed before the services are
        // bound and MainActivity is launched.
        driver.startServer();
        driver.signIn(PHONE);
        driver.signPackage();
        BoundServices.bind(ConvertService.class);
        BoundServices.bind(SyncService.class);
        main = (FragmentActivity) driver.launch(MainActivity.class.getName(), new Intent());
        driver.settle(3000);
        // Index 1 of the tab titles selects the to-do tab.
        driver.click(main.getResources().getStringArray(R.array.main_tab_titles)[1]);
        driver.settle(2000);
        // The fragment is found by its simple class name used as its tag, which lets tests reach
        // its view and its presenter.
        fragment = (TodoFragment) main.getSupportFragmentManager()
                .findFragmentByTag(TodoFragment.class.getSimpleName());
        driver.layout();
    }

    /** The mission rows shown, top to bottom. */
    private List<View> rows() {
        // Only laid-out children exist in the RecyclerView, so layout runs before they are read.
        driver.layout();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_todos);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only children holding a ly_task layout count as mission rows; other item types are
            // skipped.
            if (child.findViewById(R.id.ly_task) != null) {
                rows.add(child);
            }
        }
        return rows;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View row : rows()) {
            titles.add(((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    private static List<String> taskTexts(View row) {
        LinearLayout tasks = row.findViewById(R.id.ly_task);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tasks.getChildCount(); i++) {
            // Task texts come back in the order the row shows them.
            texts.add(((TextView) tasks.getChildAt(i).findViewById(R.id.txt_description)).getText().toString());
        }
        return texts;
    }

    /** Missions with their tasks; a pinned mission sorts first; pin and delete from the row. */
    @Test
    public void listsMissionsWithTasksPinnedFirstAndDeletes() throws Exception {
        markSynced();
        addMission("m1", "Trip", "0", 1700000001000L);
        addMission("m2", "Move", "1", 1700000000500L);
        addTask("t1", "m1", "Tickets", "0", 1700000001100L);
        addTask("t2", "m1", "Hotel", "0", 1700000001200L);
        open();

        // Move was created earlier (…0500 against …1000) yet comes first, because it is pinned.
        assertEquals(Arrays.asList("Move", "Trip"), titles());
        // newest task first
        assertEquals(Arrays.asList("Hotel", "Tickets"), taskTexts(rows().get(1)));

        // Row 1 is Trip; pinning it moves it above Move and stores topmost "1".
        rows().get(1).findViewById(R.id.ibtn_top).performClick();
        assertEquals(Arrays.asList("Trip", "Move"), titles());
        forget();
        assertEquals("1", session.getTodoMissionDao().load("m1").getTopmost());

        // Row 1 is now Move; deleting it asks for confirmation first.
        rows().get(1).findViewById(R.id.ibtn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        driver.latestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        forget();
        assertEquals(Arrays.asList("Trip"), titles());
        forget();
        assertEquals(2, session.getTodoMissionDao().load("m2").getTodostatus());
    }

    /** A new to-do with three tasks, one ticked, is stored; reopened, the tick is still there. */
    @Test
    public void createsATodoAndTicksATask() throws Exception {
        markSynced();
        open();
        fragment.getView().findViewById(R.id.iv_new_todo).performClick();
        driver.settle(2000);
        FragmentActivity edit = (FragmentActivity) driver.current();
        assertTrue(edit instanceof TodoEditActivity);
        com.huawei.mobilenotes.ui.todo.edit.TodoEditJobs.addTasks(edit, "Groceries",
                Arrays.asList("Milk", "Bread", "Eggs"));
        driver.layout();
        com.huawei.mobilenotes.ui.todo.edit.TodoEditJobs.tick(edit, "Bread");
        com.huawei.mobilenotes.ui.todo.edit.TodoEditJobs.back(edit);
        driver.settle(2000);
        forget();

        List<TbTodoMission> missions = session.getTodoMissionDao().queryBuilder()
                .where(TbTodoMissionDao.Properties.title.eq("Groceries")).list();
        assertEquals(1, missions.size());
        List<TbTodoTask> tasks = session.getTodoTaskDao().queryBuilder()
                .where(TbTodoTaskDao.Properties.todoid.eq(missions.get(0).getOid())).list();
        assertEquals(3, tasks.size());
        for (TbTodoTask task : tasks) {
            // The description is the assertion message, so a failure names the task; only Bread
            // should be done.
            assertEquals(task.getTaskdescription(), task.getTaskdescription().equals("Bread") ? "1" : "0",
                    task.getDonestatus());
        }

        driver.layout();
        // The new mission is the only row, so row 0 reopens it in the editor.
        rows().get(0).findViewById(R.id.cl_content).performClick();
        driver.settle(2000);
        edit = (FragmentActivity) driver.current();
        driver.layout();
        // showDone runs before the tick checks; Bread must read as ticked and Milk must not.
        com.huawei.mobilenotes.ui.todo.edit.TodoEditJobs.showDone(edit);
        driver.layout();
        assertTrue(com.huawei.mobilenotes.ui.todo.edit.TodoEditJobs.isTicked(edit, "Bread"));
        assertFalse(com.huawei.mobilenotes.ui.todo.edit.TodoEditJobs.isTicked(edit, "Milk"));
    }

    /** A to-do made on the server by another client arrives after a pull to refresh. */
    @Test
    public void aTodoMadeOnTheServerArrivesAfterSync() throws Exception {
        markSynced();
        // insertOrReplace swaps the setUp settings row for one whose third value is 0 before the
        // tab opens.
        session.getUserLocalSetDao().insertOrReplace(new SyncStateEntity(PHONE, 0, 0, 0));
        open();
        HttpURLConnection connection = driver.post(PHONE, "syncTodoAndTask.do", "{\"todos\":[{\"oid\":\"web1\",\"userphone\":\"" + PHONE
                + "\",\"version\":\"1\",\"title\":\"From the web\",\"createtime\":\"5000\",\"modifytime\":\"5000\","
                + "\"todostatus\":0,\"topmost\":\"0\"}],\"todotasks\":[]}");
        assertEquals(200, connection.getResponseCode());

        // setLoading(true) on the presenter starts the refresh that a pull would start.
        fragment.presenter.setLoading(true);
        driver.settle(5000);
        forget();

        assertEquals(3, session.getTodoMissionDao().load("web1").getTodostatus());
        assertTrue(titles().contains("From the web"));
    }

    /**
     * Turning the phone on the to-do tab builds the tab anew before the sync service has
     * connected to the new screen. When the tab then starts the auto sync that could not run
     * offline, the screen goes on and the sync runs once the connection arrives.
     */
    @Test
    public void turningThePhoneOnTheTodoTabSyncsOnceTheServiceConnects() throws Exception {
        markSynced();
        session.getUserLocalSetDao().insertOrReplace(new SyncStateEntity(PHONE, 0, 0, 0));
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the tab's auto sync cannot run when it opens; the saved network
        // info is restored afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        HttpURLConnection connection = driver.post(PHONE, "syncTodoAndTask.do", "{\"todos\":[{\"oid\":\"web1\",\"userphone\":\"" + PHONE
                + "\",\"version\":\"1\",\"title\":\"From the web\",\"createtime\":\"5000\",\"modifytime\":\"5000\","
                + "\"todostatus\":0,\"topmost\":\"0\"}],\"todotasks\":[]}");
        assertEquals(200, connection.getResponseCode());

        // the turned screen binds the sync service anew
        IBinder binder = BoundServices.bind(SyncService.class).onBind(new Intent(app, SyncService.class));
        AtomicBoolean froze = new AtomicBoolean();
        // Sleeps 20 s of real time; if recreate and idle finish first, interrupt ends the sleep
        // and the thread returns without setting froze.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(20000);
            } catch (InterruptedException e) {
                return;
            }
            // a main thread stuck waiting for the connection gets it from here, so the test goes on
            froze.set(true);
            // Iterates a copy because onServiceConnected may bind or unbind and change the live
            // list; only SyncTask listeners get the binder.
            for (ServiceConnection bound : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
                if (bound instanceof SyncTask.SyncTaskListener) {
                    bound.onServiceConnected(new ComponentName(app, SyncService.class), binder);
                }
            }
        });
        watchdog.start();
        // recreate builds the tab anew, as turning the phone would; idle runs that on the main
        // thread, which is where any wait would block.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        watchdog.interrupt();
        // join makes sure froze is final before it is read.
        watchdog.join();
        assertFalse("the turned screen froze waiting for the sync service", froze.get());

        driver.settle(5000);
        forget();
        assertEquals(3, session.getTodoMissionDao().load("web1").getTodostatus());
    }

    /** Rows of the legacy database appear after the one-time migration and leave it. */
    @Test
    public void legacyTodosMigrateOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Path of the legacy database file, which is opened read-only later to check what is left
        // in it.
        File legacy = app.getDatabasePath("mobilenotes.db3");
        SQLiteDatabase db = new NotesDatabaseHelper(app).getWritableDatabase();
        // The placeholder is bound to PHONE, so the legacy rows belong to the signed-in user.
        db.execSQL("insert into notes_todo (todo_oid, createtime, updatetime, status, effect_status, title, top,"
                + " userphone, version) values ('old1', '1600000000000', '1600000000000', 0, 0, 'Old list', 0, ?, '1')",
                new Object[] { PHONE });
        db.execSQL("insert into todo_task (task_oid, createtime, description, done_status, effect_status, updatetime,"
                + " star, status, userphone, todo_oid, version) values ('oldt1', '110', 'Old task', 0, 0, '110', 0, 0, ?,"
                + " 'old1', '1')", new Object[] { PHONE });
        // The database is closed before open(), so the migration sees the committed rows.
        db.close();
        open();
        driver.settle(3000);

        assertTrue(titles().contains("Old list"));
        forget();
        assertEquals("Old list", session.getTodoMissionDao().load("old1").getTitle());
        db = SQLiteDatabase.openDatabase(legacy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // An empty notes_todo shows that the migrated list was removed from the legacy database.
        try (Cursor cursor = db.rawQuery("select count(*) from notes_todo", null)) {
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(0));
        }
        db.close();
        // Accepts the handled flag either under the key with the number appended or under any key
        // containing that prefix.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("is_handled_old_todo_db" + PHONE, false)
                || PreferenceManager.getDefaultSharedPreferences(app).getAll().toString().contains("is_handled_old_todo_db"));
    }

    /** A legacy list whose task cannot be saved keeps its legacy rows; the others still move. */
    @Test
    public void legacyListThatFailsToSaveKeepsItsLegacyRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new NotesDatabaseHelper(app).getWritableDatabase();
        // Two legacy lists, old1 and old2; only old2 gets a task.
        for (String oid : Arrays.asList("old1", "old2")) {
            db.execSQL("insert into notes_todo (todo_oid, createtime, updatetime, status, effect_status, title, top,"
                    + " userphone, version) values (?, '1600000000000', '1600000000000', 0, 0, ?, 0, ?, '1')",
                    new Object[] { oid, "List " + oid, PHONE });
        }
        // the task of old2 has no id, so it cannot be stored in the new table
        db.execSQL("insert into todo_task (task_oid, createtime, description, done_status, effect_status, updatetime,"
                + " star, status, userphone, todo_oid, version) values (null, '110', 'No id', 0, 0, '110', 0, 0, ?,"
                + " 'old2', '1')", new Object[] { PHONE });
        db.close();
        open();
        driver.settle(3000);

        forget();
        // old1 has no tasks, so it moves to the new table even though old2 fails.
        assertEquals("List old1", session.getTodoMissionDao().load("old1").getTitle());
        db = SQLiteDatabase.openDatabase(app.getDatabasePath("mobilenotes.db3").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select todo_oid from notes_todo", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("old2", cursor.getString(0));
        }
        try (Cursor cursor = db.rawQuery("select count(*) from todo_task where todo_oid = 'old2'", null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
        db.close();
    }
}
