/*
 * Tests NoteSearchPresenter against a real greenDAO session with a fake view. ScreenRecord
 * overrides the view callbacks and copies the history keywords and found note titles into lists.
 * setUp stores the account number in the default preferences and inserts three notes, each with a
 * notebook link and a text content row. search builds a presenter for a notebook id and attaches
 * the one shared ScreenRecord, so each assertion reads what the latest call showed. The tests
 * cover the notebook filter, literal matching of "%", the five-entry history, and clearing only
 * the current account's history.
 */
package com.huawei.mobilenotes.ui.note.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;

import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.SearchHistoryEntity;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.model.note.NoteSummary;
import com.huawei.mobilenotes.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules of the note search: where it looks, how a keyword matches, what history keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteSearchPresenterTest {
    private static final String PHONE = "13800000000";

    /** The search screen, recording what the presenter shows instead of drawing it. */
    public static class ScreenRecord extends NoteSearchFragment {
        /**
         * Keywords from the last showHistory call that passed a non-null list.
         */
        List<String> history = new ArrayList<>();
        List<String> found = new ArrayList<>();

        @Override
        public void showHistory(List<String> history, boolean clear) {
            // A null list leaves the previous record in place.
            if (history != null) {
                this.history = new ArrayList<>(history);
            }
        }

        @Override
        public void showNotes(List<NoteSummary> notes, String keyword, boolean searching) {
            // A new list on each call, so found holds only the latest search's titles, in the
            // order shown.
            found = new ArrayList<>();
            for (NoteSummary note : notes) {
                found.add(note.getTitle());
            }
        }

        /**
         * The remaining callbacks do nothing; these tests check only history and results.
         */
        @Override
        public void hideHistory() {
        }

        @Override
        public void showError(int visibility) {
        }

        @Override
        public void hideKeyboard() {
        }

        @Override
        public void showToast(String keyword) {
        }
    }

    private DaoSession session;
    private PreferenceHelper prefs;
    /**
     * One screen shared by every presenter built in a test, so assertions see the most recent
     * presenter's output.
     */
    private final ScreenRecord screen = new ScreenRecord();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        session = new DaoMaster(new UpgradeHelper(app, app.getPackageName() + ".db").getWritableDb()).newSession();
        // commit writes synchronously, so the number is stored before PreferenceHelper is created
        // below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("app_number", PHONE).commit();
        prefs = new PreferenceHelper(app);
        // Trip is in work, Discount and Diary are in home, and Diary alone has archived 2; all
        // three texts contain "tent", and only Discount's contains "%".
        note("n1", "Trip", "work", 0, "pack the tent");
        note("n2", "Discount", "home", 0, "save 50% on tents");
        note("n3", "Diary", "home", 2, "a tent in the rain");
    }

    private void note(String id, String title, String book, int archived, String text) {
        NoteSummaryEntity note = new NoteSummaryEntity();
        note.setNoteId(id);
        note.setTitle(title);
        note.setSummary("");
        note.setUserphone(PHONE);
        note.setType("TEXT");
        note.setCreateTime("1000");
        note.setAttachmentTypes("");
        note.setArchived(archived);
        note.setNotestatus(3);
        session.getNoteSummaryDao().insert(note);
        // Links the note to its notebook under this account.
        session.getNoteBookRefDao().insert(new TbNoteBookRef(id, book, PHONE, 2));
        NoteContentRecord content = new NoteContentRecord();
        content.setNoteId(id);
        content.setType("TEXT");
        content.setDataContent(text);
        session.getNoteContentDao().insert(content);
    }

    private NoteSearchPresenter search(String notebookId) {
        // The presenter takes the preferences, the session and the notebook id to search; the
        // first argument is null.
        NoteSearchPresenter presenter = new NoteSearchPresenter(null, prefs, session, notebookId);
        presenter.attachView(screen);
        return presenter;
    }

    @Test
    public void searchesTheChosenNotebookOrTheBoxAndTakesWildcardsLiterally() {
        NoteSearchPresenter all = search("010101");
        all.onKeywordChanged("tent");
        // Sorted descending, so Trip comes before Discount; Diary, with archived 2, is not
        // returned for 010101.
        assertEquals(Arrays.asList("Trip", "Discount"), sorted(screen.found));
        all.onKeywordChanged("%");
        // "%" matches only Discount's "50%" text, so it is taken literally rather than matching
        // every note as a LIKE wildcard would.
        assertEquals(Arrays.asList("Discount"), screen.found);

        // A notebook id limits results to notes linked to that book, and work holds only Trip.
        search("work").onKeywordChanged("tent");
        assertEquals(Arrays.asList("Trip"), screen.found);
        // 020202 returns only Diary, the note with archived 2.
        search("020202").onKeywordChanged("tent");
        assertEquals(Arrays.asList("Diary"), screen.found);
    }

    @Test
    public void historyKeepsTheFiveLatestKeywordsOnceEach() throws Exception {
        NoteSearchPresenter presenter = search("010101");
        // Seven searches with "c" repeated: the history keeps a single "c" at the front and drops
        // "a", the oldest, to stay at five.
        for (String keyword : Arrays.asList("a", "b", "c", "d", "e", "f", "c")) {
            presenter.onEditorAction(EditorInfo.IME_ACTION_SEARCH, keyword);
            // history is ordered by the time of the search
            Thread.sleep(5);
        }
        assertEquals(Arrays.asList("c", "f", "e", "d", "b"), screen.history);
        // The table itself holds five rows, not just the list shown.
        assertEquals(5, session.getSearchHistoryDao().count());
    }

    @Test
    public void clearingHistoryKeepsOtherUsersKeywords() {
        // A keyword saved under a different account number, which clearing must leave.
        session.getSearchHistoryDao().insert(new SearchHistoryEntity(null, "rent", "13900000000", 1000L));
        NoteSearchPresenter presenter = search("010101");
        presenter.onEditorAction(EditorInfo.IME_ACTION_SEARCH, "tent");
        presenter.onClearClicked();
        // After clearing, the shown history is an empty list.
        assertEquals(new ArrayList<String>(), screen.history);
        List<SearchHistoryEntity> left = session.getSearchHistoryDao().loadAll();
        assertEquals(1, left.size());
        assertEquals("rent", left.get(0).getKeyword());
    }

    /**
     * Returns a copy in descending order, so the assertion does not depend on the order in which
     * the presenter lists results.
     */
    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        copy.sort((a, b) -> b.compareTo(a));
        return copy;
    }
}
