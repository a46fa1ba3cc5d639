/*
 * Runs search from the notes tab through NoteTabFixture. Two notes go into the default book, and
 * only n1 gets text content. The tab opens, the search bar is clicked, and a keyword is typed and
 * submitted with the keyboard search action. The test checks the titles on screen, the single
 * saved history row, and the note id in the intent started by tapping the result. The tall screen
 * qualifier gives the lists room to lay out their items.
 */
package com.huawei.mobilenotes.ui.note.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.SearchHistoryEntity;
import com.huawei.mobilenotes.ui.note.NoteTabFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * From the notes tab: searching by a word of a note's text, with history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NoteSearchJobTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh fixture, and tearDown
     * closes it.
     */
    private final NoteTabFixture tab = new NoteTabFixture();

    @After
    public void tearDown() {
        tab.close();
    }

    @Test
    public void findsANoteByAWordOfItsTextAndRecordsTheKeyword() throws Exception {
        tab.addNote("n1", "Plan", tab.defaultBook(), 1000L, 2000L);
        tab.addContent("n1", "pack the tent and the stove");
        tab.addNote("n2", "Budget", tab.defaultBook(), 1000L, 1000L);
        tab.open();

        tab.click(tab.fragment.getView(), R.id.view_search_bar);
        // The activity returned by settle is kept so the intent it starts can be read later.
        NoteSearchActivity search = (NoteSearchActivity) tab.driver.settle(3000);
        EditText keyword = (EditText) tab.driver.view("edt_keyword");
        keyword.setText("tent");
        // The search action submits the keyword; the history check below expects exactly one saved
        // row for it.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tab.driver.settle(1000);

        // Only n1's content holds "tent", so its title Plan shows and Budget does not.
        assertTrue(tab.driver.screenTexts().contains("Plan"));
        assertTrue(!tab.driver.screenTexts().contains("Budget"));
        List<SearchHistoryEntity> history = tab.session.getSearchHistoryDao().loadAll();
        assertEquals(1, history.size());
        assertEquals("tent", history.get(0).getKeyword());

        tab.driver.click("Plan");
        // Read from the search activity's shadow, since that activity started the note screen.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals("n1", opened.getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID"));
    }
}
