/*
 * Runs downloads end to end. setUp starts NoteServer on loopback, points ServerAddress at it,
 * builds the app's HTTP client, NoteApi and DaoSession, and logs in before any other call. Each
 * test publishes bytes as a release, enqueues a request through DownloadManager, then starts
 * DownloadService under Robolectric. The service gets its dependencies from App's static fields
 * through the injector App supplies. runService polls the stored status until it reaches 8, and
 * the saved file is then compared byte for byte with what was published.
 */
package com.huawei.mobilenotes.service.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Service;
import android.content.Context;

import com.google.gson.Gson;
import com.huawei.mobilenotes.api.ServerAddress;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.LoginRequest;
import com.huawei.mobilenotes.api.note.request.UpgradeRequest;
import com.huawei.mobilenotes.api.note.response.UpgradeResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.Download;
import com.huawei.mobilenotes.stub.server.NoteServer;
import com.huawei.mobilenotes.ui.app.BasicHttpClientFactory;
import com.huawei.mobilenotes.ui.app.DaoSessionFactory;
import com.huawei.mobilenotes.ui.app.LoggingHttpClientFactory;
import com.huawei.mobilenotes.ui.app.NoteApiFactory;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.app.RetrofitFactory;
import com.huawei.mobilenotes.util.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Downloads through DownloadManager and DownloadService, with the app's network stack against the
 * replacement server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DownloadManagerTest.App.class)
public class DownloadManagerTest {

    /** The app without its start-up work; DownloadService is injected as the app's component does. */
    public static class App extends NoteApplication {
        /**
         * These are static so the injector, which App builds, can read the values setUp assigns
         * after Robolectric has created the application.
         */
        static NoteApi noteApi;
        static DaoSession daoSession;
        static OkHttpClient httpClient;

        /**
         * The empty onCreate skips the app's start-up work, so only what setUp builds is in use.
         */
        @Override
        public void onCreate() {
        }

        /**
         * Maps only DownloadService. Injection copies the four static values into the service when
         * the service is created, so setUp must have filled them before any service starts.
         */
        @Override
        public DispatchingAndroidInjector<Service> serviceInjector() {
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> bindings = new HashMap<>();
            AndroidInjector<DownloadService> injector = service -> {
                DownloadServiceInjector.setApplication(service, this);
                DownloadServiceInjector.setNoteApi(service, noteApi);
                DownloadServiceInjector.setDaoSession(service, daoSession);
                DownloadServiceInjector.setHttpClient(service, httpClient);
            };
            // Every DownloadService instance gets the same injector.
            AndroidInjector.Factory<DownloadService> factory = service -> injector;
            bindings.put(DownloadService.class, () -> factory);
            // The second map is empty, so there are no bindings keyed by class name.
            return DispatchingAndroidInjector_Factory.<Service>newInstance(bindings,
                    Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
        }
    }

    private NoteServer server;
    private App app;
    private DownloadManager manager;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and address() reports the one chosen.
        server = NoteServer.start(0);
        // The property is set before the network objects below are built, so the API they form
        // talks to this server.
        System.setProperty(ServerAddress.PROPERTY, server.address());
        app = (App) RuntimeEnvironment.getApplication();
        Context context = app;
        PreferenceHelper prefs = new PreferenceHelper(context);
        OkHttpClient client = new LoggingHttpClientFactory(() -> context, () -> prefs).provideLoggingHttpClient();
        App.noteApi = new NoteApiFactory(() -> new RetrofitFactory(Gson::new, () -> client).provideRetrofit())
                .provideNoteApi();
        App.daoSession = new DaoSessionFactory(() -> context).provideDaoSession();
        App.httpClient = BasicHttpClientFactory.getInstance().provideHttpClient();
        LoginRequest login = new LoginRequest();
        login.setUsername("13800000002");
        login.setPassword("sso-token");
        login.setType("10");
        login.setIscrypt("0");
        // blockingFirst waits for the login response before setUp goes on.
        App.noteApi.login(login).blockingFirst();
        manager = new DownloadManager(app, App.daoSession);
        dir = new File(app.getFilesDir(), "dl");
    }

    @After
    public void tearDown() {
        // Clearing the property keeps it from leaking into other tests in the same JVM.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    private static byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte depends on its position: 7i + i/256 truncated to 8 bits. For example, i=1
            // gives 7, and i=256 gives 1793, stored as 1. A shifted or repeated range therefore
            // shows up in the byte comparison.
            bytes[i] = (byte) (i * 7 + i / 256);
        }
        return bytes;
    }

    /** Publishes the bytes as a release and returns its download address. */
    private String publish(byte[] apk) {
        server.publishRelease(2, "2.0", "fixes", false, apk);
        UpgradeRequest request = new UpgradeRequest();
        // Reports version "1", below the published release, so the response carries the download
        // address.
        request.setVersion("1");
        UpgradeResponse response = App.noteApi.upgrade(request).blockingFirst();
        return response.getData().getDowloadurl();
    }

    private void runService(String id) throws InterruptedException {
        // The service downloads away from the test thread, so the status is polled afterwards
        // rather than checked at once.
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        // Polls at most 200 times at 50 ms, about 10 seconds, stopping early at status 8. The
        // assertion below fails if that status never arrives.
        for (int i = 0; i < 200 && DownloadTask.queryStatus(App.daoSession, id) != 8; i++) {
            Thread.sleep(50);
        }
        assertEquals(8, DownloadTask.queryStatus(App.daoSession, id));
    }

    @Test
    public void attachmentAndUpgradeFileDownloadWithTheirBytes() throws Exception {
        byte[] apk = bytes(150_000);
        String url = publish(apk);
        String upgradeId = manager.enqueue2(new DownloadManager.DownloadRequest(url)
                .setDirPath(dir.getAbsolutePath()).setFileName("notes.apk"));
        runService(upgradeId);
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "notes.apk").toPath()));

        // An attachment has no address yet: it is asked for by its resource id (getDownFileURL.do).
        String rsid = url.substring(url.lastIndexOf('/') + 1);
        String attachmentId = manager.enqueue2(new DownloadManager.DownloadRequest(null)
                .setNoteId("n1").setAttachmentId("a1").setRsid(rsid)
                .setDirPath(dir.getAbsolutePath()).setFileName("a1_voice.mp3"));
        runService(attachmentId);
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "a1_voice.mp3").toPath()));
    }

    @Test
    public void interruptedDownloadResumesWithARange() throws Exception {
        byte[] apk = bytes(90_000);
        String url = publish(apk);
        String id = manager.enqueue2(new DownloadManager.DownloadRequest(url)
                .setDirPath(dir.getAbsolutePath()).setFileName("part.apk"));
        // The first 40,000 bytes are already in the temp file, as an interrupted run leaves them.
        assertEquals(true, dir.mkdirs() || dir.isDirectory());
        // The ".dtmp" file holds the partial data under the final name plus that suffix.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "part.apk.dtmp"))) {
            out.write(apk, 0, 40_000);
        }
        Download row = App.daoSession.getDownloadDao().load(id);
        // With the row's sizes matching the partial file, the service starts from byte 40,000 and
        // has 50,000 left to fetch. The full 90,000-byte comparison then proves the resumed range
        // joined up correctly.
        row.setDownloadedSize(40_000L);
        row.setTotalSize(90_000L);
        App.daoSession.getDownloadDao().update(row);

        runService(id);
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "part.apk").toPath()));
    }

    @Test
    public void removeCompletedClearsFinishedDownloadsAndKeepsActiveOnes() throws Exception {
        String url = publish(bytes(20_000));
        String finishedId = manager.enqueue2(new DownloadManager.DownloadRequest(url)
                .setDirPath(dir.getAbsolutePath()).setFileName("old.apk"));
        runService(finishedId);
        String rsid = url.substring(url.lastIndexOf('/') + 1);
        String activeId = manager.enqueue2(new DownloadManager.DownloadRequest(null)
                .setNoteId("n1").setAttachmentId("a1").setRsid(rsid)
                .setDirPath(dir.getAbsolutePath()).setFileName("a1_voice.mp3"));

        // As the upgrade dialog does before it enqueues the new package.
        manager.removeCompleted();
        assertNull(App.daoSession.getDownloadDao().load(finishedId));
        assertNotNull(App.daoSession.getDownloadDao().load(activeId));
        assertEquals(1, DownloadTask.queryStatus(App.daoSession, activeId));
    }
}
