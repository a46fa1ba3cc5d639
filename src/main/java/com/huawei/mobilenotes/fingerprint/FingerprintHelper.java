/*
 * Wraps FingerprintManager for one caller. The manager is fetched only on Android 6.0 and later;
 * below that it stays null and every check fails early. canAuthenticate runs its checks in a fixed
 * order and stores the reason for the first one that fails. authenticate reuses that check, then
 * starts a platform check under a fresh cancellation signal and translates each platform callback
 * into the matching AuthCallback method.
 */
package com.huawei.mobilenotes.fingerprint;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.huawei.mobilenotes.R;

/**
 * Fingerprint check over the platform's FingerprintManager (Android 6.0 and later): tells whether a
 * check can run (and why not) and runs one, reporting to an AuthCallback.
 */
public class FingerprintHelper {

    public interface AuthCallback {
        void onSucceeded();

        void onError(int errMsgId, String errString);

        /** A finger was read but not recognised. */
        void onFailed();

        void onHelp();

        void onCancelled();
    }

    private final Context context;
    private final FingerprintManager manager;
    /**
     * Signal of the most recent check. authenticate replaces it each time, and it is not cleared
     * when a check ends.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Reason for the last failed canAuthenticate call; null after a success and before the first
     * call.
     */
    private String errorMessage;

    private FingerprintHelper(Context context) {
        this.context = context;
        // The null branch keeps older systems from looking up a service that does not exist there.
        this.manager = isSupportedVersion()
                ? (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE) : null;
    }

    /**
     * Each call builds a new helper, so the signal and error message are never shared between
     * callers.
     */
    public static FingerprintHelper create(Context context) {
        return new FingerprintHelper(context);
    }

    public static boolean isSupportedVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * checkSelfPermission needs Android 6.0. It is only reached once manager is known to be
     * non-null, which holds only on those systems.
     */
    private boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasEnrolledFingerprints() {
        // The && chain stops at the first false value. A SecurityException from the manager also
        // gives false instead of propagating.
        try {
            return manager != null && hasPermission() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * False when the system, the permission, the sensor or an enrolled finger is missing; the
     * reason is then in getErrorMessage().
     */
    public boolean canAuthenticate() {
        // The order decides which reason is reported. A device with the permission but no sensor
        // passes the first two checks and stops at no_hardware.
        if (manager == null) {
            errorMessage = context.getString(R.string.fingerprint_error_unsupported);
            return false;
        }
        if (!hasPermission()) {
            errorMessage = context.getString(R.string.fingerprint_error_no_permission);
            return false;
        }
        if (!manager.isHardwareDetected()) {
            errorMessage = context.getString(R.string.fingerprint_error_no_hardware);
            return false;
        }
        if (!manager.hasEnrolledFingerprints()) {
            errorMessage = context.getString(R.string.fingerprint_error_none_enrolled);
            return false;
        }
        // Cleared so that a reason from an earlier failure does not outlive this success.
        errorMessage = null;
        return true;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Starts a check; an earlier one still running is cancelled first.
     */
    public void authenticate(final AuthCallback callback) {
        if (!canAuthenticate()) {
            // On failure no platform check starts; onError is called at once, on the caller's
            // thread, with -1 and the stored reason.
            callback.onError(-1, errorMessage);
            return;
        }
        // Cancels the previous check so that only one check runs per helper.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        cancellationSignal = new CancellationSignal();
        // No CryptoObject is passed, so a success only confirms that an enrolled finger matched;
        // it unlocks no key.
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancellation goes to onCancelled and every other code to onError. A null error
                // text stays null instead of becoming "null".
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    callback.onCancelled();
                } else {
                    callback.onError(errorCode, errString == null ? null : errString.toString());
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // The help code and text are dropped; the callback only learns that help was
                // offered.
                callback.onHelp();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that is not recognised does not end the check, so onFailed can fire
                // several times before a success or an error.
                callback.onFailed();
            }
        }, null);
    }
}
