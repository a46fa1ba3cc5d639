/*
 * Pairs a view that shows a phone number, version text and storage usage with a presenter that the
 * view attaches to and that starts QR scanning.
 */
package com.huawei.mobilenotes.ui.my;

import com.huawei.mobilenotes.ui.base.Callback;

public interface MyContract {
    interface MyView {

        void showPhone(String phone, boolean offline, boolean showRedDot);

        void showVersion(boolean offline, String version);

        void showSpaceSize(String spaceSize, int spaceProgress);

        void showSpaceError(int resId);

    }

    interface MyPresenter extends Callback<MyView> {
        void scanQrCode();

    }
}
