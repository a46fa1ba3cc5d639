/*
 * Drives the login screen through AppDriver steps, text commands such as click:TEXT,
 * type:ID=VALUE, tap:ID, check:ID, sms:ID=PHONE and back:. setUp brings each test to the login
 * screen before it starts. The tests check the screen they end on, the session saved in
 * preferences, survival of a rotation, and that no countdown thread outlives the screen. Each test
 * uses its own phone number.
 */
package com.huawei.mobilenotes.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collection;

/** Log in, register, reset the password: each ends on the main screen. A rotation keeps the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class LoginJobTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        driver.toLogin();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void smsLoginOpensMainWithTheSession() throws Exception {
        // After the SMS login the session is read back through PreferenceHelper; only the token's
        // presence is checked, since the test does not fix its value.
        driver.smsLogin("13800000021");
        assertEquals(MainActivity.class, driver.current().getClass());
        PreferenceHelper prefs = new PreferenceHelper(driver.app());
        assertTrue(prefs.getBoolean("is_logined"));
        assertEquals("13800000021", prefs.getString("app_number"));
        assertNotNull(prefs.getString("note_token"));
    }

    @Test
    public void registerThenPasswordLogin() throws Exception {
        // The password login uses exactly the account and password that register has just created.
        register("13800000022", "Secret123");
        passwordLogin("13800000022", "Secret123");
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    @Test
    public void resetThenLoginWithTheNewPassword() throws Exception {
        register("13800000023", "Secret123");
        // The step clicks the view showing this text, the forgot-password link, and the reset form
        // follows.
        driver.step("click:忘记密码");
        driver.step("type:edt_account=13800000023");
        driver.step("tap:login_text_get_code");
        // sms: fills the code field with the code for this phone; it only follows once
        // login_text_get_code has requested a code.
        driver.step("sms:edt_sms_code=13800000023");
        driver.step("type:edt_password=Changed456");
        driver.step("tap:btn_action");
        // Only the new password is tried; the test never checks that Secret123 is refused.
        passwordLogin("13800000023", "Changed456");
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    @Test
    public void rotatingTheLoginScreenKeepsTheAppRunning() throws Exception {
        // a rotation destroys the screen and makes it anew
        driver.current().recreate();
        driver.settle(3000);

        // ShadowProcess records a kill of the app's own process, which is how an exit during
        // recreation would show.
        assertFalse("the app was exited", ShadowProcess.wasKilled(Process.myPid()));
        Collection<Activity> resumed = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED);
        // Exactly one resumed activity means the recreated login screen replaced the old one
        // rather than being stacked beside it.
        assertEquals(1, resumed.size());
        Activity rotated = resumed.iterator().next();
        assertEquals(LoginActivity.class, rotated.getClass());
        assertFalse(rotated.isFinishing());
        // the login page shows again, its sign-in button with it
        View loginPage = ((LoginActivity) rotated).getSupportFragmentManager()
                .findFragmentByTag(LoginFragment.class.getSimpleName()).getView();
        assertTrue(loginPage.findViewById(R.id.btn_action).isShown());
    }

    @Test
    public void signingInAfterLeavingTheResetPageStopsItsCountdown() throws Exception {
        driver.step("click:忘记密码");
        driver.step("type:edt_account=13800000024");
        driver.step("tap:login_text_get_code");
        // Requesting a code starts the countdown; back leaves the reset page while that countdown
        // is still running.
        driver.step("back:");
        driver.smsLogin("13800000024");
        assertEquals(MainActivity.class, driver.current().getClass());
        driver.settle(1000);

        // java.util.Timer names its threads "Timer-" plus a number, so any such thread still alive
        // means a countdown was never cancelled.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse("a countdown outlives the login screen", thread.getName().startsWith("Timer-"));
        }
    }

    /**
     * Opens the form by its 注册 text, fills the phone, code and password, ticks the agreement and
     * submits.
     */
    private void register(String phone, String password) throws Exception {
        driver.step("click:注册");
        driver.step("type:edt_account=" + phone);
        driver.step("tap:login_text_get_code");
        driver.step("sms:edt_sms_code=" + phone);
        driver.step("type:edt_password=" + password);
        driver.step("check:checkbox_agreement");
        driver.step("tap:btn_action");
    }

    private void passwordLogin(String phone, String password) throws Exception {
        driver.step("type:edt_account=" + phone);
        driver.step("type:edt_password=" + password);
        // The agreement box is ticked again before submitting.
        driver.step("check:checkbox_agreement");
        driver.step("tap:btn_action");
    }
}
