/*
 * Checks two widget paths under Robolectric. A widget is created through the shadow
 * AppWidgetManager and its new-note view clicked, and a collection-row broadcast is handed
 * straight to NoteWidget4x3.onReceive. Each must start an intent with the widget action that
 * resolves through the manifest to JumpActivity, and the row path must carry the note id as an
 * extra.
 */
package com.huawei.mobilenotes.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.huawei.mobilenotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A widget button fires its PendingIntent towards JumpActivity with its action and category;
 * a list row reaches JumpActivity with the row's note id.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the full category name. A missing intent fails with a NullPointerException on
     * getAction() rather than an assertion message.
     */
    private void assertOpensJump(Intent intent, String category) {
        assertEquals("com.huawei.mobilenotes.action.NOTE_APP_WIDGET", intent.getAction());
        assertTrue(intent.hasCategory(category));
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity takes " + category, info);
        assertEquals("com.huawei.mobilenotes.ui.jump.JumpActivity", info.activityInfo.name);
    }

    @Test
    public void shortcutWidgetNewNoteButtonOpensJumpActivity() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The shadow manager builds the provider's widget from the given layout, and getViewFor
        // returns that view tree with its pending-intent clicks bound.
        int id = shadowOf(manager).createWidget(NoteWidget.class, R.layout.note_widget);
        shadowOf(manager).getViewFor(id).findViewById(R.id.img_new).performClick();
        // Idling lets the fired pending intent start its activity before the started-activity
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertOpensJump(shadowOf(app).getNextStartedActivity(), "com.huawei.mobilenotes.category.NEW_TEXT_NOTE");
    }

    @Test
    public void listRowOpensTheNote() {
        Intent row = new Intent(app, NoteWidget4x3.class);
        row.setAction("com.huawei.mobilenotes.action.COLLECTION_VIEW");
        row.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", "n42");
        // Calling onReceive directly skips broadcast delivery, so only the provider's handling of
        // this action and extra is exercised.
        new NoteWidget4x3().onReceive(app, row);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertOpensJump(started, "com.huawei.mobilenotes.category.NOTE_DETAIL");
        // The note id must be copied through unchanged from the broadcast to the started intent.
        assertEquals("n42", started.getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID"));
    }
}
