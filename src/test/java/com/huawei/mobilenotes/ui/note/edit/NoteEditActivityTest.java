/*
 * Robolectric tests that drive NoteEditActivity through its Java side and check what it stores,
 * shows and sends. open builds the activity, binds a JsBridge to the fragment's presenter and
 * fires templateLoad; leave presses back and then answers the page's HTML request with returnHtml,
 * so the screen saves only after both steps, in that order. Results are read through fresh
 * greenDAO sessions on the app database, through the WebView shadow's last loaded URL, and, after
 * signIn has started a note server, through that server. setUp clears static state that would
 * otherwise carry over between tests in one JVM; tearDown stops the server and closes the
 * database.
 */
package com.huawei.mobilenotes.ui.note.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alralor.webedit.JsBridge;
import com.alralor.webedit.WebEditView;
import com.google.gson.Gson;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteContentDao;
import com.huawei.mobilenotes.greendao.TempData2;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.model.note.TempData;
import com.huawei.mobilenotes.service.record.BoundServices;
import com.huawei.mobilenotes.service.record.RecognitionResult;
import com.huawei.mobilenotes.service.record.RecordService;
import com.huawei.mobilenotes.ui.note.remind.set.RemindSetActivity;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import com.huawei.mobilenotes.ui.app.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * The editor screen driven through its Java side: the page's replies are sent through JsBridge,
 * as the template would send them.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteEditActivityTest {
    /**
     * Stored as the signed-in user's app_number; drafts are keyed by it and the server is queried
     * under it.
     */
    private static final String PHONE = "13800000000";

    private Application app;
    /**
     * Opened in setUp on the app's own database file, so session() sees every row the screen
     * writes.
     */
    private Database db;
    /**
     * Drives the app under test: package signing and binding of the real services.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Kept apart from driver to run the note server; tearDown stops it.
     */
    private final AppDriver online = new AppDriver();
    /**
     * Stays null until signIn starts the server; uploaded and attachmentOnServer need it set.
     */
    private com.huawei.mobilenotes.stub.server.NoteServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper preferences = new PreferenceHelper(app);
        preferences.putBoolean("is_logined", true);
        preferences.putString("app_number", PHONE);
        // The file name is the package name plus ".db", the same file the screen writes to.
        db = new UpgradeHelper(app, app.getPackageName() + ".db").getWritableDb();
        driver.signPackage();
        // as on a device, the screen's bindService calls reach the real services
        driver.serveBoundServices();
        // ButterKnife's click debouncer is one static flag; a test that ended between a click and
        // its re-enable leaves it off for every later test in this JVM
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Setting the static flag to true re-enables clicks for this test whatever an earlier test
        // left behind.
        debounce.setBoolean(null, true);
        // FileProvider keeps its roots in a static cache; each test has its own data dir
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // FileUtils2 keeps the app's directories in statics; each test has its own data dir
        for (java.lang.reflect.Field dir : com.huawei.mobilenotes.util.FileUtils2.class.getDeclaredFields()) {
            // Only static, non-final String fields are reset; final fields cannot be written this
            // way, and other types are left as they are.
            if (java.lang.reflect.Modifier.isStatic(dir.getModifiers()) && dir.getType() == String.class
                    && !java.lang.reflect.Modifier.isFinal(dir.getModifiers())) {
                dir.setAccessible(true);
                // A null value lets FileUtils2 work out the directories again for this test's data
                // directory.
                dir.set(null, null);
            }
        }
    }

    @After
    public void tearDown() {
        // Clears the audio source that the recording tests feed in, so it cannot reach a later
        // test.
        org.robolectric.shadows.ShadowAudioRecord.clearSource();
        // Stops the server started by signIn and leaves nothing running between tests.
        online.stop();
        // Closing the database handle releases the file opened in setUp before the next test opens
        // it again.
        db.close();
    }

    /**
     * The user signs in on the note-server replacement through the app's own network stack, as
     * the login screen does; the app's sync then reaches the server.
     */
    private void signIn(Editor editor) throws Exception {
        // The server has to run before the login call, since the app's network stack sends the
        // request to it.
        server = online.startServer();
        com.huawei.mobilenotes.api.note.request.LoginRequest login = new com.huawei.mobilenotes.api.note.request.LoginRequest();
        login.setUsername(PHONE);
        login.setPassword("sso-token");
        login.setType("10");
        login.setIscrypt("0");
        // blockingFirst waits for the first response of the login observable, so the test stops
        // here if the server does not accept the user.
        assertTrue(editor.fragment.mNoteApi.login(login).blockingFirst().isSuccess());
        // the user's local settings, as sign-in stores them (compress pictures off)
        session().getUserLocalSetDao().insertOrReplace(new com.huawei.mobilenotes.greendao.SyncStateEntity(PHONE, 0, 1, 1));
    }

    /** The note as the server holds it once each of its attachments has arrived with its file. */
    private com.google.gson.JsonObject uploaded(String noteId) throws Exception {
        // Polls at most 100 times, 100 ms apart, so about 10 seconds pass before the test fails.
        for (int i = 0; i < 100; i++) {
            com.google.gson.JsonObject note = server.note(PHONE, noteId);
            // A note with no attachments yet is not enough: the upload is complete only once at
            // least one attachment is listed.
            if (note != null && note.has("attachments") && note.getAsJsonArray("attachments").size() > 0) {
                return note;
            }
            Thread.sleep(100);
            // Idling the main looper lets callbacks posted by the upload run between polls.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message carries the server's last state of the note, or null if the note never
        // arrived.
        throw new AssertionError("note " + noteId + " did not reach the server with its attachments: " + server.note(PHONE, noteId));
    }

    private byte[] attachmentOnServer(com.google.gson.JsonObject note) {
        // The first attachment's rsid names the file on the server; the returned bytes are
        // compared with what the test wrote.
        return server.file(note.getAsJsonArray("attachments").get(0).getAsJsonObject().get("rsid").getAsString());
    }

    private DaoSession session() {
        // A new session each time avoids greenDAO's identity cache, so each read reflects what the
        // screen has written by then.
        return new DaoMaster(db).newSession();
    }

    /** The open editor with the page's bridge bound to its presenter, template loaded. */
    private static class Editor {
        /**
         * setup has already taken the activity through create, start and resume.
         */
        ActivityController<NoteEditActivity> controller;
        NoteEditActivity activity;
        NoteEditFragment fragment;
        WebEditView webView;
        /**
         * Stands in for the page's JavaScript side: its calls reach the presenter as if the
         * template had sent them.
         */
        JsBridge page;
    }

    private Editor open(Intent intent) {
        Editor editor = new Editor();
        // The caller's intent picks the mode: a new note, a share, a draft or an existing note by
        // id.
        editor.controller = Robolectric.buildActivity(NoteEditActivity.class, intent).setup();
        editor.activity = editor.controller.get();
        // Idling lets pending fragment transactions run, so the fragment can be found in
        // R.id.framelayout.
        shadowOf(Looper.getMainLooper()).idle();
        editor.fragment = (NoteEditFragment) editor.activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        editor.webView = editor.activity.findViewById(R.id.wev_note);
        editor.page = new JsBridge(editor.webView);
        // The presenter doubles as the bridge callback; the cast fails if it stops implementing
        // JsBridge.Callback.
        editor.page.setCallback((JsBridge.Callback) editor.fragment.mPresenter);
        // The screen loads the note's text only after the template reports it has loaded; the next
        // idle lets that run.
        editor.page.templateLoad();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** Leaves the screen; the page answers WE.getHtml() with the given HTML. */
    private void leave(Editor editor, String html) {
        // Back asks the page for its HTML; nothing is saved until returnHtml answers, so the two
        // calls must stay in this order.
        editor.fragment.handleBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        editor.page.returnHtml(html);
        // The last idle lets the save and the finish posted from the answer run before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent editIntent() {
        return new Intent(app, NoteEditActivity.class);
    }

    private TbNote onlyNote() {
        // Fails unless exactly one note row exists, so the caller never picks one note of several.
        List<TbNote> notes = session().getNoteDao().loadAll();
        assertEquals(1, notes.size());
        return notes.get(0);
    }

    private String storedHtml(String noteId) {
        StringBuilder html = new StringBuilder();
        // A note's body may be split over several content records; they are joined in query order.
        for (NoteContentRecord record : session().getNoteContentDao().queryBuilder()
                .where(TbNoteContentDao.Properties.NoteId.eq(noteId)).list()) {
            html.append(record.getData());
        }
        return html.toString();
    }

    @Test
    public void newNoteIsSavedWhenLeaving() {
        Editor editor = open(editIntent());
        // The title is the text of the first div, and the summary keeps the div break as a
        // newline.
        leave(editor, "<div>Buy milk</div><div>and bread</div>");

        TbNote note = onlyNote();
        assertEquals("Buy milk", note.getTitle());
        // Status 0 marks a newly created note; an edited existing note reads 1 below.
        assertEquals(0, note.getNoteStatus());
        assertEquals("<div>Buy milk</div><div>and bread</div>", storedHtml(note.getNoteId()));
        // the list row's summary keeps the line break
        assertEquals("Buy milk\nand bread", session().getNoteSummaryDao().load(note.getNoteId()).getSummary());
        assertTrue(editor.activity.isFinishing());
    }

    @Test
    public void emptyNewNoteIsNotSaved() {
        Editor editor = open(editIntent());
        // A single empty div with a br counts as no content, so no row is written, but the screen
        // still finishes.
        leave(editor, "<div><br></div>");

        assertEquals(0, session().getNoteDao().loadAll().size());
        assertTrue(editor.activity.isFinishing());
    }

    @Test
    public void sharedTextOpensAsANewNote() {
        Editor editor = open(editIntent().putExtra("com.huawei.mobilenotes.extra.SHARE_TEXT", "From another app"));
        // The shared text reaches the page as the argument of WE.initHtml in the loaded URL.
        assertTrue(shadowOf(editor.webView).getLastLoadedUrl().contains("WE.initHtml('From another app')"));

        leave(editor, "From another app");
        assertEquals("From another app", onlyNote().getTitle());
    }

    // Draft kept while the work is unsaved
    @Test
    public void unsavedWorkIsKeptAsDraft() {
        Editor editor = open(editIntent());
        // the page answers the getHtml sent when the screen's state is saved
        editor.page.returnHtml("<div>Half a thought</div>");
        shadowOf(Looper.getMainLooper()).idle();

        // Drafts are kept one per user, under the phone number.
        TempData2 draft = session().getTempDataDao().load(PHONE);
        assertNotNull(draft);
        // The draft's content is TempData stored as Gson JSON; the parsed object is handed back in
        // the reopening intent.
        TempData data = new Gson().fromJson(draft.getDataContent(), TempData.class);
        assertEquals("<div>Half a thought</div>", data.getCurrentContent());
        assertEquals(0, session().getNoteDao().loadAll().size());

        // the draft reopens with its text
        Editor restored = open(editIntent().putExtra("com.huawei.mobilenotes.extra.NOTE_TEMP_DATA", data));
        assertTrue(shadowOf(restored.webView).getLastLoadedUrl().contains("Half a thought"));
        leave(restored, "<div>Half a thought, finished</div>");
        assertEquals("Half a thought, finished", onlyNote().getTitle());
        // Saving the finished note removes the user's draft.
        assertEquals(null, session().getTempDataDao().load(PHONE));
    }

    @Test
    public void existingNoteOpensWithItsTextAndSavesChanges() {
        // The first save creates the note so that its id can be opened again below.
        leave(open(editIntent()), "<div>First</div>");
        String noteId = onlyNote().getNoteId();

        Editor editor = open(editIntent().putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId));
        String loaded = shadowOf(editor.webView).getLastLoadedUrl();
        // Existing text is put into the page through a javascript: URL calling WE.initHtml.
        assertTrue(loaded, loaded.startsWith("javascript:WE.initHtml(") && loaded.contains("First"));
        leave(editor, "<div>Second</div>");

        TbNote note = onlyNote();
        assertEquals(noteId, note.getNoteId());
        // The note keeps its id and its status moves from 0 to 1 once it is edited.
        assertEquals(1, note.getNoteStatus());
        assertEquals("<div>Second</div>", storedHtml(noteId));
    }

    // A note pinned elsewhere and stored by the sync stays pinned when it is edited here
    @Test
    public void pinnedNoteStaysPinnedWhenEdited() {
        // A server note built by hand with status 3 and topmost "1", stored by the same saveNote
        // call that sync uses.
        com.huawei.mobilenotes.model.note.Note synced = new com.huawei.mobilenotes.model.note.Note();
        synced.setNoteid("pinned-note");
        synced.setTitle("First");
        synced.setCreatetime("1700000000000");
        synced.setUpdatetime("1700000000000");
        synced.setRevision("1");
        synced.setUserphone(PHONE);
        synced.setNotestatus(3);
        synced.setTopmost("1");
        com.huawei.mobilenotes.model.note.Content content = new com.huawei.mobilenotes.model.note.Content();
        content.setNoteId("pinned-note");
        content.setData("<div>First</div>");
        synced.setContents(java.util.Collections.singletonList(content));
        // The null argument is passed as it stands; saveNote writes the note under PHONE into this
        // session.
        com.huawei.mobilenotes.service.sync.SyncNoteListTask.saveNote(app, session(), null, PHONE, synced);

        leave(open(editIntent().putExtra("com.huawei.mobilenotes.extra.NOTE_ID", "pinned-note")), "<div>Second</div>");
        assertEquals("<div>Second</div>", storedHtml("pinned-note"));
        // The edit rewrites the body but the summary's topmost flag stays "1".
        assertEquals("1", session().getNoteSummaryDao().load("pinned-note").getTopmost());
    }

    /** Takes a photo from the editor; the camera writes the given bytes. */
    private void takePhoto(Editor editor, byte[] bytes) throws Exception {
        editor.activity.findViewById(R.id.ibtn_take_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click starts the camera for a result; the recorded intent is taken back from the
        // activity shadow.
        Intent capture = shadowOf(editor.activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes the photo through the address it was given (the app's FileProvider)
        android.net.Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(bytes);
        }
        // RESULT_OK with no data, as a camera that saved to EXTRA_OUTPUT returns; the screen must
        // then read the file it named.
        shadowOf(editor.activity).receiveResult(capture, Activity.RESULT_OK, null);
        // Idling lets the screen insert the picture and update the attachment count before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The photo joins the note, and the note reaches the server with the photo's bytes
    @Test
    public void takenPhotoIsAddedToTheNoteAndUploaded() throws Exception {
        Editor editor = open(editIntent());
        // Signing in after opening the editor reuses the fragment's mNoteApi for the login call.
        signIn(editor);
        takePhoto(editor, new byte[]{1, 2, 3});

        // A taken photo reaches the page as a WE.insertImage call.
        assertTrue(shadowOf(editor.webView).getLastLoadedUrl().startsWith("javascript:WE.insertImage("));
        assertEquals("1", ((TextView) editor.activity.findViewById(R.id.txt_attachment_number)).getText().toString());
        leave(editor, "<div>Receipt</div>");
        // uploaded waits until the server lists the note's attachment; the bytes then must be
        // exactly {1, 2, 3}.
        com.google.gson.JsonObject note = uploaded(onlyNote().getNoteId());
        assertArrayEquals(new byte[]{1, 2, 3}, attachmentOnServer(note));
    }

    // On a second install the synced note opens with its body, fetched by id, and
    // its picture is downloaded and shown
    @Test
    public void noteFromAnotherInstallOpensAndShowsItsPicture() throws Exception {
        // the device's storage is mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Editor editor = open(editIntent());
        signIn(editor);
        takePhoto(editor, new byte[]{11, 12, 13});
        leave(editor, "<div>Receipt</div><div>paid</div>");
        String noteId = onlyNote().getNoteId();
        // The note and its photo must be on the server before the local copy is removed.
        uploaded(noteId);
        // a second install of the same user: nothing of the note is on this device
        com.huawei.mobilenotes.service.sync.SyncNoteListTask.deleteNoteLocal(app, session(), editor.fragment.mRecordFileManager, noteId, true);
        com.huawei.mobilenotes.service.sync.SyncNoteListTask.deleteSummary(session(), noteId);
        // A full sync brings back the summary; the loop waits up to about 10 seconds for it.
        editor.activity.syncAll(false);
        for (int i = 0; i < 100 && session().getNoteSummaryDao().load(noteId) == null; i++) {
            Thread.sleep(100);
        }
        // Sync restores only the summary, so no note row exists until the note is opened.
        assertEquals(0, session().getNoteDao().loadAll().size());
        // The summary keeps the break between the two divs as a newline.
        assertEquals("Receipt\npaid", session().getNoteSummaryDao().load(noteId).getSummary());

        Editor synced = open(editIntent().putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId));
        // The body is fetched by id from the server, so the loop waits up to about 10 seconds for
        // WE.initHtml with the text.
        for (int i = 0; i < 100 && !shadowOf(synced.webView).getLastLoadedUrl().contains("Receipt"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(synced.webView).getLastLoadedUrl().startsWith("javascript:WE.initHtml("));
        // The attachment count comes from the fetched note before its picture is downloaded.
        assertEquals("1", ((TextView) synced.activity.findViewById(R.id.txt_attachment_number)).getText().toString());
        // the download service the editor started fetches the picture; the page then shows it
        Robolectric.buildService(com.huawei.mobilenotes.service.download.DownloadService.class).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !shadowOf(synced.webView).getLastLoadedUrl().contains("WE.updateImgSrc"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = shadowOf(synced.webView).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith("javascript:WE.updateImgSrc("));
        String path = shown.substring(shown.indexOf("file://") + "file://".length(), shown.lastIndexOf("')"));
        assertArrayEquals(new byte[]{11, 12, 13}, java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()));
    }

    // A reopened note keeps its attachments when it is saved again
    @Test
    public void reopenedNoteKeepsItsAttachments() throws Exception {
        Editor editor = open(editIntent());
        takePhoto(editor, new byte[]{4, 5, 6});
        leave(editor, "<div>Receipt</div>");
        String noteId = onlyNote().getNoteId();

        // On reopening, the attachment count is read back from the stored attachments.
        Editor reopened = open(editIntent().putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId));
        assertEquals("1", ((TextView) reopened.activity.findViewById(R.id.txt_attachment_number)).getText().toString());
        leave(reopened, "<div>Receipt, paid</div>");
        // Saving again keeps the one attachment row and adds no copy.
        assertEquals(1, session().getNoteAttachmentDao().loadAll().size());
    }

    /** Taps the row at position in the popup the screen shows now. */
    private void choose(int position) {
        // The attachment and more menus are both popups; the latest one is the one just opened.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.view.View list = popup.getContentView();
        // The popup's list has not been laid out; measuring at 800 px wide and at most 1200 px
        // high and laying it out lets the RecyclerView create its rows before getChildAt.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1200, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.rv_item);
        // The click goes to the row's R.id.cl_item view.
        rows.getChildAt(position).findViewById(R.id.cl_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The attachment button lists the note's attachments; a chosen picture opens in a viewer
    @Test
    public void attachmentButtonOpensAChosenAttachment() throws Exception {
        Editor editor = open(editIntent());
        takePhoto(editor, new byte[]{21, 22});
        // The attachment button shows once the note has an attachment.
        assertEquals(android.view.View.VISIBLE, editor.activity.findViewById(R.id.ibtn_attachment).getVisibility());

        editor.activity.findViewById(R.id.ibtn_attachment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose(0);
        // Choosing the picture starts a viewer with ACTION_VIEW, type image/jpeg and a content
        // address.
        Intent viewer = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/jpeg", viewer.getType());
        try (java.io.InputStream in = app.getContentResolver().openInputStream(viewer.getData())) {
            // The first byte read through the viewer's address is 21, the first byte the camera
            // wrote.
            assertEquals(21, in.read());
        }
    }

    // The more button's menu deletes the note after asking
    @Test
    public void moreMenuDeletesTheNote() throws Exception {
        // The note is created and saved first so it can be opened by id and deleted.
        leave(open(editIntent()), "<div>Old list</div>");
        String noteId = onlyNote().getNoteId();
        Editor editor = open(editIntent().putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId));

        editor.activity.findViewById(R.id.ibtn_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the more menu is the delete entry in this test; it opens a confirmation dialog.
        choose(0);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Deleting removes both the note row and its summary, and the screen finishes.
        assertEquals(0, session().getNoteDao().loadAll().size());
        assertEquals(null, session().getNoteSummaryDao().load(noteId));
        assertTrue(editor.activity.isFinishing());
    }

    // An image picked from the gallery is copied into the note
    @Test
    public void pickedImageIsAddedToTheNote() throws Exception {
        // The gallery file is written to the cache directory so the result can point at it with a
        // file address.
        java.io.File picked = new java.io.File(app.getCacheDir(), "gallery.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            out.write(new byte[]{7, 8, 9, 10});
        }
        Editor editor = open(editIntent());
        editor.activity.findViewById(R.id.ibtn_select_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(editor.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked image comes back as the result intent's data, which the screen copies into
        // the note.
        shadowOf(editor.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(editor.webView).getLastLoadedUrl().startsWith("javascript:WE.insertImage("));
        assertEquals("1", ((TextView) editor.activity.findViewById(R.id.txt_attachment_number)).getText().toString());
    }

    // The chosen reminder is stored on the note and armed
    @Test
    public void reminderFromTheRemindScreenIsStoredAndArmed() {
        leave(open(editIntent()), "<div>Call Anna</div>");
        String noteId = onlyNote().getNoteId();
        Editor editor = open(editIntent().putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId));

        editor.activity.findViewById(R.id.ibtn_remind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent remind = shadowOf(editor.activity).getNextStartedActivityForResult().intent;
        assertEquals(RemindSetActivity.class.getName(), remind.getComponent().getClassName());
        // Three days ahead: 3 × 24 × 3600 × 1000 = 259,200,000 ms added to now; the 1000L keeps
        // the product in long arithmetic.
        long weekly = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L;
        // The remind screen's answer: type 4 and the time as a string of milliseconds.
        Intent result = new Intent()
                .putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", 4)
                .putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME", String.valueOf(weekly));
        shadowOf(editor.activity).receiveResult(remind, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        TbNote note = onlyNote();
        assertEquals(4, note.getRemindType());
        assertEquals(String.valueOf(weekly), note.getRemindTime());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm fires at the time ReminderUtils.nextRemindTime works out from the stored time
        // and type, not at the raw time.
        assertEquals(ReminderUtils.nextRemindTime(weekly, 4), alarm.getTriggerAtMs());
        // The alarm's intent action is NOTE_REMIND followed by a colon and the note id, which ties
        // each alarm to one note.
        assertEquals("com.huawei.mobilenotes.action.NOTE_REMIND:" + noteId,
                shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    // The record service's dictation results reach the note; only final ones are written
    @Test
    public void dictatedWordsGoIntoTheNote() throws Exception {
        // The service is bound before the screen opens, so the screen's bindService gets this
        // instance.
        RecordService service = BoundServices.bind(RecordService.class);
        Editor editor = open(editIntent());
        assertTrue(editor.activity.isServiceBound());
        editor.activity.findViewById(R.id.ibtn_microphone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the recognizer's results arrive through the callback the screen registered on the service
        java.lang.reflect.Field field = RecordService.class.getDeclaredField("callback");
        field.setAccessible(true);
        RecordService.RecordCallback screen = (RecordService.RecordCallback) field.get(service);
        // A result marked "1" must not write text; only the one marked "0" reaches the page as
        // WE.insertText.
        screen.onRecognitionResult(new RecognitionResult("1", "Meet"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!shadowOf(editor.webView).getLastLoadedUrl().contains("WE.insertText"));
        screen.onRecognitionResult(new RecognitionResult("0", "Meet at noon"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:WE.insertText('Meet at noon')", shadowOf(editor.webView).getLastLoadedUrl());
    }

    // The mic asks for the microphone, then dictates; the recognizer's text goes into the note
    @Test
    public void dictationAsksForTheMicrophoneAndItsTextReachesTheNote() throws Exception {
        BoundServices.playTone();
        RecordService service = BoundServices.bind(RecordService.class);
        Editor editor = open(editIntent());
        editor.activity.findViewById(R.id.ibtn_microphone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first microphone click only asks for RECORD_AUDIO; recognition must not start before
        // it is granted.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(editor.activity).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        assertTrue(!service.isRecognizing());

        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Granting in the shadow and then delivering the grant to the activity starts recognition.
        editor.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isRecognizing());
        // Half a second of real time and looper time lets the recognizer take in audio before
        // dictation ends.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }

        // back closes the panel, which ends the dictation; its text arrives and a new one can start
        editor.fragment.handleBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        String inserted = shadowOf(editor.webView).getLastLoadedUrl();
        // The text produced from the supplied audio must reach the page through WE.insertText.
        assertTrue(inserted, inserted.startsWith("javascript:WE.insertText(") && inserted.contains("字节，校验码"));
        // A second click starts dictation again, so the first run has ended fully.
        editor.activity.findViewById(R.id.ibtn_microphone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isRecognizing());
        // The last back press ends the second dictation before the test finishes.
        editor.fragment.handleBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Audio recorded from the editor's record panel joins the note as an attachment
    @Test
    public void recordedAudioJoinsTheNoteAndIsUploaded() throws Exception {
        // Granting the permission up front lets the microphone click record without a permission
        // request.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        BoundServices.playTone();
        RecordService service = BoundServices.bind(RecordService.class);
        Editor editor = open(editIntent());
        signIn(editor);
        editor.activity.findViewById(R.id.ibtn_microphone).performClick();
        ((android.widget.RadioButton) editor.activity.findViewById(R.id.rbtn_record)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isRecording());
        // Records for about one second of real and looper time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }

        // back closes the panel, which stops the recording; the saved file joins the note
        editor.fragment.handleBackPressed();
        // Back stops the recording; the saved file reaches the page through insertRecordWithPath,
        // waited for up to about 3 seconds.
        for (int i = 0; i < 30 && !shadowOf(editor.webView).getLastLoadedUrl().contains("insertRecordWithPath"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The source is cleared as soon as the recording is in, so nothing else reads from it.
        org.robolectric.shadows.ShadowAudioRecord.clearSource();
        assertTrue(shadowOf(editor.webView).getLastLoadedUrl().startsWith("javascript:WE.insertRecordWithPath("));
        assertEquals("1", ((TextView) editor.activity.findViewById(R.id.txt_attachment_number)).getText().toString());
        leave(editor, "<div>Standup</div>");
        // The recording is stored as the note's only attachment, of type AUDIO.
        com.huawei.mobilenotes.greendao.TbNoteAttachment audio = session().getNoteAttachmentDao().loadAll().get(0);
        assertEquals("AUDIO", audio.getType());
        assertEquals(onlyNote().getNoteId(), audio.getNoteId());
        com.google.gson.JsonObject note = uploaded(audio.getNoteId());
        // The bytes of the local file at relativePath/fileName must match the file the server
        // received.
        assertArrayEquals(java.nio.file.Files.readAllBytes(new java.io.File(audio.getRelativePath(), audio.getFileName()).toPath()),
                attachmentOnServer(note));
    }
}
