/*
 * Robolectric tests of the my tab, each signing in through MyJobs.openMyTab with its own phone
 * number. The first test waits for the disk use fetched from the stub server, then checks the
 * masked phone number and two preference flags the app writes. The second shows that the scan
 * entry asks for the phone-state permission instead of opening the scanner, and that it opens
 * CaptureActivity once the permission is granted.
 */
package com.huawei.mobilenotes.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.evledex.scanlib.zxing.activity.CaptureActivity;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Account, disk use, user parameters and scan to log in, from MainActivity's my tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class MyTabJobTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void myTabShowsTheMaskedAccountAndTheServersDiskUse() throws Exception {
        MyJobs.openMyTab(driver, "13800000051");

        // The disk use arrives from the server on another thread, so waitFor runs the main looper
        // for up to 15 s until the text contains "2048M".
        MyJobs.waitFor(() -> MyJobs.text(driver, "txt_size").contains("2048M"));
        // Only the first three and last four digits stay visible: 13800000051 becomes 138****0051.
        assertEquals("138****0051", MyJobs.text(driver, "txt_phone"));
        PreferenceHelper prefs = new PreferenceHelper(driver.app());
        // The default is true, so this passes only if the app actually stored false, not when the
        // key is missing.
        assertFalse(prefs.getBoolean("is_full_disk_space", true));
        assertTrue(prefs.getBoolean("is_synced_user_param"));
    }

    @Test
    public void scanOpensTheScannerOnlyWithThePhoneStatePermission() throws Exception {
        MyJobs.openMyTab(driver, "13800000052");

        MyJobs.tap(driver.view("cl_my_scanning"));
        Intent next = shadowOf(driver.current()).getNextStartedActivity();
        // Passes when no activity was started or when the started one is not CaptureActivity; an
        // intent without a component counts as not the scanner.
        assertTrue(next == null || !CaptureActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        // The denied scan must have requested a permission with request code 5.
        assertEquals(5, shadowOf(driver.current()).getLastRequestedPermission().requestCode);

        shadowOf(driver.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // step follows the activity the tap starts, so current() becomes the scanner.
        driver.step("tap:cl_my_scanning");
        assertEquals(CaptureActivity.class, driver.current().getClass());
    }
}
