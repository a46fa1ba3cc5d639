package com.huawei.mobilenotes.ui.record.summary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.huawei.mobilenotes.R;

/**
 * Steps on the summary screen.
 */
public final class RecordSummaryJobs {

    /** The menu's "save as note" with the title and text the screen shows. */
    public static void saveAsNote(FragmentActivity activity) {
        RecordSummaryFragment fragment = (RecordSummaryFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.framelayout);
        fragment.presenter.saveAndOpen(fragment.mSubtitle.getText(), fragment.mEditSummary.getText());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
