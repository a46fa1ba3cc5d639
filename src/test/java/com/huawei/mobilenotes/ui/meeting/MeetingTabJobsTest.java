/*
 * Robolectric tests of the meeting tab of MainActivity, run against the app's real greenDAO
 * database and its record store directory. setUp marks PHONE as signed in through the default
 * shared preferences, stores a sync-state row and grants the storage, audio and phone-state
 * permissions. The helper methods write recording, transcript and summary files and insert their
 * rows before open() starts the stub server, binds the convert and sync services, launches
 * MainActivity and selects the tab. Each test then drives the fragment's views and dialogs and
 * checks the resulting files and rows. Because main and fragment are set only by open(), open()
 * must run before any helper that reads them.
 */
package com.huawei.mobilenotes.ui.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.MeetingRecord;
import com.huawei.mobilenotes.greendao.MeetingSummary;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.greendao.TbNoteSummaryDao;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.service.convert.ConvertService;
import com.huawei.mobilenotes.service.record.BoundServices;
import com.huawei.mobilenotes.service.sync.SyncService;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.audio.AudioListActivity;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.record.detail.RecordDetailActivity;
import com.huawei.mobilenotes.ui.record.summary.RecordSummaryActivity;
import com.huawei.mobilenotes.util.FileUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs of the meeting tab of MainActivity: the lists, rename, convert, a summary
 * saved as a note, import. Recording and the transcript have tests of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTabJobsTest {
    private static final String PHONE = "13800000000";

    private final AppDriver driver = new AppDriver();
    /**
     * Session on the same database file the app uses, so rows inserted here are the ones the app
     * lists.
     */
    private DaoSession session;
    private Application app;
    private FragmentActivity main;
    private MeetingFragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The name is the package name plus ".db", which is also the name MainJobTest uses to
        // reach the app's database.
        session = new DaoMaster(new UpgradeHelper(app, app.getPackageName() + ".db").getWritableDb()).newSession();
        // commit writes the values synchronously, so they are in place before MainActivity reads
        // them in open().
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("is_logined", true)
                .putString("app_number", PHONE)
                .putString("main_guide_have_show_function_guide_show_version_code", "1")
                .putString("meeting_guide_have_show_function_guide_show_version_code", "1")
                .commit();
        session.getUserLocalSetDao().insertOrReplace(new SyncStateEntity(PHONE, 0, 1, 0));
        // importsAnAudioFile later denies WRITE_EXTERNAL_STORAGE again to reach the storage
        // prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * mkdirs creates the directory when it is missing; its false result for an existing directory
     * is ignored.
     */
    private File dir() {
        File dir = new File(FileUtils2.getRecordStoreDirPath(app));
        dir.mkdirs();
        return dir;
    }

    /** A recording of this user: the ".hbj" file and its row. */
    private File addRecording(String fileName, String owner) throws Exception {
        File file = new File(dir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4000]);
        }
        MeetingRecord record = new MeetingRecord();
        record.setRecordId("id-" + fileName);
        record.setTitle(owner);
        record.setFilePath(fileName);
        record.setStartTime("mp3");
        session.getMeetingRecordDao().insert(record);
        return file;
    }

    private File addTranscript(File recording, String text) throws Exception {
        // The transcript sits beside the recording with ".tra" in place of ".hbj"; replace swaps
        // every ".hbj" in the whole path.
        File tra = new File(recording.getPath().replace(".hbj", ".tra"));
        Files.write(tra.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return tra;
    }

    private File addSummary(String fileName, String recordId, String text) throws Exception {
        File file = new File(dir(), fileName);
        Files.write(file.toPath(), text.getBytes());
        MeetingSummary summary = new MeetingSummary();
        // In this row the summary field holds the owner's phone, the title holds the recording's
        // id and the content holds the summary file's name.
        summary.setSummary(PHONE);
        summary.setTitle(recordId);
        summary.setContent(fileName);
        session.getMeetingSummaryDao().insert(summary);
        return file;
    }

    private void open() throws Exception {
        driver.startServer();
        driver.signPackage();
        BoundServices.bind(ConvertService.class);
        BoundServices.bind(SyncService.class);
        main = (FragmentActivity) driver.launch(MainActivity.class.getName(), new Intent());
        driver.settle(3000);
        // Index 2 of main_tab_titles is the meeting tab, the third of the four tabs.
        driver.click(main.getResources().getStringArray(R.array.main_tab_titles)[2]);
        driver.settle(3000);
        // MeetingFragment is found by its simple class name used as the tag.
        fragment = (MeetingFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MeetingFragment.class.getSimpleName());
        // A layout pass makes the list rows exist as child views, which titlesIn and recordRow
        // read.
        driver.layout();
    }

    /** Texts of the txt_title views of the rows in the list with this id. */
    private List<String> titlesIn(int listId) {
        // Layout is repeated so that the rows reflect the adapter's latest data. Only children
        // holding a txt_title view are counted, and an id that is not a ViewGroup yields an empty
        // list.
        driver.layout();
        List<String> titles = new ArrayList<>();
        View list = fragment.getView().findViewById(listId);
        if (list instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) list;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView title = group.getChildAt(i).findViewById(R.id.txt_title);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
        }
        return titles;
    }

    private View recordRow(String title) {
        // Only the recordings list is searched; when no row carries the title, the AssertionError
        // names it.
        ViewGroup list = fragment.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.txt_title);
            // contentEquals compares the text as a CharSequence, so styled text matches as well.
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no recording row " + title);
    }

    /** This user's recordings on the first page, summaries on the second. */
    @Test
    public void listsRecordingsAndSummaries() throws Exception {
        addRecording("60000~1700000000000Weekly.hbj", PHONE);
        // This row belongs to another phone number, so the recordings list must leave it out.
        addRecording("30000~1700000001000Other user.hbj", "13900000000");
        // The summary points to the first recording through that recording's id.
        addSummary("60000~1700000002000Weekly notes.sum", "id-60000~1700000000000Weekly.hbj", "Decisions");
        open();

        // An exact list, so the other user's recording must not appear at all.
        assertEquals(java.util.Arrays.asList("Weekly"), titlesIn(R.id.id_stickynavlayout_innerscrollview));
        driver.click(main.getString(R.string.meeting_tab_summary));
        driver.settle(2000);
        assertTrue(titlesIn(R.id.rv_summary).contains("Weekly notes"));
    }

    /** Renaming a recording from its row renames the recording and its transcript. */
    @Test
    public void renamesARecordingAndItsTranscript() throws Exception {
        File recording = addRecording("60000~1700000000000Weekly.hbj", PHONE);
        // A transcript line has the form "~start-end#text", here 0 to 5000.
        File transcript = addTranscript(recording, "~0-5000#Hello\n");
        open();

        driver.layout();
        recordRow("Weekly").findViewById(R.id.ibtn_edit).performClick();
        // Idling the main looper runs the click so the rename dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog rename = driver.latestDialog();
        ((EditText) rename.findViewById(R.id.edt_input)).setText("Budget");
        rename.findViewById(R.id.btn_confirm).performClick();
        driver.settle(2000);

        assertFalse(recording.exists());
        assertFalse(transcript.exists());
        // The rename keeps the "60000~1700000000000" prefix and changes only the title part, for
        // both the recording and its transcript.
        assertTrue(new File(dir(), "60000~1700000000000Budget.hbj").exists());
        assertTrue(new File(dir(), "60000~1700000000000Budget.tra").exists());
        // detachAll makes the load read the file path the app wrote, not the entity cached by this
        // session.
        session.getMeetingRecordDao().detachAll();
        assertEquals("60000~1700000000000Budget.hbj",
                session.getMeetingRecordDao().load("id-60000~1700000000000Weekly.hbj").getFilePath());
        assertTrue(titlesIn(R.id.id_stickynavlayout_innerscrollview).contains("Budget"));
    }

    /** Converting a recording from its row writes its transcript from the server's result. */
    @Test
    public void convertsARecordingToText() throws Exception {
        File recording = new File(dir(), "20000~1700000000000Weekly.hbj");
        addRecording(recording.getName(), PHONE);
        // The file is rewritten with 32000 bytes after the row is inserted, so the upload has
        // content. The "20000~" prefix gives the duration.
        Files.write(recording.toPath(), new byte[32000]);
        open();

        driver.layout();
        recordRow("Weekly").findViewById(R.id.txt_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the host's network is mobile data, so the user confirms the upload first
        driver.click(main.getString(R.string.record_list_mobile_net_ok));
        File transcript = new File(dir(), "20000~1700000000000Weekly.tra");
        // Polls for up to 100 rounds of 200 ms of settling, 20 s in all, for the transcript to
        // appear. The extra 500 ms lets the row update land.
        for (int i = 0; i < 100 && !transcript.exists(); i++) {
            driver.settle(200);
        }
        driver.settle(500);

        String text = new String(Files.readAllBytes(transcript.toPath()), StandardCharsets.UTF_8);
        // The first segment is expected to cover 0 to 10 s and 16000 bytes, half of the
        // 32000-byte, 20000 duration file; the text itself is the message to print on failure.
        assertTrue(text, text.startsWith("~0-20000#第1段，0秒到10秒，16000字节，"));
        session.getMeetingRecordDao().detachAll();
        assertEquals(transcript.getName(),
                session.getMeetingRecordDao().load("id-" + recording.getName()).getFileFormat());
    }

    /** A summary opened from the summary page is saved as a note the notes tab lists. */
    @Test
    public void savesASummaryAsANote() throws Exception {
        addRecording("60000~1700000000000Weekly.hbj", PHONE);
        addSummary("60000~1700000002000Weekly notes.sum", "id-60000~1700000000000Weekly.hbj",
                "We agreed on the budget.");
        open();
        driver.click(main.getString(R.string.meeting_tab_summary));
        driver.settle(2000);
        driver.layout();
        // The summary row is found by its visible title, the file name without its prefix and
        // ".sum".
        driver.click("Weekly notes");
        driver.settle(2000);
        FragmentActivity summary = (FragmentActivity) driver.current();
        assertTrue(summary instanceof RecordSummaryActivity);
        // The back button must be visible, which shows the summary screen is fully laid out.
        assertTrue(summary.findViewById(R.id.ibtn_left).isShown());

        // The save runs through the test helper rather than a tap on the screen.
        com.huawei.mobilenotes.ui.record.summary.RecordSummaryJobs.saveAsNote(summary);

        // Exactly one note must carry the summary's title. It must hold PHONE, the summary text
        // and a note id that loads an existing note row.
        List<NoteSummaryEntity> notes = session.getNoteSummaryDao().queryBuilder()
                .where(TbNoteSummaryDao.Properties.Title.eq("Weekly notes")).list();
        assertEquals(1, notes.size());
        assertEquals(PHONE, notes.get(0).getUserphone());
        assertEquals("We agreed on the budget.", notes.get(0).getSummary());
        assertNotNull(session.getNoteDao().load(notes.get(0).getNoteId()));
    }

    /**
     * Two recordings cut short are offered one visit at a time: after the first is thrown away,
     * the prompt of the next visit saves the other one.
     */
    @Test
    public void theNextVisitsTempRecordingPromptSavesItsOwnFile() throws Exception {
        // Two temp recordings are placed in the record directory. Each gets a 30000 duration in
        // the shadow metadata, so a saved file carries the "30000~" prefix.
        String[] names = { "20240101093000000.tmp", "20240101101500000.tmp" };
        for (String name : names) {
            String path = FileUtils2.getRecordDirPath(app) + name;
            Files.write(new File(path).toPath(), new byte[4000]);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        }
        open();
        // Cancelling the first prompt throws one file away; which one goes is not fixed, so the
        // test keeps whichever still exists.
        driver.latestDialog().findViewById(R.id.btn_cancel).performClick();
        driver.settle(1000);
        File left = new File(FileUtils2.getRecordDirPath(app), names[0]);
        if (!left.exists()) {
            left = new File(FileUtils2.getRecordDirPath(app), names[1]);
        }
        assertTrue(left.exists());

        String[] tabs = main.getResources().getStringArray(R.array.main_tab_titles);
        // Leaving for the first tab and coming back to the meeting tab is the next visit that
        // shows the prompt for the remaining file.
        driver.click(tabs[0]);
        driver.settle(1000);
        driver.click(tabs[2]);
        driver.settle(2000);
        driver.latestDialog().findViewById(R.id.btn_confirm).performClick();
        driver.settle(2000);

        assertFalse(left.getName() + " is still waiting as a temp file", left.exists());
        // Exactly one saved recording with the "30000~" prefix and exactly one row show that the
        // second file was saved and the discarded one was not.
        assertEquals(1, dir().listFiles((d, name) -> name.startsWith("30000~") && name.endsWith(".hbj")).length);
        assertEquals(1, session.getMeetingRecordDao().loadAll().size());
    }

    /**
     * On a first import the tab asks for storage; once allowed, an MP3 picked in the import
     * screen becomes a recording.
     */
    @Test
    public void importsAnAudioFile() throws Exception {
        File source = new File(app.getExternalFilesDir(null), "interview.mp3");
        source.getParentFile().mkdirs();
        Files.write(source.toPath(), new byte[8000]);
        // The shadow retriever reports 125000 as the duration, which becomes the "125000~" prefix
        // of the imported file.
        ShadowMediaMetadataRetriever.addMetadata(source.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        // Registers block counts for external storage so that the free-space query returns nonzero
        // values.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        // With write storage denied, the first tap on the import button asks for the permission
        // instead of opening the import screen.
        shadowOf(app).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();

        fragment.getView().findViewById(R.id.txt_input).performClick();
        driver.step("allow:");
        // After allowing, the app is still on MainActivity; only the second tap opens
        // AudioListActivity.
        assertTrue(driver.current() instanceof MainActivity);
        fragment.getView().findViewById(R.id.txt_input).performClick();
        driver.settle(2000);
        FragmentActivity audio = (FragmentActivity) driver.current();
        assertTrue(audio instanceof AudioListActivity);
        assertTrue(audio.findViewById(R.id.ibtn_left).isShown());
        com.huawei.mobilenotes.ui.audio.AudioListJobs.pick(audio, Uri.fromFile(source));
        driver.settle(3000);

        // The imported file name starts with the duration prefix and ends with the source name
        // with ".hbj" in place of ".mp3".
        File[] imported = dir().listFiles((d, name) -> name.startsWith("125000~") && name.endsWith("interview.hbj"));
        assertEquals(1, imported.length);
        MeetingRecord record = null;
        // The row is matched by file path because its id is not known here; the last matching row
        // wins.
        for (MeetingRecord row : session.getMeetingRecordDao().loadAll()) {
            if (imported[0].getName().equals(row.getFilePath())) {
                record = row;
            }
        }
        assertNotNull(record);
        assertTrue(record.isImported());
        // The title column holds the owner's phone, as it does for recordings made in the app.
        assertEquals(PHONE, record.getTitle());
    }

    /** A file of an unsupported type is refused with its message and nothing is stored. */
    @Test
    public void anUnsupportedFileIsNotImported() throws Exception {
        File source = new File(app.getExternalFilesDir(null), "notes.txt");
        source.getParentFile().mkdirs();
        Files.write(source.toPath(), "text".getBytes());
        driver.startServer();
        driver.signPackage();
        // AudioListActivity is launched directly, without MainActivity or the storage prompt.
        FragmentActivity audio = (FragmentActivity) driver.launch(AudioListActivity.class.getName(), new Intent());
        driver.settle(2000);
        com.huawei.mobilenotes.ui.audio.AudioListJobs.pick(audio, Uri.fromFile(source));
        driver.settle(2000);

        assertEquals(app.getString(R.string.audio_list_file_extension_unsupport_prompt), driver.latestToast());
        // The unsupported file must leave no recording rows at all.
        assertEquals(0, session.getMeetingRecordDao().loadAll().size());
    }
}
