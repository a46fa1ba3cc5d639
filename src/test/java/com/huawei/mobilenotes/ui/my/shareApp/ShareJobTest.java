/*
 * Checks the share screen reached from the my tab. The QR code image is decoded with ZXing, and
 * the SMS intent must both carry the same download address. The channels whose app is not
 * installed must answer with a toast instead.
 */
package com.huawei.mobilenotes.ui.my.shareApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.my.MyJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Share the app, opened from the my tab: QR code, SMS, and the channels whose app is missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class ShareJobTest {
    /**
     * The address both the QR code and the SMS text must contain.
     */
    private static final String DOWNLOAD = "https://notes.example/download/index.html";

    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.stop();
    }

    private void openShare(String phone) throws Exception {
        MyJobs.openMyTab(driver, phone);
        driver.step("tap:cl_my_share");
        assertEquals(ShareActivity.class, driver.current().getClass());
    }

    @Test
    public void qrCodeAndSmsCarryTheDownloadAddress() throws Exception {
        openShare("13800000101");

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) driver.view("img_qr_code")).getDrawable()).getBitmap();
        // Copies the bitmap into one ARGB int per pixel, row by row with a stride equal to the
        // width, which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white, then QRCodeReader reads the
        // code; the decode throws if it finds no code at all.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(DOWNLOAD, text);

        MyJobs.tap(driver.view("ll_sms"));
        // The SMS row starts an activity instead of sending; the shadow records that intent, so
        // the test can read it.
        Intent sms = shadowOf(driver.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // "smsto:" with no number leaves the recipient to the user; the address has to be in the
        // message body.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(DOWNLOAD));
    }

    @Test
    public void channelsWithoutTheirAppSayItIsMissing() throws Exception {
        openShare("13800000102");
        String missing = driver.app().getString(R.string.share_to_friend_app_not_exist_prompt);

        // WeChat and Weibo are checked against the same missing-app string resource.
        MyJobs.tap(driver.view("ll_wechat"));
        assertEquals(missing, driver.latestToast());
        MyJobs.tap(driver.view("ll_weibo"));
        assertEquals(missing, driver.latestToast());
        MyJobs.tap(driver.view("ll_qq"));
        // QQ gives another toast; only its fixed failure prefix is checked, because the rest of
        // the text may vary.
        assertTrue(driver.latestToast().startsWith("分享失败"));
    }
}
