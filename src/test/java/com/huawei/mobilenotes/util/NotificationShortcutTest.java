/*
 * Posts the app's ongoing notification under Robolectric, inflates its content view, clicks both
 * shortcut buttons and fires its content intent. Each started intent must carry the notification
 * action and its own category, and must resolve through the manifest's intent filters to
 * JumpActivity.
 */
package com.huawei.mobilenotes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.mobilenotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ongoing notification's shortcuts reach JumpActivity with their action and category.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationShortcutTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * resolveActivity goes through the declared intent filters, so this fails if JumpActivity
     * stops accepting this action together with the prefixed category.
     */
    private void assertOpensJump(Intent intent, String category) {
        assertNotNull(intent);
        assertEquals("com.huawei.mobilenotes.action.NOTE_NOTIFICATION", intent.getAction());
        assertTrue(intent.hasCategory("com.huawei.mobilenotes.category." + category));
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity takes " + category, info);
        assertEquals("com.huawei.mobilenotes.ui.jump.JumpActivity", info.activityInfo.name);
    }

    @Test
    public void shortcutButtonsAndTheNotificationOpenJumpActivity() throws Exception {
        new NotificationHelper(app).showAppNotification();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first notification the shadow manager recorded.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // apply() inflates the RemoteViews into a real view tree, with the buttons' pending
        // intents bound as click handlers. The FrameLayout serves only as parent for layout
        // parameters.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        content.findViewById(R.id.ibtn_new_text_note).performClick();
        // getNextStartedActivity() takes the oldest queued start, so idling after each click makes
        // every check see the intent of the click just before it.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensJump(shadowOf(app).getNextStartedActivity(), "NEW_TEXT_NOTE");

        content.findViewById(R.id.ibtn_new_recognize_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensJump(shadowOf(app).getNextStartedActivity(), "NEW_RECOGNIZE_NOTE");

        // send() can throw PendingIntent.CanceledException, which is why the test declares throws
        // Exception.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensJump(shadowOf(app).getNextStartedActivity(), "INVOKE_APP");
    }
}
