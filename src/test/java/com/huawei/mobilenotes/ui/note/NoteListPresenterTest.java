/*
 * Calls NoteListPresenter directly on a notes tab built by NoteTabFixture, then checks the rows on
 * screen and what the database stores. Each test first adds notes and notebooks to the database,
 * then calls tab.open, then drives the presenter. The fixture's stored() reloads from the database
 * after clearing the DAO cache, so the assertions see what was written, not cached entities.
 * addNote stores a synced note: status 3, revision "1", topmost "0" and archived not set, which
 * the assertions compare against.
 */
package com.huawei.mobilenotes.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.model.note.NoteBookManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Rules the notes tab rests on: ordering, what each notebook shows, deleting, selection,
 * notebook names and the box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NoteListPresenterTest {
    /**
     * A new fixture for each test: its constructor signs the fixed phone in through preferences
     * and opens the database session the tests write to.
     */
    private final NoteTabFixture tab = new NoteTabFixture();

    @After
    public void tearDown() {
        tab.close();
    }

    /**
     * Puts every note of these tests in the default notebook.
     */
    private NoteSummaryEntity note(String id, String title, long created, long updated) {
        return tab.addNote(id, title, tab.defaultBook(), created, updated);
    }

    @Test
    public void pinnedNotesLeadEveryOrderAndRemindersLeadTheReminderOrder() throws Exception {
        // Titles give the order: Old is created at 1000, Pinned at 500, Later at 3000 with
        // reminder 90000, and Sooner at 2000 with reminder 80000.
        note("n1", "Old", 1000L, 1000L);
        NoteSummaryEntity pinned = note("n2", "Pinned", 500L, 500L);
        pinned.setTopmost("1");
        tab.session.getNoteSummaryDao().update(pinned);
        NoteSummaryEntity later = note("n3", "Later", 3000L, 3000L);
        later.setRemindTime("90000");
        tab.session.getNoteSummaryDao().update(later);
        NoteSummaryEntity sooner = note("n4", "Sooner", 2000L, 2000L);
        sooner.setRemindTime("80000");
        tab.session.getNoteSummaryDao().update(sooner);
        tab.open();

        // Default order: pinned first, the rest newest first (3000, 2000, 1000), whatever their
        // reminders.
        assertEquals(Arrays.asList("Pinned", "Later", "Sooner", "Old"), tab.titles());
        tab.fragment.presenter.onSortChanged(NoteListPresenter.SORT_REMIND_TIME);
        // By reminder: pinned still first, then the earliest reminder (80000 before 90000), and
        // notes without one last.
        assertEquals(Arrays.asList("Pinned", "Sooner", "Later", "Old"), tab.titles());
    }

    @Test
    public void deletedAndBoxedNotesStayOutOfTheListAndTheBoxShowsOnlyBoxedOnes() throws Exception {
        note("n1", "Plan", 1000L, 1000L);
        NoteSummaryEntity deleted = note("n2", "Gone", 1000L, 1000L);
        // Status 2 is the deleted state, as the delete test below also expects.
        deleted.setNotestatus(2);
        tab.session.getNoteSummaryDao().update(deleted);
        NoteSummaryEntity boxed = note("n3", "Secret", 1000L, 1000L);
        // Archived 2 puts the note in the box: it is left out of the normal list.
        boxed.setArchived(2);
        tab.session.getNoteSummaryDao().update(boxed);
        tab.open();

        assertEquals(Arrays.asList("Plan"), tab.titles());
        // After showLoading the list holds only the boxed note.
        tab.fragment.presenter.showLoading();
        assertEquals(Arrays.asList("Secret"), tab.titles());
    }

    @Test
    public void aNeverSyncedNoteIsRemovedAndASyncedOneIsMarkedDeleted() throws Exception {
        NoteSummaryEntity fresh = note("n1", "Fresh", 1000L, 1000L);
        // Status 0 marks Fresh as never synced, while Synced keeps the fixture's 3.
        fresh.setNotestatus(0);
        tab.session.getNoteSummaryDao().update(fresh);
        note("n2", "Synced", 2000L, 2000L);
        tab.open();

        tab.fragment.presenter.setSelectMode(true, 0, "n1");
        tab.fragment.presenter.onItemCheck(1, true);
        // Select mode starts with row 0 (n1) selected, and row 1 is checked as well, so both notes
        // are deleted together; refreshList then reloads the rows.
        tab.fragment.presenter.deleteNote(-1);
        tab.fragment.presenter.refreshList();

        assertNull(tab.stored("n1"));
        assertEquals(2, tab.stored("n2").getNotestatus());
        // The synced note is kept with status 2 and its revision raised from "1" to "2"; the never
        // synced one has no row at all.
        assertEquals("2", tab.stored("n2").getRevision());
        assertTrue(tab.titles().isEmpty());
    }

    @Test
    public void checksCountOnlyInSelectModeAndAnEmptySelectionIsRefused() throws Exception {
        note("n1", "Plan", 1000L, 1000L);
        tab.open();

        // Outside select mode a check is not counted, so onItemCheck returns false.
        assertFalse(tab.fragment.presenter.onItemCheck(0, true));
        // Select mode is entered with no row (-1) and no note id, so pinning has nothing to act
        // on.
        tab.fragment.presenter.setSelectMode(true, -1, null);
        tab.fragment.presenter.topNote(-1, true);
        assertEquals(tab.main.getString(R.string.note_select_none_prompt), tab.driver.latestToast());
        // Still "0" as addNote stored it: the refused pin wrote nothing.
        assertEquals("0", tab.stored("n1").getTopmost());
    }

    @Test
    public void anEmptyOrTakenNotebookNameKeepsTheInputDialogOpen() throws Exception {
        tab.addNoteBook("Work");
        tab.open();

        // After hideLoading the notebook name dialog is shown; the error text is read from it
        // below.
        tab.fragment.presenter.hideLoading();
        // A true return keeps the dialog open: empty, taken ("Work") and the box's own name are
        // all refused.
        assertTrue(tab.fragment.presenter.onInputConfirm(""));
        assertEquals(tab.main.getString(R.string.note_book_name_empty_prompt),
                ((TextView) tab.dialogView(R.id.txt_error)).getText().toString());
        assertTrue(tab.fragment.presenter.onInputConfirm("Work"));
        assertTrue(tab.fragment.presenter.onInputConfirm(NoteBookManager.NOTE_BOOK_LOCKFAST_TEXT));
        // A new name is accepted, so the dialog may close.
        assertFalse(tab.fragment.presenter.onInputConfirm("Home"));
    }

    @Test
    public void deletingTheChosenNotebookTakesItsNotesAlongAndShowsAllNotes() throws Exception {
        String work = tab.addNoteBook("Work");
        tab.addNote("n1", "Plan", work, 1000L, 1000L);
        note("n2", "Shopping", 2000L, 2000L);
        tab.open();
        NoteBook book = tab.noteBookManager().getNoteBookById(work, false);
        // Choosing the Work notebook filters the list down to its note.
        tab.fragment.presenter.onNoteBookToggle(book, false);
        assertEquals(Arrays.asList("Plan"), tab.titles());

        tab.fragment.presenter.onNoteBookEdit(book);
        // The delete is carried out only after clicking the confirm text in the dialog that the
        // edit call opens.
        tab.driver.click(tab.main.getString(R.string.note_delete_confirm_btn));

        assertEquals(Arrays.asList("Shopping"), tab.titles());
        // The notebook's note is marked deleted (2), not removed, and the list falls back to all
        // notes.
        assertEquals(2, tab.stored("n1").getNotestatus());
        assertNull(tab.noteBookManager().getNoteBookById(work, false));
    }

    @Test
    public void movingIntoTheBoxWaitsForTheLockAndThenBoxesTheNotes() throws Exception {
        note("n1", "Plan", 1000L, 1000L);
        tab.open();

        // Starts moving row 0; choosing the box does not finish the move.
        tab.fragment.presenter.moveNote(0);
        NoteBook box = new NoteBook();
        box.setNotebookId(NoteBookManager.NOTE_BOOK_LOCKFAST_ID);
        tab.fragment.presenter.onNoteBookToggle(box, true);
        // Archived stays 0 while the box is not yet unlocked.
        assertEquals(0, tab.stored("n1").getArchived());

        // After showLoading the move is done: the note is boxed (2) and its status drops from 3 to
        // 1.
        tab.fragment.presenter.showLoading();
        assertEquals(2, tab.stored("n1").getArchived());
        assertEquals(1, tab.stored("n1").getNotestatus());
    }
}
