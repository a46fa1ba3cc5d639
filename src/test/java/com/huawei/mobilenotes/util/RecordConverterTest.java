/*
 * Runs RecordConverter against a local NoteServer, reached through the ServerAddress interceptor,
 * which is given the server's address as a system property. The tests cover a full upload and
 * conversion, a failed order, a missing file and an empty lattice. Upload results arrive through
 * the listener's onComplete, and lattice results arrive as Handler messages. Asynchronous work is
 * awaited by polling while the main looper is drained.
 */
package com.huawei.mobilenotes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.huawei.mobilenotes.api.ServerAddress;
import com.huawei.mobilenotes.api.convert.ConvertApi;
import com.huawei.mobilenotes.stub.server.NoteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * At the converter: a recording is uploaded to the conversion server replacement, its result
 * polled, and the lattice written as the ".tra" transcript next to it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordConverterTest {
    private NoteServer server;
    private RecordConverter converter;
    /**
     * One entry per onComplete call, holding status and result. The tests check its size to show
     * completion was reported exactly once.
     */
    private final List<String[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = NoteServer.start(0);
        // Set before the Retrofit client is built and used, and cleared in tearDown so the address
        // does not carry over to other tests in the same JVM.
        System.setProperty(ServerAddress.PROPERTY, server.address());
        // built as the app's conversion client is: the address setting in front of a plain client
        ConvertApi api = new Retrofit.Builder()
                .baseUrl("https://api.elsavia.com/v2/")
                .client(new OkHttpClient.Builder().addInterceptor(new ServerAddress()).build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build().create(ConvertApi.class);
        converter = new RecordConverter(RuntimeEnvironment.getApplication(), api, new Gson());
        // Only onComplete records anything; retry, progress and upload callbacks are ignored.
        converter.setListener(new RecordConverter.ConvertListener() {
            @Override
            public void onUploadRetry() {
            }

            @Override
            public void onConvertProgress(float convertProgress, boolean isFinished) {
            }

            @Override
            public void onUploadFile(long uploadTotal, long uploadDone) {
            }

            @Override
            public void onComplete(String status, String convertResult) {
                results.add(new String[]{status, convertResult});
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared after the server stops, undoing the setting made in setUp.
        System.clearProperty(ServerAddress.PROPERTY);
    }

    /**
     * Writes size bytes to a fixed name in the app's files directory. A size of 0 leaves an empty
     * file, which is still a file that exists.
     */
    private File recording(int size) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "20000~1700000000000Weekly.hbj");
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // The multiply wraps into a byte, so the content is not constant: for example i = 9
            // gives 279, stored as 23.
            bytes[i] = (byte) (i * 31);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Polls for at most 15 seconds and draws no failure on timeout; the assertions that follow
     * catch that. Idling between 20 ms sleeps runs callbacks posted to the main thread, and the
     * last idle runs anything posted after the final check.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void convertsARecordingIntoTimedTranscriptLines() throws Exception {
        File file = recording(32000);
        converter.convertRecord2(file.getPath(), 20000, true);
        waitFor(() -> !results.isEmpty());

        // Exactly one completion, with status "000000" and a non-null conversion result that feeds
        // the lattice step below.
        assertEquals(1, results.size());
        assertEquals("000000", results.get(0)[0]);
        assertNotNull(results.get(0)[1]);

        List<Message> messages = new ArrayList<>();
        // A Handler on the main looper sees messages only when the looper is idled, hence waitFor
        // below. Message.obtain(msg) copies each one, because the looper recycles a message once
        // it is handled.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        converter.convertLatticeAsync(results.get(0)[1], file.getPath(), handler);
        waitFor(() -> !messages.isEmpty());

        // what 0 is success, with obj carrying the transcript's path, the recording's path with
        // ".hbj" swapped for ".tra".
        assertEquals(0, messages.get(0).what);
        String tra = file.getPath().replace(".hbj", ".tra");
        assertEquals(tra, messages.get(0).obj);
        List<String> lines = Files.readAllLines(new File(tra).toPath(), StandardCharsets.UTF_8);
        // each sentence is 31 characters, short of the 32 that close a line, so both segments
        // make one line that runs from the first start to the last end
        assertEquals(1, lines.size());
        // 32000 bytes are expected as two 16000-byte segments of 10 s each. Joined into one line,
        // they give the prefix ~0-20000#, the first start and last end in milliseconds.
        assertTrue(lines.get(0), lines.get(0).startsWith("~0-20000#第1段，0秒到10秒，16000字节，校验码"));
        assertTrue(lines.get(0), lines.get(0).contains("。第2段，10秒到20秒，16000字节，校验码"));
    }

    /** The server's fail types map to status codes: an empty recording fails with type 1. */
    @Test
    public void aFailedOrderReportsItsMappedStatus() throws Exception {
        // An empty recording must end as one completion with status "100011" and no result.
        File file = recording(0);
        converter.convertRecord2(file.getPath(), 20000, true);
        waitFor(() -> !results.isEmpty());

        assertEquals(1, results.size());
        assertEquals("100011", results.get(0)[0]);
        assertNull(results.get(0)[1]);
    }

    /** A missing file is reported once, at once, without any upload. */
    @Test
    public void aMissingFileIsReportedWithoutUploading() throws Exception {
        // There is no waitFor: results is checked as soon as convertRecord2 returns, so the
        // missing file must be reported synchronously.
        converter.convertRecord2(new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.hbj").getPath(), 1000, true);

        assertEquals(1, results.size());
        assertEquals("999994", results.get(0)[0]);
    }

    /** An empty lattice writes no transcript and reports the failure string. */
    @Test
    public void anEmptyLatticeLeavesNoTranscript() throws Exception {
        // The recording only supplies an existing ".hbj" path; the lattice is given inline.
        File file = recording(10);
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        // The lattice field is a JSON string holding an empty array.
        converter.convertLatticeAsync("{\"lattice\":\"[]\"}", file.getPath(), handler);
        waitFor(() -> !messages.isEmpty());

        // what 1 is failure, with arg1 the id of the string resource to show, and no ".tra" file
        // may exist.
        assertEquals(1, messages.get(0).what);
        assertEquals(com.huawei.mobilenotes.R.string.record_convert_failed, messages.get(0).arg1);
        assertFalse(new File(file.getPath().replace(".hbj", ".tra")).exists());
    }
}
