/*
 * Drives the recorder end to end in Robolectric. Each test seeds a signed-in user, opens the
 * meeting tab of MainActivity through AppDriver, taps the record button and lets about three
 * seconds of audio build up in startRecording. The recording then ends in one of two ways. Saving
 * it under a name checks the renamed MP3 file and its MeetingRecord row; pressing back and
 * confirming checks that the files and rows are gone. The bound RecordService is passed into
 * startRecording so the test can read its recording flag and its start time.
 */
package com.huawei.mobilenotes.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.MeetingRecord;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.service.convert.ConvertService;
import com.huawei.mobilenotes.service.record.BoundServices;
import com.huawei.mobilenotes.service.record.RecordService;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.FileUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * From the meeting tab: the record button opens the recorder, which captures PCM, encodes it
 * to MP3 and, on save, leaves a named ".hbj" file with its row; on back it can be thrown away.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordJobTest {
    /**
     * Signed-in number, written to preferences and to the settings row; the save test expects it
     * back as the record title.
     */
    private static final String PHONE = "13800000000";

    private final AppDriver driver = new AppDriver();
    private DaoSession session;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Opens a DAO session on the database file named after the package, so rows written by the
        // screens can be read back through it.
        session = new DaoMaster(new UpgradeHelper(app, app.getPackageName() + ".db").getWritableDb()).newSession();
        // commit() writes synchronously, so the signed-in state and the guide keys are stored
        // before any activity reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("is_logined", true)
                .putString("app_number", PHONE)
                .putString("main_guide_have_show_function_guide_show_version_code", "1")
                .putString("meeting_guide_have_show_function_guide_show_version_code", "1")
                .commit();
        session.getUserLocalSetDao().insertOrReplace(new SyncStateEntity(PHONE, 0, 1, 0));
        // Granting storage, microphone and phone-state permissions up front makes the screens'
        // permission checks pass without a prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE);
        BoundServices.playTone();
    }

    @After
    public void tearDown() {
        // ShadowAudioRecord's source is static, so it is cleared here to keep one test's audio
        // input from carrying into the next.
        ShadowAudioRecord.clearSource();
        driver.stop();
    }

    /** From the meeting tab, the record button starts a recording; a few seconds are captured. */
    private FragmentActivity startRecording(RecordService service) throws Exception {
        // The conversion and sync services are bound before MainActivity is launched.
        BoundServices.bind(ConvertService.class);
        BoundServices.bind(com.huawei.mobilenotes.service.sync.SyncService.class);
        driver.startServer();
        driver.signPackage();
        FragmentActivity main = (FragmentActivity) driver.launch(MainActivity.class.getName(), new Intent());
        driver.settle(3000);
        // Index 2 of the tab titles is the meeting tab; clicking it by its text avoids depending
        // on view ids.
        driver.click(main.getResources().getStringArray(R.array.main_tab_titles)[2]);
        driver.settle(2000);
        driver.view("img_jump_record").performClick();
        driver.settle(3000);
        // After the record button, the foreground activity must be the recorder and the service
        // must already be capturing.
        FragmentActivity recorder = (FragmentActivity) driver.current();
        assertTrue(recorder instanceof RecordActivity);
        assertTrue(service.isRecording());

        // a few seconds of audio; the duration ticks come from the main looper
        for (int i = 0; i < 30; i++) {
            // Each pass sleeps 100 ms of real time, so background capture work can run, and
            // advances the main looper by 100 ms of virtual time. Thirty passes make 3000 ms,
            // which is why the timer test expects 00:00:03.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return recorder;
    }

    @Test
    public void recordsAMeetingToANamedMp3() throws Exception {
        RecordService service = BoundServices.bind(RecordService.class);
        FragmentActivity recorder = startRecording(service);
        // Done stops recording; once the looper idles, the naming dialog is shown and its field is
        // filled next.
        driver.view("txt_done").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) driver.view("edit_record_name")).setText("Weekly");
        String dir = FileUtils2.getRecordStoreDirPath(app);
        // Start time plus name plus .hbj; for example, start 1700000000000 and name Weekly give
        // 1700000000000Weekly.hbj.
        String saved = service.getStartTime() + "Weekly.hbj";
        // what the media scanner reads from the finished file on a device
        ShadowMediaMetadataRetriever.addMetadata(dir + saved, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Saving prefixes the file name with the registered duration and a tilde, so 3000 gives
        // 3000~1700000000000Weekly.hbj in the example above.
        driver.view("btn_record_save_ok").performClick();
        driver.settle(3000);

        File file = new File(dir, "3000~" + saved);
        assertTrue(file.getPath(), file.exists());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // ID3v2 header, then MP3 frames
        assertEquals('I', bytes[0]);
        assertEquals('D', bytes[1]);
        assertEquals('3', bytes[2]);
        // More than 3000 bytes shows that encoded audio follows the tag, not just a header.
        assertTrue(bytes.length > 3000);
        MeetingRecord record = null;
        // The row stores only the file name, not the full path; if several rows match, the loop
        // keeps the last one.
        for (MeetingRecord row : session.getMeetingRecordDao().loadAll()) {
            if (file.getName().equals(row.getFilePath())) {
                record = row;
            }
        }
        assertNotNull(record);
        assertEquals(PHONE, record.getTitle());
        assertTrue(recorder.isFinishing());
    }

    /** The timer counts whole seconds of recording: a minute and a half reads 00:01:30. */
    @Test
    public void theTimerShowsTheSecondsRecorded() throws Exception {
        RecordService service = BoundServices.bind(RecordService.class);
        FragmentActivity recorder = startRecording(service);
        TextView time = (TextView) driver.view("txt_time");
        // These three seconds come from the loop in startRecording.
        assertEquals("00:00:03", time.getText().toString());

        // 87 more seconds make 90, which is shown as 00:01:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(87));
        assertEquals("00:01:30", time.getText().toString());

        // Back plus confirm discards the recording, so it is ended before tearDown.
        recorder.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        driver.settle(3000);
    }

    /** Back while recording asks whether to throw the recording away; confirming deletes it. */
    @Test
    public void backWhileRecordingDiscardsTheRecordingOnConfirm() throws Exception {
        RecordService service = BoundServices.bind(RecordService.class);
        FragmentActivity recorder = startRecording(service);
        recorder.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.record_confirm_save_prompt),
                ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());

        File dir = new File(FileUtils2.getRecordStoreDirPath(app));
        // While recording, the store directory already holds the file being written; the empty
        // listing after confirm shows it was removed.
        assertTrue(dir.list().length > 0);
        dialog.findViewById(R.id.btn_confirm).performClick();
        driver.settle(3000);

        // Confirming empties the store directory and leaves no MeetingRecord row.
        assertEquals(0, dir.list().length);
        assertEquals(0, session.getMeetingRecordDao().loadAll().size());
        assertTrue(recorder.isFinishing());
    }
}
