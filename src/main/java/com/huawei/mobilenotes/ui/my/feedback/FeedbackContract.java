/*
 * Pairs the feedback screen's view callbacks for toasts, prompt and progress dialogs with a
 * presenter that takes a View2 through Callback and submits feedback.
 */
package com.huawei.mobilenotes.ui.my.feedback;

import com.huawei.mobilenotes.ui.base.Callback;

public interface FeedbackContract {

    interface View2 {
        void showToast(String message);

        void showPromptDialog(int message);

        void showProgressDialog(int message);

        void hideProgress();
    }

    interface Presenter extends Callback<View2> {

        void submitFeedback(String content, String contact);

    }

}
