/*
 * End-to-end Robolectric tests of note, notebook, attachment and to-do sync. A NoteServer on a
 * free loopback port serves the backend, and the app's own factories build the HTTP client, the
 * Retrofit NoteApi and the DAO session. A login through that API stores the phone every test then
 * uses. App, set as the test application, injects a SyncManager and AttachmentPaths into
 * SyncService, so setUp must fill its static fields before building the service. Sync tasks finish
 * off the test thread: a listener records each result by task id, and await polls that map. Each
 * test seeds local rows, runs one task and checks both the server's JSON and the local rows.
 */
package com.huawei.mobilenotes.service.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.mobilenotes.api.ServerAddress;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.CreateNoteRequest;
import com.huawei.mobilenotes.api.note.request.LoginRequest;
import com.huawei.mobilenotes.api.note.request.MoveToRecycleBinRequest;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteAttachment;
import com.huawei.mobilenotes.greendao.TbNoteBook;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.greendao.TbTodoMission;
import com.huawei.mobilenotes.greendao.TbTodoTask;
import com.huawei.mobilenotes.model.note.Content;
import com.huawei.mobilenotes.stub.server.NoteServer;
import com.huawei.mobilenotes.ui.app.DaoSessionFactory;
import com.huawei.mobilenotes.ui.app.LoggingHttpClientFactory;
import com.huawei.mobilenotes.ui.app.NoteApiFactory;
import com.huawei.mobilenotes.ui.app.RetrofitFactory;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dagger.android.AndroidInjector;
import dagger.android.HasServiceInjector;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Note and to-do sync through SyncService and SyncManager, with the app's own network stack (AppModule's
 * client, ApiInterceptor, Retrofit, NoteApi) against the replacement server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SyncServiceTest.App.class)
public class SyncServiceTest {

    /** Injects SyncService as the app's component does: its manager and attachment paths. */
    public static class App extends Application implements HasServiceInjector {
        /**
         * Static so that the injector, reached through the Application instance Robolectric
         * creates, can see what setUp prepared.
         */
        static SyncManager manager;
        static AttachmentPaths paths;

        @Override
        public AndroidInjector<Service> serviceInjector() {
            // Runs when the service injects itself; both casts assume SyncService is the only
            // service built in these tests.
            return service -> {
                SyncServiceAccess.setManager((SyncService) service, manager);
                SyncServiceAccess.setNoteOperator((SyncService) service, paths);
            };
        }
    }

    private NoteServer server;
    private NoteApi noteApi;
    private DaoSession daoSession;
    private SyncService service;
    private String phone;
    /**
     * A concurrent map because onTaskDone may report from a sync thread while await reads it on
     * the test thread.
     */
    private final Map<String, SyncTask.SyncResult> results = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; its address then goes into the system
        // property named by ServerAddress.PROPERTY, and tearDown clears it.
        server = NoteServer.start(0);
        System.setProperty(ServerAddress.PROPERTY, server.address());
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = new PreferenceHelper(context);
        OkHttpClient client = new LoggingHttpClientFactory(() -> context, () -> prefs).provideLoggingHttpClient();
        noteApi = new NoteApiFactory(() -> new RetrofitFactory(Gson::new, () -> client).provideRetrofit())
                .provideNoteApi();
        daoSession = new DaoSessionFactory(() -> context).provideDaoSession();

        LoginRequest login = new LoginRequest();
        login.setUsername("13800000001");
        login.setPassword("sso-token");
        login.setType("10");
        login.setIscrypt("0");
        // The login has to succeed first: it is expected to store app_number, which is read back
        // next and becomes the owner of every local row.
        assertTrue(noteApi.login(login).blockingFirst().isSuccess());
        phone = prefs.getString("app_number");
        assertEquals("13800000001", phone);

        // Both fields are set before buildService, since creating the service calls App's
        // injector, which reads them.
        App.manager = new SyncManager(context, prefs, daoSession, noteApi);
        App.paths = new AttachmentPaths(context, null);
        service = Robolectric.buildService(SyncService.class).create().get();
        // Only onTaskDone matters here; it stores the final result under the task's id for await.
        service.addListener(new SyncTask.SyncTaskListener() {
            @Override
            public void onTaskStarted(SyncTask.SyncTaskInfo taskInfo) {
            }

            @Override
            public void onSubTaskDone(SyncTask.SyncTaskInfo taskInfo, SyncTask.SyncTaskInfo subTaskInfo, int count) {
            }

            @Override
            public void onTaskDone(SyncTask.SyncTaskInfo taskInfo, SyncTask.SyncResult result) {
                results.put(taskInfo.getTaskId(), result);
            }
        });
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, then fails the test if that task id never
     * reported.
     */
    private SyncTask.SyncResult await(SyncTask.SyncTaskInfo info) throws InterruptedException {
        for (int i = 0; i < 200 && !results.containsKey(info.getTaskId()); i++) {
            Thread.sleep(50);
        }
        assertTrue("task finished", results.containsKey(info.getTaskId()));
        return results.get(info.getTaskId());
    }

    /**
     * Writes a note with revision 1 and status 0, one TEXT content, a notebook named Work, and the
     * link between note and book, all owned by the logged-in phone. Book and link use
     * insertOrReplace, so several notes can share one book id.
     */
    private TbNote localNote(String noteId, String title, String text, String bookId) {
        TbNote note = new TbNote();
        note.setNoteId(noteId);
        note.setTitle(title);
        note.setRevision("1");
        note.setNoteStatus(0);
        note.setUserPhone(phone);
        note.setCreateTime("1000");
        note.setUpdateTime("1000");
        daoSession.getNoteDao().insert(note);
        NoteContentRecord content = new NoteContentRecord();
        content.setNoteId(noteId);
        content.setType("TEXT");
        content.setData(text);
        daoSession.getNoteContentDao().insert(content);
        TbNoteBook book = new TbNoteBook();
        book.setNotebookId(bookId);
        book.setText("Work");
        book.setUserphone(phone);
        book.setNoteBookStatus(0);
        daoSession.getNoteBookDao().insertOrReplace(book);
        TbNoteBookRef ref = new TbNoteBookRef();
        ref.setNoteId(noteId);
        ref.setNotebookId(bookId);
        ref.setUserPhone(phone);
        ref.setStatus(0);
        daoSession.getNoteBookRefDao().insertOrReplace(ref);
        return note;
    }

    @Test
    public void noteCreatedLocallyReachesServerAndServerNoteArrives() throws Exception {
        localNote("n-local", "Shopping", "milk and bread", "b-work");
        // createNote returns the task info at once; await blocks until the listener has the
        // result.
        assertTrue(await(service.createNote("n-local")).isSuccess());
        JsonObject stored = server.note(phone, "n-local");
        assertNotNull(stored);
        assertEquals("Shopping", stored.get("title").getAsString());
        assertEquals("milk and bread", stored.getAsJsonArray("contents").get(0).getAsJsonObject()
                .get("data").getAsString());
        assertEquals("b-work", server.notebookOf(phone, "n-local"));
        // After the upload, the local note's status is expected to move from 0 to 3.
        assertEquals(3, daoSession.getNoteDao().load("n-local").getNoteStatus());

        CreateNoteRequest remote = new CreateNoteRequest();
        remote.setNoteid("n-remote");
        remote.setTitle("From the web");
        remote.setRevision("1");
        Content content = new Content();
        content.setType("TEXT");
        content.setData("written elsewhere");
        remote.setContents(Collections.singletonList(content));
        // Created straight through the API, so the server holds a note the device has not yet
        // seen; the following syncAll must pull it down.
        assertTrue(noteApi.createNote(remote).execute().body().isSuccess());
        assertTrue(await(service.syncAll(false)).isSuccess());
        NoteSummaryEntity arrived = daoSession.getNoteSummaryDao().load("n-remote");
        assertNotNull(arrived);
        assertEquals("From the web", arrived.getTitle());
        // The summary that arrives is expected to be the note's text content.
        assertEquals("written elsewhere", arrived.getSummary());
    }

    @Test
    public void notebookRenameSyncs() throws Exception {
        localNote("n1", "Note", "text", "b-1");
        // The first full sync uploads the book, after which its local status is expected to be 2.
        assertTrue(await(service.fullSync()).isSuccess());
        assertEquals("Work", server.notebooks(phone).get(0).get("text").getAsString());

        TbNoteBook book = daoSession.getNoteBookDao().queryBuilder().list().get(0);
        assertEquals(2, book.getNoteBookStatus());
        book.setText("Home");
        // The new text and status 3 mark the rename for the next sync. The checks afterwards
        // expect the same single book, renamed, with n1 still in b-1.
        book.setNoteBookStatus(3);
        daoSession.getNoteBookDao().update(book);
        assertTrue(await(service.fullSync()).isSuccess());
        assertEquals(1, server.notebooks(phone).size());
        assertEquals("Home", server.notebooks(phone).get(0).get("text").getAsString());
        assertEquals("b-1", server.notebookOf(phone, "n1"));
    }

    @Test
    public void todosSync() throws Exception {
        TbTodoMission mission = new TbTodoMission();
        mission.setOid("m1");
        mission.setTodoid("m1");
        mission.setUserphone(phone);
        mission.setTitle("Trip");
        mission.setVersion("1");
        mission.setTodostatus(0);
        daoSession.getTodoMissionDao().insert(mission);
        TbTodoTask task = new TbTodoTask();
        task.setOid("t1");
        task.setTodoid("m1");
        task.setUserphone(phone);
        task.setTaskdescription("pack");
        task.setVersion("1");
        task.setTaskstatus(0);
        daoSession.getTodoTaskDao().insert(task);

        assertTrue(await(service.incrementalSync()).isSuccess());
        assertEquals("Trip", server.todo(phone, "m1").get("title").getAsString());
        assertEquals("pack", server.todoTask(phone, "t1").get("taskdescription").getAsString());
        // detachAll drops greenDAO's cached entities, so load reads the status the sync wrote
        // instead of returning the instances inserted above.
        daoSession.getTodoMissionDao().detachAll();
        daoSession.getTodoTaskDao().detachAll();
        assertEquals(3, daoSession.getTodoMissionDao().load("m1").getTodostatus());
        assertEquals(3, daoSession.getTodoTaskDao().load("t1").getTaskstatus());
    }

    @Test
    public void attachmentUploadsWithItsBytes() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "att");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        // 70,000 bytes filled with i * 31 cut to a byte, so the server's copy can be compared byte
        // for byte.
        byte[] bytes = new byte[70_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "voice.mp3"))) {
            out.write(bytes);
        }
        SyncStateEntity settings = new SyncStateEntity();
        settings.setUserPhone(phone);
        // A settings row for this user is written through getUserLocalSetDao before the note and
        // its attachment.
        daoSession.getUserLocalSetDao().insert(settings);
        localNote("n-att", "Memo", "with audio", "b-1");
        TbNoteAttachment attachment = new TbNoteAttachment();
        attachment.setAttachmentId("a1");
        attachment.setNoteId("n-att");
        attachment.setFileName("voice.mp3");
        // The relative path holds the absolute path of the directory where voice.mp3 was written.
        attachment.setRelativePath(dir.getAbsolutePath());
        attachment.setType("AUDIO");
        daoSession.getNoteAttachmentDao().insert(attachment);

        assertTrue(await(service.createNote("n-att")).isSuccess());
        // Reloaded by row id to read the rsid the upload assigned. The same rsid must key the
        // server's stored bytes and appear in the server note's attachment list.
        String rsid = daoSession.getNoteAttachmentDao().load(attachment.getId()).getRsid();
        assertFalse(rsid == null || rsid.isEmpty());
        assertArrayEquals(bytes, server.file(rsid));
        assertEquals(rsid, server.note(phone, "n-att").getAsJsonArray("attachments").get(0)
                .getAsJsonObject().get("rsid").getAsString());
    }

    @Test
    public void serverErrorsReachTheCallerAsTheInterceptorMapsThem() throws Exception {
        localNote("n-gone", "Old", "text", "b-1");
        assertTrue(await(service.createNote("n-gone")).isSuccess());
        MoveToRecycleBinRequest delete = new MoveToRecycleBinRequest();
        delete.setNoteids(Collections.singletonList(new MoveToRecycleBinRequest.NoteId("n-gone")));
        // Deleted on the server behind the device, so the update below hits a note the server no
        // longer has.
        assertTrue(noteApi.moveToRecycleBin(delete).execute().body().isSuccess());
        // An update of a note deleted elsewhere: the code comes with the interceptor's own text.
        SyncTask.SyncResult result = await(service.updateNote("n-gone"));
        assertFalse(result.isSuccess());
        assertEquals("999840", result.getErrorCode());
        assertEquals("笔记不存在", result.getErrorMessage());

        // An expired token: for this code the interceptor drops any message.
        server.setTokenLifetime(0);
        Thread.sleep(5);
        result = await(service.fullSync());
        assertFalse(result.isSuccess());
        assertEquals("999881", result.getErrorCode());
        assertNull(result.getErrorMessage());
    }

    @Test
    public void cancellingAQueuedTaskLeavesTheRunningTaskCurrent() throws Exception {
        localNote("n-run", "Running", "text", "b-1");
        localNote("n-queued", "Queued", "text", "b-1");
        SyncTask.SyncTaskInfo running;
        SyncTask.SyncTaskInfo update;
        // The server answers one request at a time, so holding it keeps the first task running.
        synchronized (server) {
            // Inside the lock the tasks are only queued. The lock is released before await, since
            // otherwise the first create could never get its answer.
            running = service.createNote("n-run");
            service.createNote("n-queued");
            // Queued behind both creates, so the update below joins a queue of three.
            service.incrementalSync();
            // The queued create is cancelled and reports its finish while the first task runs.
            update = service.updateNote("n-queued");
            assertTrue("the running task stays current", service.isSyncing("n-run"));
        }
        assertTrue(await(running).isSuccess());
        // The update's outcome is not checked, only that it reports a finish.
        await(update);
    }
}
