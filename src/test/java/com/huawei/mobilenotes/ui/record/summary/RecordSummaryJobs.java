package com.huawei.mobilenotes.ui.record.summary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.mobilenotes.R;

/**
 * Steps on the summary screen.
 */
public final class RecordSummaryJobs {

    /** The title bar's more button opens the menu; its first row saves the summary as a note. */
    public static void saveAsNote(FragmentActivity activity) {
        activity.findViewById(R.id.ibtn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
        ViewGroup rows = menu.findViewById(R.id.rv_item);
        rows.getChildAt(0).findViewById(R.id.cl_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
