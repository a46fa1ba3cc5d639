package com.huawei.mobilenotes.ui.my.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.my.MyJobs;
import com.huawei.mobilenotes.widget.OfflineDialog;
import com.huawei.mobilenotes.widget.UpgradeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J35: About, opened from the my tab, checks the server for an upgrade and shows its offline notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class AboutUsJobTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.stop();
    }

    private void openAbout(String phone, boolean newRelease) throws Exception {
        MyJobs.openMyTab(driver, phone);
        if (newRelease) {
            driver.server().publishRelease(9999, "9.9.9", "Faster sync", false, new byte[]{1, 2, 3});
        }
        driver.step("tap:cl_my_aboutus");
        assertEquals(AboutUsActivity.class, driver.current().getClass());
    }

    @Test
    public void anUpgradeOfferedByTheServerOpensTheUpgradeDialog() throws Exception {
        openAbout("13800000081", true);
        // the silent check on opening already names the new version (the red dot marks only an offline app)
        MyJobs.waitFor(() -> MyJobs.text(driver, "tv_check_update_version").contains("9.9.9"));

        MyJobs.tap(driver.view("cl_check_new_version"));

        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOfflineNoticeShownOnOpeningCanBeClosed() throws Exception {
        MyJobs.openMyTab(driver, "13800000083");
        driver.server().publishNotice(0, 0, "笔记即将下线", "本应用将停止服务，请及时备份笔记。", "",
                "我知道了", "下载新版", "https://storage.example/download/new");
        driver.step("tap:cl_my_aboutus");
        MyJobs.waitFor(() -> notice() != null);
        OfflineDialog notice = notice();

        View close = notice.findViewById(R.id.btn_cancel);
        assertTrue(close.isShown());
        MyJobs.tap(close);

        assertFalse(notice.isShowing());
    }

    private static OfflineDialog notice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof OfflineDialog && dialog.isShowing()) {
                return (OfflineDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void withoutANewerVersionTheCheckSaysSo() throws Exception {
        openAbout("13800000082", false);
        String none = driver.app().getString(R.string.my_about_us_no_new_version_prompt);
        MyJobs.waitFor(() -> none.equals(MyJobs.text(driver, "tv_check_update_version")));

        MyJobs.tap(driver.view("cl_check_new_version"));

        assertEquals(none, driver.latestToast());
    }
}
