/*
 * Pairs the splash view, which can exit the app, show the privacy prompt, or move to the main,
 * guide or login screen with a jump packet, with a presenter that adds nothing to the base
 * Callback.
 */
package com.huawei.mobilenotes.ui.splash;

import com.huawei.mobilenotes.api.ResultCallback;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.base.Callback;

public interface SplashContract {
    // Defines the splash view interface.
    interface View2 {
        void exitApp();

        void navigateToMain(JumpPacket jumpPacket);

        void navigateToGuide(boolean isTokenExpired, JumpPacket jumpPacket);

        void navigateToLogin(boolean isTokenExpired, JumpPacket jumpPacket);

        /**
         * The callback receives the id of the dialog button that was pressed.
         */
        void showPrivacyDialog(ResultCallback callback);
    }
    
    // Defines the splash presenter interface.
    interface Presenter extends Callback<View2> {

    }
}
