/*
 * Checks through the notes tab that the locked box opens only with its password. The test signs
 * in, sets the password on the server and in the stored parameters, then adds one normal and one
 * boxed note. It then picks the box from the notebook list and types a wrong and then the right
 * password.
 */
package com.huawei.mobilenotes.ui.note;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.model.note.NoteBookManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * Locked notes from the notes tab: the locked box opens only with its password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NoteLockfastJobTest {
    private final NoteTabFixture tab = new NoteTabFixture();

    @After
    public void tearDown() {
        tab.close();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheBox() throws Exception {
        // signIn must run first, so the password request is sent as the signed-in user.
        tab.signIn();
        tab.setLockPassword("135790");
        tab.addNote("n1", "Plan", tab.defaultBook(), 1000L, 2000L);
        NoteSummaryEntity secret = tab.addNote("n2", "Secret", tab.defaultBook(), 1000L, 1000L);
        // Archived 2 boxes Secret, so at first only Plan is listed.
        secret.setArchived(2);
        tab.session.getNoteSummaryDao().update(secret);
        tab.open();
        assertEquals(Collections.singletonList("Plan"), tab.titles());

        // Tapping the fragment's title opens the dialog that lists the notebooks.
        tab.click(tab.fragment.getView(), R.id.txt_title);
        // The dialog's list rows exist only after a layout, so it is laid out before its box row
        // is clicked.
        tab.layoutDialogs();
        tab.driver.click(NoteBookManager.NOTE_BOOK_LOCKFAST_TEXT);
        ((TextView) tab.dialogView(R.id.edit_password_input)).setText("000000");
        // No confirm is tapped: setting the text and settling lets the check run, as the error tip
        // shows; a wrong password leaves the list as it was.
        tab.driver.settle(3000);
        assertEquals(tab.main.getString(R.string.lockfast_password_input_tip_error),
                ((TextView) tab.dialogView(R.id.txt_password_tip)).getText().toString());
        assertEquals(Collections.singletonList("Plan"), tab.titles());

        ((TextView) tab.dialogView(R.id.edit_password_input)).setText("135790");
        // With the right password the list changes to the box's contents, Secret only.
        tab.driver.settle(3000);
        assertEquals(Arrays.asList("Secret"), tab.titles());
    }
}
