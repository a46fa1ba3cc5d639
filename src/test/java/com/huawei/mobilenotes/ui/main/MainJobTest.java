/*
 * Robolectric tests of the main screen after an SMS sign-in through AppDriver. Each test signs in
 * with its own phone number, which is also the key of its login-history row. The logout test reads
 * that row from the app's own database before and after logout from Settings. The token test
 * relaunches MainActivity with the refresh extra twice. The first time it runs against the running
 * stub server, and the second time against a freshly started server on the same port that holds no
 * session.
 */
package com.huawei.mobilenotes.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.LoginHistory;
import com.huawei.mobilenotes.greendao.TbLoginHistoryDao;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.stub.server.NoteServer;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.login.LoginActivity;
import com.huawei.mobilenotes.ui.my.MyJobs;
import com.huawei.mobilenotes.ui.my.setting.SettingActivity;
import com.huawei.mobilenotes.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The main screen with its four tabs, logout from Settings and the token refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class MainJobTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void mainShowsFourTabs() throws Exception {
        driver.toLogin();
        driver.smsLogin("13800000031");
        assertEquals(MainActivity.class, driver.current().getClass());
        // The four labels must appear in this order of tabs; the third, 会议纪要, is the one
        // MeetingTabJobsTest opens by index 2.
        for (String tab : new String[]{"笔记", "待办", "会议纪要", "我的"}) {
            assertTrue(tab, driver.screenTexts().contains(tab));
        }
    }

    @Test
    public void logoutFromSettingsClearsTheSession() throws Exception {
        driver.toLogin();
        driver.smsLogin("13800000032");
        // Opening the file named after the package plus ".db" gives the test the same database the
        // app writes its login history to.
        TbLoginHistoryDao history = new DaoMaster(new UpgradeHelper(driver.app(), driver.app().getPackageName() + ".db")
                .getWritableDb()).newSession().getLoginHistoryDao();
        String loginTime = history.load("13800000032").getLoginTime();
        driver.launch(SettingActivity.class.getName(), new Intent());
        driver.settle(3000);
        driver.step("tap:btn_logout");
        // The confirm button lives in the logout dialog, so it is tapped directly, and the long
        // settle lets the logout request and the return to LoginActivity finish.
        MyJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        driver.settle(15000);
        assertEquals(LoginActivity.class, driver.current().getClass());
        assertFalse(new PreferenceHelper(driver.app()).getBoolean("is_logined"));
        // the history keeps the login time and records the logout time
        history.detachAll();
        LoginHistory row = history.load("13800000032");
        assertFalse(row.isSuccess());
        assertEquals(loginTime, row.getLoginTime());
        // After logout the serverAddress column holds a number that, parsed as a long, must not be
        // earlier than the stored login time.
        assertTrue(Long.parseLong(row.getServerAddress()) >= Long.parseLong(loginTime));
    }

    @Test
    public void refreshedTokenIsStoredAndUnknownSessionLogsOut() throws Exception {
        driver.toLogin();
        driver.smsLogin("13800000033");
        PreferenceHelper prefs = new PreferenceHelper(driver.app());
        String token = prefs.getString("note_token");
        // This extra makes MainActivity refresh the session token when it starts.
        Intent intent = new Intent().putExtra("com.huawei.mobilenotes.extra.IS_UPDATE_TOKEN", true);
        driver.launch(MainActivity.class.getName(), intent);
        driver.settle(15000);
        assertEquals(MainActivity.class, driver.current().getClass());
        assertNotEquals(token, prefs.getString("note_token"));

        // A server that no longer knows the session answers the refresh with an expiry code.
        int port = Integer.parseInt(driver.server().address().replaceAll(".*:", ""));
        driver.server().stop();
        // The new server listens on the same port, so the app still reaches it, but it has no
        // record of the session.
        NoteServer fresh = NoteServer.start(port);
        try {
            driver.launch(MainActivity.class.getName(), intent);
            driver.settle(15000);
            assertEquals(LoginActivity.class, driver.current().getClass());
            assertFalse(prefs.getBoolean("is_logined"));
        } finally {
            // The finally block stops this server even when an assertion fails; tearDown only
            // stops the driver's own server.
            fresh.stop();
        }
    }
}
