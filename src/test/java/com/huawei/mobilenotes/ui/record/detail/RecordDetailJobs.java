package com.huawei.mobilenotes.ui.record.detail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.huawei.mobilenotes.R;

/**
 * Steps on the recording detail screen.
 */
public final class RecordDetailJobs {

    /** Saves new text for the transcript line at index, as the edit popup's save does. */
    public static void editLine(FragmentActivity activity, int index, String text) {
        RecordDetailFragment fragment = (RecordDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.framelayout);
        fragment.presenter.updateEditItem(fragment.presenter.getEditItems().get(index), text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
