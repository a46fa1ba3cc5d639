package com.huawei.mobilenotes.ui.my;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.util.PreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Steps shared by the my-tab job tests: sign in and open the my tab, wait for server answers, and
 * read or set the signed-in account's user parameters on the note-server replacement.
 */
public final class MyJobs {

    private MyJobs() {
    }

    /** Signs in through the app (SMS code) and opens the my tab of MainActivity. */
    public static void openMyTab(AppDriver driver, String phone) throws Exception {
        driver.toLogin();
        driver.smsLogin(phone);
        driver.step("click:我的");
    }

    public static String text(AppDriver driver, String idName) {
        return ((TextView) driver.view(idName)).getText().toString();
    }

    /** Taps a view without following the activity it may start. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 15 s");
    }

    /** The server's value of one of the signed-in account's user parameters, or null. */
    public static String serverParam(AppDriver driver, String paramId) {
        try {
            for (JsonElement e : new JsonParser().parse(call(driver, "syncUserParamValues.do", "{}")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (paramId.equals(p.get("paramId").getAsString())) {
                    return p.get("value").getAsString();
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /** Sets one of the signed-in account's user parameters on the server. */
    public static void setServerParam(AppDriver driver, String paramId, String value) throws Exception {
        call(driver, "modifyUserParamValue.do",
                "{\"paramId\":\"" + paramId + "\",\"value\":\"" + value + "\",\"status\":1}");
    }

    private static String call(AppDriver driver, String api, String json) throws Exception {
        HttpURLConnection connection = driver.post(new PreferenceHelper(driver.app()).getString("app_number"), api, json);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
