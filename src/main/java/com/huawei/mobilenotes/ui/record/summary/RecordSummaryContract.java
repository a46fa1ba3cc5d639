/*
 * Defines the two sides of the record-summary screen. View2 is what the presenter may call on the
 * fragment: fill the two fields, show the save prompt, read the launching intent, or toast.
 * Presenter receives the edited subtitle and content for saving, deleting, saving-and-opening and
 * sharing.
 */
package com.huawei.mobilenotes.ui.record.summary;

import android.content.Intent;

import com.huawei.mobilenotes.ui.base.Callback;

public interface RecordSummaryContract {
    interface View2 {
        void setSummary(String subTitle, String content);

        void showSaveDialog();

        Intent getActivityIntent();

        void showToast(String msg);
    }

    /**
     * The fragment hands itself over through attachView in onResume().
     */
    interface Presenter extends Callback<RecordSummaryContract.View2> {
        boolean saveSummary(CharSequence subTitle, CharSequence content);

        boolean deleteSummary();

        boolean saveAndOpen(CharSequence subTitle, CharSequence content);

        void shareSummary(CharSequence title, CharSequence content);
    }
}
