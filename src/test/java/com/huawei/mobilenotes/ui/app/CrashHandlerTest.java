/*
 * Checks what happens when an uncaught exception reaches the process-wide default handler under
 * Robolectric. The exception must be handed on to the handler that NoteApplication keeps in its
 * private defaultExceptionHandler field, and by then SyncService must have been stopped and the
 * app must no longer report itself as in the foreground.
 */
package com.huawei.mobilenotes.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.mobilenotes.service.sync.SyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** An uncaught exception is logged, the sync service stopped and the default handler called. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class CrashHandlerTest {

    @Test
    public void crashIsHandedOnAfterCleanup() throws Exception {
        NoteApplication app = (NoteApplication) RuntimeEnvironment.getApplication();
        final Throwable[] seen = new Throwable[1];
        // The saved handler is swapped, through reflection, for a lambda that records the
        // exception in a one-element array, since a lambda cannot assign a local variable; the
        // hand-on is captured rather than reaching the handler saved at startup.
        Field saved = NoteApplication.class.getDeclaredField("defaultExceptionHandler");
        saved.setAccessible(true);
        saved.set(app, (Thread.UncaughtExceptionHandler) (t, e) -> seen[0] = e);

        RuntimeException crash = new RuntimeException("boom");
        // The current default handler is called directly on the test thread, so all of its work
        // finishes before the assertions run.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, seen[0]);
        // Robolectric's shadow application records each stopService request, and this reads the
        // next one back.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(SyncService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(app.isInForeground() == false);
    }
}
