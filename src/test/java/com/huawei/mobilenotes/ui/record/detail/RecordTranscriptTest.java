/*
 * Checks the transcript round trip of RecordSharePresenter. A transcript of three timed lines is
 * written next to a dummy recording, and the presenter is attached to a view stub that records the
 * lines it is given. The second line is then edited through RecordConvertEditPopup, whose save
 * callback hands the edit to the presenter. The presenter rewrites the file and pushes the full
 * list to the view again.
 */
package com.huawei.mobilenotes.ui.record.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.huawei.mobilenotes.R;

import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.model.record.RecordEditItemBean;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.widget.RecordConvertEditPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The detail screen's presenter reads the ".tra" transcript into timed lines, and an edit
 * made in the edit popup rewrites the file. (The screen itself also starts a Visualizer, for which the host has no
 * capture sizes, so the presenter is driven here with the screen's activity.)
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTranscriptTest {

    @Test
    public void readsTheTranscriptAndRewritesItOnEdit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("app_number", "13800000000").commit();
        // Zero bytes are enough, because ShadowMediaPlayer takes its duration from the info
        // provider set below, not from the file.
        File recording = new File(app.getFilesDir(), "9000~1700000000000Weekly.hbj");
        Files.write(recording.toPath(), new byte[100]);
        File transcript = new File(app.getFilesDir(), "9000~1700000000000Weekly.tra");
        // Each line is ~start-end#text in milliseconds; the third line, with range 0-0, is
        // expected to be left out both when shown and when the file is rewritten.
        Files.write(transcript.toPath(), "~0-5000#Hello there\n~5000-9000#Second line\n~0-0#dropped\n"
                .getBytes(StandardCharsets.UTF_8));
        RecordMeeting meeting = new RecordMeeting();
        meeting.setId("r1");
        meeting.setName("Weekly");
        meeting.setRecordPath(recording.getPath());
        meeting.setTransitionPath(transcript.getPath());
        // get() returns the activity without running its lifecycle, so onCreate and the screen's
        // own setup do not run.
        RecordDetailActivity activity = Robolectric.buildActivity(RecordDetailActivity.class,
                new Intent().putExtra("recordmeeting", meeting)).get();
        DaoSession session = new DaoMaster(new UpgradeHelper(app, app.getPackageName() + ".db").getWritableDb()).newSession();
        // The presenter is built directly from the activity, a DAO session and a preference
        // helper, instead of by the screen.
        RecordSharePresenter presenter = new RecordSharePresenter(activity, session, new PreferenceHelper(app));
        List<String> shown = new ArrayList<>();
        // Only showEditItems is recorded; the other callbacks stay empty.
        presenter.attachView(new RecordDetailContract.View() {
            @Override
            public void showExportSuccess() {
            }

            @Override
            public void showRecord(RecordMeeting record, boolean playing) {
            }

            @Override
            public void showTitle(String sign) {
            }

            @Override
            public void showSummary(SummaryMeeting summary) {
            }

            @Override
            public void showAudioFile(File audioFile) {
            }

            @Override
            public void showEditItems(ArrayList<RecordEditItemBean> items) {
                // Cleared first because each call delivers the full list, so after an edit the
                // list holds the rewritten lines instead of growing.
                shown.clear();
                for (RecordEditItemBean item : items) {
                    shown.add(item.getStartTime() + "-" + item.getEndTime() + " " + item.getContent());
                }
            }

            @Override
            public void setPlaying(boolean playing) {
            }
        });
        // Idling the main looper lets the presenter's load reach showEditItems before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // Two lines, not three: the 0-0 line is dropped.
        assertEquals(java.util.Arrays.asList("0-5000 Hello there", "5000-9000 Second line"), shown);

        // the second line edited in the screen's edit popup, which plays back its time range
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(recording.getPath());
        // The player is prepared before it is handed to the popup.
        player.prepare();
        RecordConvertEditPopup popup = new RecordConvertEditPopup(activity);
        popup.setConvertListener(new RecordConvertEditPopup.RecordConvertListener() {
            @Override
            public boolean save(String content, int position) {
                // The popup reports its list position, here 1, which picks the second item of the
                // presenter's list.
                presenter.updateEditItem(presenter.getEditItems().get(position), content);
                return true;
            }

            @Override
            public void cancel2(int position) {
            }
        });
        // The arguments are the window, the current text, list position 1, the prepared player,
        // and the line's start 5000 and end 9000 in ms.
        popup.show(activity.getWindow(), "Second line", 1, player, 5000, 9000);
        ((EditText) popup.getContentView().findViewById(R.id.edit_txt)).setText("Second point");
        popup.getContentView().findViewById(R.id.img_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The rewritten file keeps the two shown lines in order, carries the new text, and no
        // longer contains the 0-0 line.
        assertEquals("~0-5000#Hello there\n~5000-9000#Second point\n",
                new String(Files.readAllBytes(transcript.toPath()), StandardCharsets.UTF_8));
        // The presenter pushed the list to the view again after the edit.
        assertEquals("5000-9000 Second point", shown.get(1));
    }
}
