package com.huawei.mobilenotes.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.interceptor.ApiInterceptor;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.greendao.TbNoteBookDao;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.util.Md5Utils;
import com.huawei.mobilenotes.widget.NoteRefreshHeader;
import com.zhouyou.recyclerview.refresh.IRefreshHeader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * Jobs of the notes tab of MainActivity: list and sort, notebooks, pin and delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NoteTabJobsTest {
    private final NoteTabFixture tab = new NoteTabFixture();

    @After
    public void tearDown() {
        tab.close();
    }

    /** The chosen notebook's notes, by creation time until another order is chosen, kept for the next start. */
    @Test
    public void listsTheChosenNotebooksNotesInTheChosenOrder() throws Exception {
        String work = tab.addNoteBook("Work");
        tab.addNote("n1", "Plan", work, 1000L, 5000L);
        tab.addNote("n2", "Budget", work, 2000L, 3000L);
        tab.addNote("n3", "Shopping", tab.defaultBook(), 3000L, 4000L);
        tab.open();

        assertEquals(Arrays.asList("Shopping", "Budget", "Plan"), tab.titles());

        tab.fragment.presenter.onSortChanged(NoteListPresenter.SORT_UPDATE_TIME);
        assertEquals(Arrays.asList("Plan", "Shopping", "Budget"), tab.titles());

        tab.click(tab.fragment.getView(), R.id.txt_title);
        tab.layoutDialogs();
        tab.driver.click("Work");
        assertEquals(Arrays.asList("Plan", "Budget"), tab.titles());

        // the order is kept under the key that logout resets; the next start shows all notes
        tab.open();
        assertEquals(Arrays.asList("Plan", "Shopping", "Budget"), tab.titles());
        assertEquals(NoteListPresenter.SORT_UPDATE_TIME, PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getInt("note_list_sort_order", -1));
    }

    /** A first visit to the notes tab while a token refresh has blanked the stored user shows that user's notes. */
    @Test
    public void aTokenRefreshDuringTheFirstVisitKeepsTheNotes() throws Exception {
        tab.addNote("n1", "Plan", tab.defaultBook(), 1000L, 1000L);
        // the app opens on the meetings tab, as a jump there does; the notes tab loads on its first visit
        tab.open(new Intent().putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET",
                new JumpPacket(false, false, true, false, false, false, false, null, false, false, null, false)));
        Thread main = Thread.currentThread();
        CountDownLatch blanked = new CountDownLatch(1);
        Thread refresh = new Thread(() -> {
            // as ApiInterceptor.saveTokens does: the user stays blank under LOCK until it is written again
            synchronized (ApiInterceptor.LOCK) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
                prefs.edit().putString("app_number", "").commit();
                blanked.countDown();
                long end = System.currentTimeMillis() + 5000;
                while (main.getState() != Thread.State.BLOCKED && System.currentTimeMillis() < end) {
                    SystemClock.sleep(10);
                }
                prefs.edit().putString("app_number", NoteTabFixture.PHONE).commit();
            }
        });
        refresh.start();
        blanked.await();
        tab.driver.click(tab.main.getResources().getStringArray(R.array.main_tab_titles)[0]);
        refresh.join();
        tab.layout();
        assertEquals(Arrays.asList("Plan"), tab.titles());
    }

    /** Pulling the list runs one sync with the server and shows its result. */
    @Test
    public void pullingTheListBringsInTheServersNotes() throws Exception {
        tab.signIn();
        // written here and not yet on the server (a synced note the server lacks was deleted elsewhere)
        tab.addNewNote("n1", "Plan", tab.defaultBook(), 1000L, 1000L);
        tab.open();
        tab.addServerNote("n-remote", "From the web", "written elsewhere");

        tab.pull();
        assertTrue(tab.titles().contains("From the web"));
        assertTrue(tab.titles().contains("Plan"));
        assertEquals(View.VISIBLE, tab.fragment.getView().findViewById(R.id.cl_success_prompt).getVisibility());
        NoteRefreshHeader header = (NoteRefreshHeader) tab.list().getChildAt(0);
        assertNotEquals(IRefreshHeader.STATE_REFRESHING, header.getState());
    }

    /** With auto sync on, a new install shows the server's notes once the sync service is bound. */
    @Test
    public void aNewInstallShowsTheServersNotesWithoutAPull() throws Exception {
        tab.signIn();
        tab.addServerNote("n-remote", "From the web", "written elsewhere");
        tab.session.getUserLocalSetDao().insertOrReplace(new SyncStateEntity(NoteTabFixture.PHONE, 0, 0, 0));

        tab.open();
        tab.driver.settle(5000);
        assertEquals(Arrays.asList("From the web"), tab.titles());
    }

    /** The first start of this version shows the guide over the notes tab, and only once. */
    @Test
    public void theFirstStartShowsTheGuide() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("main_guide_have_show_function_guide_show_version_code").commit();
        tab.open();

        assertTrue(tab.driver.screenTexts().contains(tab.main.getString(R.string.note_guide_1_text)));
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("main_guide_have_show_function_guide_show_version_code", null));
    }

    /** A new notebook, and two notes moved into it from select mode. */
    @Test
    public void createsANotebookAndMovesTwoNotesIntoIt() throws Exception {
        tab.addNote("n1", "Plan", tab.defaultBook(), 3000L, 3000L);
        tab.addNote("n2", "Budget", tab.defaultBook(), 2000L, 2000L);
        tab.addNote("n3", "Shopping", tab.defaultBook(), 1000L, 1000L);
        tab.open();

        tab.click(tab.fragment.getView(), R.id.txt_title);
        tab.clickDialog(R.id.img_add);
        ((TextView) tab.dialogView(R.id.edt_input)).setText("Trips");
        tab.driver.click(tab.main.getString(R.string.dialog_input_btn_confirm));
        assertEquals(1, tab.session.getNoteBookDao().queryBuilder()
                .where(TbNoteBookDao.Properties.Text.eq("Trips")).count());

        tab.fragment.presenter.onItemLongPress(0);
        ((CheckBox) tab.row("Budget").findViewById(R.id.chk_select)).setChecked(true);
        tab.click(tab.main.getWindow().getDecorView(), R.id.cl_move);
        tab.layoutDialogs();
        tab.driver.click("Trips");

        String trips = Md5Utils.md5("Trips");
        assertEquals(trips, tab.ref("n1").getNotebookId());
        assertEquals(trips, tab.ref("n2").getNotebookId());
        assertEquals(tab.defaultBook(), tab.ref("n3").getNotebookId());
        assertEquals(1, tab.stored("n1").getNotestatus());
    }

    /** A renamed notebook keeps its name and its notes through the next sync. */
    @Test
    public void aRenamedNotebookKeepsItsNameThroughTheNextSync() throws Exception {
        tab.signIn();
        tab.open();
        tab.fragment.presenter.hideLoading();
        ((TextView) tab.dialogView(R.id.edt_input)).setText("Work");
        tab.clickDialog(R.id.btn_confirm);
        tab.addNewNote("n1", "Plan", Md5Utils.md5("Work"), 1000L, 1000L);
        tab.pull();

        tab.fragment.presenter.showNoteBook(tab.noteBookManager().getNoteBookById(Md5Utils.md5("Work"), false));
        tab.layoutDialogs();
        ((TextView) tab.dialogView(R.id.edt_input)).setText("Trips");
        tab.clickDialog(R.id.btn_confirm);
        tab.pull();

        String trips = Md5Utils.md5("Trips");
        assertNull(tab.noteBookManager().getNoteBookById(Md5Utils.md5("Work"), false));
        assertEquals(trips, tab.ref("n1").getNotebookId());
        assertEquals(trips, tab.server().notebookOf(NoteTabFixture.PHONE, "n1"));
    }

    /** A pinned note goes first; a deleted note leaves the list and waits for the server. */
    @Test
    public void pinsANoteAndDeletesAnother() throws Exception {
        tab.addNote("n1", "Plan", tab.defaultBook(), 1000L, 3000L);
        tab.addNote("n2", "Budget", tab.defaultBook(), 2000L, 2000L);
        tab.addNote("n3", "Shopping", tab.defaultBook(), 3000L, 1000L);
        tab.open();

        tab.click(tab.row("Shopping"), R.id.ibtn_top);
        assertEquals(Arrays.asList("Shopping", "Budget", "Plan"), tab.titles());
        assertEquals("1", tab.stored("n3").getTopmost());

        tab.click(tab.row("Budget"), R.id.ibtn_delete);
        tab.driver.click(tab.main.getString(R.string.note_delete_confirm_btn));
        assertEquals(Arrays.asList("Shopping", "Plan"), tab.titles());
        assertEquals(2, tab.stored("n2").getNotestatus());
        assertNull(tab.ref("n2"));
        assertFalse(tab.titles().contains("Budget"));
        assertTrue(tab.driver.latestToast().contains(tab.main.getString(R.string.note_delete_success_prompt)));
    }
}
