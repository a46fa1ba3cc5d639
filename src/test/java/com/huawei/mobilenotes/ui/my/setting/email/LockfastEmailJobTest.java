package com.huawei.mobilenotes.ui.my.setting.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.my.MyJobs;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.Arrays;

/**
 * Bind the security email of the lock settings; finding the lock password needs one; the
 * fingerprint switch asks for the lock password before it turns on; a lock password removed on the
 * server shows as unset when the lock settings come back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class LockfastEmailJobTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.stop();
    }

    private void openEmailSetting(String phone, String lockPassword) throws Exception {
        driver.toLogin();
        driver.smsLogin(phone);
        if (lockPassword != null) {
            MyJobs.setServerParam(driver, "LOCKFAST_PASSWORD", lockPassword);
        }
        driver.launch(LockfastEmailSettingActivity.class.getName(), new Intent().putExtra("email", "email"));
        driver.settle(3000);
    }

    @Test
    public void bindingAnEmailStoresItOnTheServer() throws Exception {
        openEmailSetting("13800000091", null);

        MyJobs.tap(driver.view("tv_email_edit"));
        driver.type("et_email_input", "mailme@example.com");
        MyJobs.tap(driver.view("tv_email_commit"));

        MyJobs.waitFor(() -> "mailme@example.com".equals(MyJobs.serverParam(driver, "SECURITY_EMAIL")));
        // the bound address is shown masked
        MyJobs.waitFor(() -> "ma**me@example.com".equals(MyJobs.text(driver, "et_email_input")));
    }

    @Test
    public void anInvalidAddressIsRefusedBeforeAnyRequest() throws Exception {
        openEmailSetting("13800000092", null);

        MyJobs.tap(driver.view("tv_email_edit"));
        driver.type("et_email_input", "not an address");
        MyJobs.tap(driver.view("tv_email_commit"));

        assertEquals(driver.app().getString(R.string.lockfast_emaill_invaild_prompt), driver.latestToast());
        // as on a new account, no e-mail is bound
        assertEquals("", MyJobs.serverParam(driver, "SECURITY_EMAIL"));
    }

    @Test
    public void findingThePasswordWithoutAnEmailSaysNoneIsBound() throws Exception {
        // the find-password row shows only once a lock password is set
        openEmailSetting("13800000093", "1235");
        MyJobs.waitFor(() -> driver.current().findViewById(R.id.rl_lockfast_setting_find_pwd).isShown());

        MyJobs.tap(driver.view("rl_lockfast_setting_find_pwd"));

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_message);
        assertEquals(driver.app().getString(R.string.lockfast_email_unset_email_prompt), message.getText().toString());
    }

    @Test
    public void turningTheFingerprintSwitchOnAsksForTheLockPassword() throws Exception {
        driver.toLogin();
        driver.smsLogin("13800000094");
        MyJobs.setServerParam(driver, "LOCKFAST_PASSWORD", "1235");
        ShadowFingerprintManager fingerprints = org.robolectric.shadow.api.Shadow.extract(
                driver.app().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        // the fingerprint permission needs no prompt: a device grants it at install when the
        // manifest asks for it
        String[] requested = driver.app().getPackageManager().getPackageInfo(driver.app().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (Arrays.asList(requested).contains(Manifest.permission.USE_FINGERPRINT)) {
            shadowOf(driver.app()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        }
        driver.launch(LockfastSettingActivity.class.getName(), new Intent());
        driver.settle(3000);

        MyJobs.tap(driver.view("sc_fingerpring_unlock"));
        // the first time, a notice on what the switch does comes first
        MyJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));

        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.edit_password_input).isShown());
    }

    @Test
    public void aLockPasswordRemovedElsewhereShowsAsUnsetOnReturn() throws Exception {
        driver.toLogin();
        driver.smsLogin("13800000095");
        MyJobs.setServerParam(driver, "LOCKFAST_PASSWORD", "1235");
        driver.launch(LockfastSettingActivity.class.getName(), new Intent());
        driver.settle(3000);
        String change = driver.app().getString(R.string.lockfast_setting_change_password);
        MyJobs.waitFor(() -> change.equals(MyJobs.text(driver, "tv_set_password")));

        // another device removes the lock password while the e-mail screen is open over this one
        MyJobs.tap(driver.view("rl_lockfast_email_container"));
        driver.step("click:我知道了");
        assertEquals(LockfastEmailSettingActivity.class, driver.current().getClass());
        MyJobs.setServerParam(driver, "LOCKFAST_PASSWORD", "");
        driver.step("back:");

        assertEquals(LockfastSettingActivity.class, driver.current().getClass());
        String set = driver.app().getString(R.string.lockfast_setting_set_password);
        MyJobs.waitFor(() -> set.equals(MyJobs.text(driver, "tv_set_password")));
    }
}
