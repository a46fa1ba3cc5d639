/*
 * Defines the guide presenter, whose route() chooses the next step, and the three view actions
 * that route() can call.
 */
package com.huawei.mobilenotes.ui.guide;

import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.base.Callback;

public interface GuideContract {
  interface GuidePresenter extends Callback<GuideView> {
    void route();
  }

  interface GuideView {
    void closeGuide();
    void navigateToMain(JumpPacket jumpPacket);
    void navigateToLogin(boolean isTokenExpired,JumpPacket jumpPacket);
  }
}
