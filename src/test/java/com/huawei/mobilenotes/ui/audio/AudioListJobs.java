package com.huawei.mobilenotes.ui.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.huawei.mobilenotes.R;

/**
 * Steps on the audio import screen.
 */
public final class AudioListJobs {

    /** The system file picker returns this file to the screen. */
    public static void pick(FragmentActivity activity, Uri uri) {
        AudioListFragment fragment = (AudioListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.framelayout);
        fragment.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
