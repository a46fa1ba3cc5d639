package com.huawei.mobilenotes.ui.jump;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.login.LoginActivity;
import com.huawei.mobilenotes.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** External entries through JumpActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class JumpJobTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void openLinkWhileLoggedInShowsMeetings() throws Exception {
        driver.toLogin();
        driver.smsLogin("13800000041");
        // launch takes the activity's class name and the intent exactly as an outside app would
        // send it.
        driver.launch(JumpActivity.class.getName(),
                new Intent(Intent.ACTION_VIEW, Uri.parse("hbj://open/meeting")));
        driver.settle(15000);
        // JumpActivity forwards to another screen rather than staying current, so only the screen
        // reached after settling is checked.
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    @Test
    public void sharedTextWhileLoggedOutAsksForLogin() throws Exception {
        // toLogin is called without any login, so the app is logged out when the share arrives.
        driver.toLogin();
        driver.launch(JumpActivity.class.getName(),
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words"));
        driver.settle(15000);
        assertEquals(LoginActivity.class, driver.current().getClass());
    }
}
