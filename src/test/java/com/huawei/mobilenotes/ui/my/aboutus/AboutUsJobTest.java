/*
 * Robolectric tests of About, reached from the my tab. openAbout signs in, can publish a release
 * named 9.9.9 with a three-byte file on the stub server, then taps About and asserts that
 * AboutUsActivity opened. The tests check the upgrade dialog and its download, the offline notice
 * that shows on opening, and the no-new-version message. Each waits with MyJobs.waitFor, because
 * the server answers arrive off the main thread.
 */
package com.huawei.mobilenotes.ui.my.aboutus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.my.MyJobs;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.widget.OfflineDialog;
import com.huawei.mobilenotes.widget.UpgradeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * About, opened from the my tab, checks the server for an upgrade and downloads it, and shows
 * its offline notice.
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
            // The release is published after sign-in but before About opens, so the check made on
            // opening already sees it.
            driver.server().publishRelease(9999, "9.9.9", "Faster sync", false, new byte[]{1, 2, 3});
        }
        driver.step("tap:cl_my_aboutus");
        assertEquals(AboutUsActivity.class, driver.current().getClass());
    }

    @Test
    public void anUpgradeOfferedByTheServerOpensTheUpgradeDialogAndDownloads() throws Exception {
        openAbout("13800000081", true);
        // the silent check on opening already names the new version (the red dot marks only an offline app)
        MyJobs.waitFor(() -> MyJobs.text(driver, "tv_check_update_version").contains("9.9.9"));

        MyJobs.tap(driver.view("cl_check_new_version"));

        // The cast fails the test when the latest dialog is not the upgrade dialog.
        UpgradeDialog upgrade = (UpgradeDialog) driver.latestDialog();
        assertTrue(upgrade.isShowing());

        // DownloadService, started at launch, stopped itself with nothing to do; the download starts it anew
        driver.tap(upgrade.findViewById(R.id.btn_download));
        driver.settle(5000);
        String checkFailure = driver.app().getString(R.string.dialog_upgrade_prompt_check_failure);
        TextView prompt = upgrade.findViewById(R.id.txt_prompt);
        // The download and the file check end by setting this prompt text, so the test waits for
        // it rather than relying on the fixed settle alone.
        MyJobs.waitFor(() -> checkFailure.contentEquals(prompt.getText()));
        // the server's file arrived whole; three bytes are no APK, so the check refuses it
        File apk = new File(FileUtils2.getApkDirPath(driver.app()), driver.app().getString(R.string.app_name) + "9.9.9.apk");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void theOfflineNoticeShownOnOpeningCanBeClosed() throws Exception {
        MyJobs.openMyTab(driver, "13800000083");
        // The notice is published after sign-in, so it is fetched when About opens rather than
        // earlier.
        driver.server().publishNotice(0, 0, "笔记即将下线", "本应用将停止服务，请及时备份笔记。", "",
                "我知道了", "下载新版", "https://storage.example/download/new");
        driver.step("tap:cl_my_aboutus");
        // The notice comes from a server request, so the test waits until it is the latest dialog.
        MyJobs.waitFor(() -> driver.latestDialog() instanceof OfflineDialog);
        OfflineDialog notice = (OfflineDialog) driver.latestDialog();

        View close = notice.findViewById(R.id.btn_cancel);
        // The close button must be visible before it is tapped, or the tap would not reach the
        // user's view.
        assertTrue(close.isShown());
        driver.tap(close);

        assertFalse(notice.isShowing());
    }

    @Test
    public void withoutANewerVersionTheCheckSaysSo() throws Exception {
        openAbout("13800000082", false);
        String none = driver.app().getString(R.string.my_about_us_no_new_version_prompt);
        // Waiting for the silent check on opening to finish ensures the tap below gets the same
        // answer.
        MyJobs.waitFor(() -> none.equals(MyJobs.text(driver, "tv_check_update_version")));

        MyJobs.tap(driver.view("cl_check_new_version"));

        // A tapped check with no newer version repeats the same message as a toast.
        assertEquals(none, driver.latestToast());
    }
}
