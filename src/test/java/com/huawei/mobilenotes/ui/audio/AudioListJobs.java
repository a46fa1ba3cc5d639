package com.huawei.mobilenotes.ui.audio;

import static org.junit.Assert.assertEquals;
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

    /** The title bar's picker entry opens the system file picker, which returns this file. */
    public static void pick(FragmentActivity activity, Uri uri) {
        activity.findViewById(R.id.txt_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("audio/*", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
