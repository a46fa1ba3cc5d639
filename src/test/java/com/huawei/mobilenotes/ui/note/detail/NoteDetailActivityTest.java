package com.huawei.mobilenotes.ui.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.UpgradeHelper;

import org.greenrobot.greendao.database.Database;
import com.huawei.mobilenotes.ui.app.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J13: an HTML note opens read-only in the detail view.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailActivityTest {

    @Before
    public void signPackage() throws Exception {
        // as on a device, the installed package carries a signing certificate
        new AppDriver().signPackage();
    }

    @Test
    public void htmlNoteIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        Database db = new UpgradeHelper(app, app.getPackageName() + ".db").getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        TbNote note = new TbNote();
        note.setNoteId("h1");
        note.setTitle("Imported page");
        session.getNoteDao().insert(note);
        session.getNoteContentDao().insert(new NoteContentRecord(null, 0, "<h1>Hello</h1>", "Hello", "h1", "HTML"));
        db.close();

        Intent intent = new Intent(app, NoteDetailActivity.class).putExtra("com.huawei.mobilenotes.extra.NOTE_ID", "h1");
        NoteDetailActivity activity = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();

        WebView page = activity.findViewById(R.id.wv_note);
        assertEquals("<h1>Hello</h1>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void missingNoteClosesTheView() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NoteDetailActivity.class).putExtra("com.huawei.mobilenotes.extra.NOTE_ID", "none");
        NoteDetailActivity activity = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
