/*
 * Robolectric tests of FingerprintHelper against the shadowed fingerprint manager. sensor() grants
 * the permission and reports hardware, so each test varies only enrollment before creating the
 * helper; every callback appends one word to calls, so the tests can assert which callbacks ran
 * and in what order.
 */
package com.huawei.mobilenotes.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.huawei.mobilenotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fingerprint unlock of the locked box rests on these: no check without an enrolled finger,
 * and the platform's verdict reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintHelperTest {

    /**
     * JUnit creates a new test instance for each test method, so this list starts empty every
     * time.
     */
    private final List<String> calls = new ArrayList<>();

    private final FingerprintHelper.AuthCallback callback = new FingerprintHelper.AuthCallback() {
        @Override
        public void onSucceeded() {
            calls.add("succeeded");
        }

        @Override
        public void onError(int errMsgId, String errString) {
            calls.add("error");
        }

        @Override
        public void onFailed() {
            calls.add("failed");
        }

        @Override
        public void onHelp() {
            calls.add("help");
        }

        @Override
        public void onCancelled() {
            calls.add("cancelled");
        }
    };

    private ShadowFingerprintManager sensor(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        return sensor;
    }

    @Test
    public void noCheckRunsWithoutAnEnrolledFinger() {
        Application app = RuntimeEnvironment.getApplication();
        sensor(app).setHasEnrolledFingerprints(false);
        FingerprintHelper helper = FingerprintHelper.create(app);

        assertFalse(helper.canAuthenticate());
        // The expected message comes from the app's string resource, not a literal.
        assertEquals(app.getString(R.string.fingerprint_error_none_enrolled), helper.getErrorMessage());
        // Even without an enrolled finger, authenticate must answer with exactly one onError and
        // nothing else.
        helper.authenticate(callback);
        assertEquals(1, calls.size());
        assertEquals("error", calls.get(0));
    }

    @Test
    public void theSensorsVerdictReachesTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager sensor = sensor(app);
        // One enrolled finger makes canAuthenticate true in this test.
        sensor.setDefaultFingerprints(1);
        FingerprintHelper helper = FingerprintHelper.create(app);

        assertTrue(helper.canAuthenticate());
        helper.authenticate(callback);
        // A failed attempt is queued before the success, fixing the expected order.
        sensor.authenticationFails();
        sensor.authenticationSucceeds();
        // Idling the main looper runs anything posted to it, so both results are recorded before
        // the order is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed", calls.get(0));
        assertEquals("succeeded", calls.get(1));
    }
}
