/*
 * Declares both sides of the about screen: View2 lists the display calls a presenter can make, and
 * Presenter adds checkUpdate on top of a Callback bound to a View2.
 */
package com.huawei.mobilenotes.ui.my.aboutus;

import com.huawei.mobilenotes.api.note.response.QueryBoxInfoResponse;
import com.huawei.mobilenotes.api.note.response.UpgradeResponse;
import com.huawei.mobilenotes.ui.base.Callback;

public interface AboutUsContract {
    interface View2 {
        void showProgress(String message);

        void hideProgress();

        void showToast(int msgId);

        void showOfflineDialog(QueryBoxInfoResponse response);

        void showUpgradeDialog(UpgradeResponse.Data data);

        void showUpgradePrompt(boolean newVersion, String message, boolean urgentUpgrade);
    }

    interface Presenter extends Callback<View2> {
        /**
         * The fragment calls this with true when the user taps the check-new-version row.
         */
        void checkUpdate(boolean showPrompt);
    }
}
