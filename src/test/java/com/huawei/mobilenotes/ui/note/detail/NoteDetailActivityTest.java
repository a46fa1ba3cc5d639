/*
 * Robolectric tests that open a note in NoteDetailActivity. The first two tests seed a note
 * through a NoteTabFixture, open the notes tab and hand over to opensAndShows, which taps the
 * note's row, waits for the detail screen, checks the HTML its WebView loaded and closes the
 * fixture. The HTML reaches the screen either from a stored content record or from the note server
 * by note id. The last test starts the activity directly with an id that has no note and expects
 * it to finish at once.
 */
package com.huawei.mobilenotes.ui.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.note.NoteTabFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An HTML note opens read-only in the detail view.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailActivityTest {

    @Before
    public void signPackage() throws Exception {
        // as on a device, the installed package carries a signing certificate
        new AppDriver().signPackage();
    }

    @Test
    public void htmlNoteOpensFromTheNotesTab() throws Exception {
        // Each test builds its own fixture; there is no @After here, so opensAndShows closes it.
        NoteTabFixture tab = new NoteTabFixture();
        NoteSummaryEntity summary = tab.addNewNote("h1", "Imported page", tab.defaultBook(), 1000L, 1000L);
        summary.setType("HTML");
        tab.session.getNoteSummaryDao().update(summary);
        // Clearing every content record first leaves the inserted record as the only body stored
        // for "h1".
        tab.session.getNoteContentDao().deleteAll();
        tab.session.getNoteContentDao().insert(new NoteContentRecord(null, 0, "<h1>Hello</h1>", "Hello", "h1", "HTML"));
        tab.open();

        opensAndShows(tab, "Imported page", "<h1>Hello</h1>");
    }

    /** Opens the note from its row in the notes tab; the detail view shows its HTML and stays. */
    private static void opensAndShows(NoteTabFixture tab, String title, String html) throws Exception {
        tab.click(tab.row(title), R.id.cl_content);
        // settle waits up to 3000 ms and returns the activity on top, which must be the detail
        // screen opened by the tap.
        Activity detail = tab.driver.settle(3000);

        assertTrue(detail instanceof NoteDetailActivity);
        WebView page = detail.findViewById(R.id.wv_note);
        // The WebView shadow records the last loadDataWithBaseURL call, so the exact HTML handed
        // to the page can be compared.
        assertEquals(html, shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(!detail.isFinishing());
        // Closing here releases the fixture created by the calling test.
        tab.close();
    }

    // An HTML note that arrived by sync has only its summary; its body is fetched by id
    @Test
    public void syncedHtmlNoteIsFetchedAndShown() throws Exception {
        NoteTabFixture tab = new NoteTabFixture();
        tab.signIn();
        // Only the server gets the body; reading the response code makes the test wait for the
        // request to finish before the local summary is added.
        tab.driver.post(NoteTabFixture.PHONE, "createNote.do", "{\"noteid\":\"h2\",\"title\":\"Web clip\",\"revision\":\"1\","
                + "\"contents\":[{\"type\":\"HTML\",\"data\":\"<h1>Clip</h1>\"}]}").getResponseCode();
        // addNote stores the summary alone, so opening the note must fetch "<h1>Clip</h1>" from
        // the server by the id "h2".
        NoteSummaryEntity summary = tab.addNote("h2", "Web clip", tab.defaultBook(), 1000L, 1000L);
        summary.setType("HTML");
        tab.session.getNoteSummaryDao().update(summary);
        tab.open();

        opensAndShows(tab, "Web clip", "<h1>Clip</h1>");
    }

    @Test
    public void missingNoteClosesTheView() {
        Application app = RuntimeEnvironment.getApplication();
        // No stored note has the id "none".
        Intent intent = new Intent(app, NoteDetailActivity.class).putExtra("com.huawei.mobilenotes.extra.NOTE_ID", "none");
        NoteDetailActivity activity = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
