/*
 * Test helpers for Robolectric: one makes a service reachable through bindService, the other feeds
 * the microphone a synthetic signal. bind creates the service first and then registers its onBind
 * result for an intent naming the class, so a later bindService connects to that same instance.
 * playTone installs a source that later AudioRecord reads draw their samples from.
 */
package com.huawei.mobilenotes.service.record;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Makes bindService reach a real, created service, as on a device (Robolectric otherwise hands
 * the connection a null binder).
 */
public final class BoundServices {

    public static <T extends Service> T bind(Class<T> serviceClass) {
        Application app = RuntimeEnvironment.getApplication();
        // The service is built and run through onCreate before onBind is asked for its binder, and
        // the caller gets this same instance back to inspect.
        T service = Robolectric.buildService(serviceClass).create().get();
        Intent intent = new Intent(app, serviceClass);
        // The binder is fetched once here, so every matching bind receives the same object.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, serviceClass), service.onBind(intent));
        return service;
    }

    /** The microphone hears a 440 Hz tone at 16 kHz. */
    public static void playTone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across reads, so the next read carries on the wave from where the
            // last one stopped.
            private long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    // Amplitude 8000 fits in a short. For example, sample 4 gives 8000 * sin(2π *
                    // 440 * 4 / 16000) = 8000 * sin(0.691), which is about 5099.
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                }
                // The whole requested size is always filled, so no read comes back short.
                return size;
            }
        });
    }
}
