package com.huawei.mobilenotes.ui.note;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.TbNoteBook;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.util.Md5Utils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user with notes in the database, the note-server replacement on loopback and
 * MainActivity open on its notes tab.
 */
public class NoteTabFixture {
    public static final String PHONE = "13800000000";

    public final AppDriver driver = new AppDriver();
    public DaoSession session;
    public FragmentActivity main;
    public NoteFragment fragment;

    public NoteTabFixture() {
        Application app = RuntimeEnvironment.getApplication();
        session = new DaoMaster(new UpgradeHelper(app, app.getPackageName() + ".db").getWritableDb()).newSession();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("is_logined", true)
                .putString("app_number", PHONE)
                // the first-run guide is a job of its own; the others start without it
                .putString("main_guide_have_show_function_guide_show_version_code", "1")
                .commit();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the user's local settings: notification shortcut on, auto sync off
        session.getUserLocalSetDao().insertOrReplace(new com.huawei.mobilenotes.greendao.SyncStateEntity(PHONE, 0, 1, 0));
    }

    public String addNoteBook(String name) {
        TbNoteBook book = new TbNoteBook();
        book.setNotebookId(Md5Utils.md5(name));
        book.setText(name);
        book.setUserphone(PHONE);
        book.setIsDefault(0);
        book.setSourceNotebookId("");
        book.setParentName("");
        book.setNoteBookStatus(2);
        session.getNoteBookDao().insert(book);
        return book.getNotebookId();
    }

    /** A synced text note (status 3) in the notebook, created and updated at the given times. */
    public NoteSummaryEntity addNote(String id, String title, String notebookId, long created, long updated) {
        NoteSummaryEntity note = new NoteSummaryEntity();
        note.setNoteId(id);
        note.setTitle(title);
        note.setSummary(title + " summary");
        note.setRevision("1");
        note.setType("TEXT");
        note.setUserphone(PHONE);
        note.setTopmost("0");
        note.setNoteBookId(notebookId);
        note.setCreateTime(String.valueOf(created));
        note.setUpdateTime(String.valueOf(updated));
        note.setAttachmentTypes("");
        note.setNotestatus(3);
        session.getNoteSummaryDao().insert(note);
        session.getNoteBookRefDao().insert(new TbNoteBookRef(id, notebookId, PHONE, 2));
        return note;
    }

    /**
     * A text note written on this device and never synced, stored as the app stores a new note:
     * record, content, summary with its detail and notebook ref, all with status 0.
     */
    public NoteSummaryEntity addNewNote(String id, String title, String notebookId, long created, long updated) {
        NoteSummaryEntity note = addNote(id, title, notebookId, created, updated);
        note.setNotestatus(0);
        note.setHasDetail(true);
        session.getNoteSummaryDao().update(note);
        session.getNoteBookRefDao().insertOrReplace(new TbNoteBookRef(id, notebookId, PHONE, 0));
        com.huawei.mobilenotes.greendao.TbNote record = new com.huawei.mobilenotes.greendao.TbNote();
        record.setNoteId(id);
        record.setTitle(title);
        record.setRevision("1");
        record.setUserPhone(PHONE);
        record.setCreateTime(String.valueOf(created));
        record.setUpdateTime(String.valueOf(updated));
        record.setTopmost("0");
        record.setNoteStatus(0);
        session.getNoteDao().insert(record);
        addContent(id, title + " summary");
        return note;
    }

    public void addContent(String noteId, String text) {
        NoteContentRecord content = new NoteContentRecord();
        content.setNoteId(noteId);
        content.setSortOrder(0);
        content.setType("TEXT");
        content.setData(text);
        content.setDataContent(text);
        session.getNoteContentDao().insert(content);
    }

    public String defaultBook() {
        return NoteBookManager.NOTE_BOOK_DEFAULT_ID;
    }

    private com.huawei.mobilenotes.stub.server.NoteServer server;

    public com.huawei.mobilenotes.stub.server.NoteServer server() throws Exception {
        if (server == null) {
            server = driver.startServer();
        }
        return server;
    }

    /** Signs the user in on the server and keeps its tokens where the app reads them. */
    public void signIn() throws Exception {
        server();
        driver.signIn(PHONE);
    }

    /** A note written on another device: stored on the server only. */
    public void addServerNote(String id, String title, String text) throws Exception {
        server();
        driver.post(PHONE, "createNote.do", "{\"noteid\":\"" + id + "\",\"title\":\"" + title
                + "\",\"createtime\":\"2000\",\"updatetime\":\"2000\",\"revision\":\"1\",\"contents\":[{\"type\":\"TEXT\",\"data\":\"" + text + "\"}]}")
                .getResponseCode();
    }

    /** Sets the locked box's password on the server and in the user's stored parameters. */
    public void setLockPassword(String password) throws Exception {
        String hashed = Md5Utils.md5Repeated(password, 2);
        server();
        driver.post(PHONE, "setEncryptionPwd.do", "{\"userphone\":\"" + PHONE + "\",\"oldPassword\":\"\",\"newPassword\":\""
                + hashed + "\"}").getResponseCode();
        com.huawei.mobilenotes.greendao.UserParamEntity param = new com.huawei.mobilenotes.greendao.UserParamEntity();
        param.setOid("p1");
        param.setParamId("LOCKFAST_PASSWORD");
        param.setUserPhone(PHONE);
        param.setStatus(1);
        param.setValue(hashed);
        session.getNoteUserParamDao().insert(param);
    }

    /** Starts the server replacement and MainActivity, and waits for the notes tab. */
    public void open() throws Exception {
        open(new Intent());
    }

    public void open(Intent intent) throws Exception {
        server();
        driver.signPackage();
        driver.serveBoundServices();
        main = (FragmentActivity) driver.launch("com.huawei.mobilenotes.ui.main.MainActivity", intent);
        driver.settle(3000);
        fragment = (NoteFragment) main.getSupportFragmentManager()
                .findFragmentByTag(NoteFragment.class.getSimpleName());
        layout();
    }

    public void close() {
        driver.stop();
    }

    /** Lays the screen out again (rows of the list are made during layout). */
    public void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down past its header and lets go, as a finger does, and waits for the sync. */
    public void pull() throws Exception {
        RecyclerView list = list();
        long time = android.os.SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 900, 0));
        driver.settle(5000);
        layout();
    }

    public NoteBookManager noteBookManager() {
        return fragment.noteBookManager;
    }

    public RecyclerView list() {
        return fragment.getView().findViewById(R.id.rv_note);
    }

    /** The note rows shown, top to bottom. */
    public List<View> rows() {
        layout();
        List<View> rows = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.cl_content) != null) {
                rows.add(child);
            }
        }
        return rows;
    }

    public List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View row : rows()) {
            titles.add(((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    public View row(String title) {
        for (View row : rows()) {
            if (title.contentEquals(((TextView) row.findViewById(R.id.txt_title)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Lays the shown dialogs out again (rows of their lists are made during layout). */
    public void layoutDialogs() {
        shadowOf(Looper.getMainLooper()).idle();
        for (android.app.Dialog dialog : driver.shownDialogs()) {
            View root = dialog.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 1440, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in the shown dialogs, the latest first. */
    public View dialogView(int id) {
        List<android.app.Dialog> dialogs = driver.shownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View found = dialogs.get(i).getWindow().getDecorView().findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    public void click(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the shown dialogs and lets the click settle. */
    public void clickDialog(int id) {
        dialogView(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The note's notebook link as stored now. */
    public TbNoteBookRef ref(String noteId) {
        session.getNoteBookRefDao().detachAll();
        return session.getNoteBookRefDao().load(noteId);
    }

    public NoteSummaryEntity stored(String noteId) {
        session.getNoteSummaryDao().detachAll();
        return session.getNoteSummaryDao().load(noteId);
    }
}
