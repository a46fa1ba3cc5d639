package com.huawei.mobilenotes.ui.app;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): starts the app under Robolectric as a device does, with the
 * real NoteApplication from the manifest and the note-server replacement on loopback, opens the
 * launcher (or -Dapp.screen=fully.qualified.Activity with -Dapp.extras=key=value,... as string
 * extras, a "b:"/"i:" prefix on the value for boolean/int), runs the steps given in
 * -Dapp.steps (click:TEXT;tap:ID;type:ID=VALUE;check:ID;swipe:ID;sms:ID=PHONE;wait:MS;allow:;back:) and prints what
 * the screen and its dialogs show after each of them. The device parts the host lacks come from Device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.Retriever.class, Device.Effect.class})
public class StartApp {
    private final AppDriver driver = new AppDriver();

    @Test
    public void start() throws Exception {
        driver.startServer();
        driver.signPackage();
        driver.serveBoundServices();
        Device.use();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String extras = System.getProperty("app.extras", "");
        for (String pair : extras.split(",")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                if (value.startsWith("b:")) {
                    intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
                } else if (value.startsWith("i:")) {
                    intent.putExtra(key, Integer.parseInt(value.substring(2)));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        driver.launch(System.getProperty("app.screen", "com.huawei.mobilenotes.ui.splash.SplashActivity"), intent);
        driver.settle(15000);
        driver.print(System.out);
        for (String step : System.getProperty("app.steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("-> " + step.trim());
                driver.step(step.trim());
                driver.print(System.out);
            }
        }
    }

    @After
    public void tearDown() {
        driver.stop();
    }
}
