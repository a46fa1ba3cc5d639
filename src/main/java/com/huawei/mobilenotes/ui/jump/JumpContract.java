/*
 * Pairs a navigation view with a presenter that parses the launch intent and, once the view
 * attaches, tells that view to show a toast, close, or open the login, splash or main screen.
 */
package com.huawei.mobilenotes.ui.jump;

import android.content.Intent;

import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.base.Callback;

public interface JumpContract {

    interface JumpView {
        void goToSplash();

        void closeActivity();

        void goToLogin(JumpPacket packet);

        void showToast(int resId);

        void goToMain(JumpPacket packet);

        void goToSplashWithPacket(JumpPacket packet);
    }

    interface JumpPresenter extends Callback<JumpView> {
        boolean handleIntent(Intent intent);
    }
}
