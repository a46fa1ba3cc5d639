/*
 * Robolectric test of the agreement viewer. It starts the stub server through AppDriver and signs
 * the package, then launches AgreementActivity once for each page index from 0 to 2. Each time it
 * checks that the tv_agreement WebView loaded the matching file from android_asset and that this
 * asset opens and is not empty. tearDown stops the driver after the test.
 */
package com.huawei.mobilenotes.ui.login.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;

/** The agreement viewer shows each of its three pages from the app's assets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class AgreementJobTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void showsTheChosenPage() throws Exception {
        driver.startServer();
        driver.signPackage();
        // The position in this array is the value sent as the USER_AGREEMENT extra, so index 0
        // must stay privacy_policy.html, 1 the user agreement and 2 the other privacy policy.
        String[] pages = {"privacy_policy.html", "mobilenote_user_agreement.html", "MobileNote_Privacy_Policy.html"};
        for (int which = 0; which < pages.length; which++) {
            Intent intent = new Intent().putExtra("USER_AGREEMENT", which);
            driver.launch(AgreementActivity.class.getName(), intent);
            driver.settle(3000);
            WebView page = (WebView) driver.view("tv_agreement");
            assertEquals("file:///android_asset/" + pages[which], shadowOf(page).getLastLoadedUrl());
            try (InputStream in = driver.app().getAssets().open(pages[which])) {
                // read() returns -1 on an empty stream, so this proves the asset has at least one
                // byte, not only that it exists.
                assertTrue(in.read() >= 0);
            }
        }
    }
}
