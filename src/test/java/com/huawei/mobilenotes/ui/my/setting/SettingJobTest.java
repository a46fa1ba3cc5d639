/*
 * Drives the settings screen from the my tab and checks that each switch takes effect outside the
 * screen. The effects checked are a server parameter, the notification manager, the local database
 * and a logout dialog. Each test signs in with its own number, opens SettingActivity through
 * openSettings and reads switches through sw.
 */
package com.huawei.mobilenotes.ui.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.my.MyJobs;
import com.huawei.mobilenotes.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings switches, opened from the my tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class SettingJobTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.stop();
    }

    private void openSettings(String phone) throws Exception {
        MyJobs.openMyTab(driver, phone);
        driver.step("tap:cl_my_setting");
        assertEquals(SettingActivity.class, driver.current().getClass());
    }

    /**
     * Looks the view up by its id name and casts it to CompoundButton, so isChecked can be read; a
     * view of another type fails here with a ClassCastException.
     */
    private CompoundButton sw(String idName) {
        return (CompoundButton) driver.view(idName);
    }

    /** A new account: the server gives it the SMS reminder parameter, switched off. */
    @Test
    public void turningTheSmsReminderOnReachesTheServer() throws Exception {
        openSettings("13800000061");

        MyJobs.tap(sw("sc_sms_remind"));
        // Turning the reminder on opens a dialog, and only its confirm button sends the change.
        MyJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));

        // The server update is asynchronous, so the test polls until SEND_ONLINE_SMS reads "1".
        MyJobs.waitFor(() -> "1".equals(MyJobs.serverParam(driver, "SEND_ONLINE_SMS")));
        assertTrue(sw("sc_sms_remind").isChecked());
    }

    @Test
    public void cancellingTheSmsDialogLeavesTheReminderOff() throws Exception {
        openSettings("13800000062");

        MyJobs.tap(sw("sc_sms_remind"));
        MyJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));

        assertFalse(sw("sc_sms_remind").isChecked());
        // Cancelling must undo the switch's own toggle and leave the parameter at the "0" a new
        // account gets.
        assertEquals("0", MyJobs.serverParam(driver, "SEND_ONLINE_SMS"));
    }

    @Test
    public void shortcutAndCloudSyncSwitchesTakeEffect() throws Exception {
        openSettings("13800000063");
        NotificationManager manager = (NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE);

        CompoundButton shortcut = sw("sc_notification_bar_shortcut");
        // The notification shortcut starts on, so the first tap turns it off.
        assertTrue(shortcut.isChecked());
        MyJobs.tap(shortcut);
        // Switched off, the shortcut's notification is gone (0 shown); the second tap brings back
        // exactly one.
        assertEquals(0, shadowOf(manager).size());
        MyJobs.tap(shortcut);
        assertEquals(1, shadowOf(manager).size());

        MyJobs.tap(sw("sc_cloud_syn"));
        // Opens its own session on the app's database file, named after the package plus ".db",
        // and loads this user's local settings row; one tap on cloud sync must store isautosync as
        // 1.
        assertEquals(1, new DaoMaster(new UpgradeHelper(driver.app(), driver.app().getPackageName() + ".db")
                .getWritableDb()).newSession().getUserLocalSetDao().load("13800000063").getIsautosync());
    }

    @Test
    public void logoutWhileARecordingConvertsOffersToStopTheConversion() throws Exception {
        openSettings("13800000064");
        ((NoteApplication) driver.app()).setConvertingRecord(true);

        // The converting flag was set just before this tap, so logout has to ask first.
        MyJobs.tap(driver.view("btn_logout"));

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_message);
        assertEquals(driver.app().getString(R.string.my_cancel_convert_dialog), message.getText().toString());
        // The dialog only offers to stop the conversion: the user is still marked logged in until
        // it is answered.
        assertTrue(new PreferenceHelper(driver.app()).getBoolean("is_logined"));
    }
}
