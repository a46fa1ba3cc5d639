/*
 * Runs the launch flow under NoteApplication through AppDriver. A fresh start must show the
 * consent dialog; accepting stores the agreement flag and leads, after three guide swipes, to
 * login. Declining finishes the screen without setting the flag, and a signed-in user lands on
 * MainActivity.
 */
package com.huawei.mobilenotes.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.guide.GuideActivity;
import com.huawei.mobilenotes.ui.login.LoginActivity;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Launch, consent, guide, and the choice between login and main. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class SplashJobTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void firstStartAsksConsentThenGuideThenLogin() throws Exception {
        driver.start();
        // The first start must show a dialog containing the label that is clicked next.
        assertTrue(driver.dialogTexts().contains("同意"));
        driver.step("click:同意");
        assertTrue(new PreferenceHelper(driver.app()).getBoolean("is_accept_agreement_v326"));
        assertEquals(GuideActivity.class, driver.current().getClass());
        // Three swipes come before the guide's button is clicked.
        for (int i = 0; i < 3; i++) {
            driver.step("swipe:guide_viewpager");
        }
        driver.step("click:立即体验");
        assertEquals(LoginActivity.class, driver.current().getClass());
    }

    @Test
    public void declinedConsentExits() throws Exception {
        driver.start();
        driver.step("click:不同意");
        assertTrue(driver.current().isFinishing());
        // Declining must leave the agreement flag unset.
        assertTrue(!new PreferenceHelper(driver.app()).getBoolean("is_accept_agreement_v326"));
    }

    @Test
    public void loggedInStartOpensMain() throws Exception {
        // Signing in by SMS through the login screen sets up the state that the later splash
        // launch reads.
        driver.toLogin();
        driver.smsLogin("13800000011");
        driver.launch(SplashActivity.class.getName(), new Intent(Intent.ACTION_MAIN));
        // The long settle gives the splash screen time to move on to MainActivity.
        driver.settle(15000);
        assertEquals(MainActivity.class, driver.current().getClass());
    }
}
