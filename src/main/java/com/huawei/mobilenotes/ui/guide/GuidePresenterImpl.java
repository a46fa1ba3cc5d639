/*
 * Decides where the guide leads, using values fixed at construction: the saved is_logined
 * preference, the jump source, the token-expiry flag and the packet to forward.
 */
package com.huawei.mobilenotes.ui.guide;

import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.guide.GuideContract.GuidePresenter;
import com.huawei.mobilenotes.ui.guide.GuideContract.GuideView;

public class GuidePresenterImpl implements GuidePresenter {

  /**
   * Set by attachView and cleared by onComplete, and route() needs it set.
   */
  private GuideView view;

  private boolean isLogined = false;
  private int jumpFrom = 0;
  private boolean isTokenExpired = false;
  private JumpPacket jumpPacket;

  public GuidePresenterImpl(
          PreferenceHelper preferences,
          int jumpFrom,
          boolean isTokenExpired,
          JumpPacket jumpPacket)
  {
    // This is read only once, so a later change in login state is not seen by route().
    isLogined = preferences.getBoolean("is_logined");
    this.jumpFrom = jumpFrom;
    this.isTokenExpired = isTokenExpired;
    this.jumpPacket = jumpPacket;
  }

  @Override
  public void onComplete()
  {
      view = null;
    }

  @Override
  public void attachView(GuideView view)
  {
      this.view = view;
    }

  @Override
    public void route()
    {
        // Any nonzero jumpFrom only closes the guide. With 0, a user who is not logged in goes to
        // login, for example navigateToLogin(false, packet), and a logged-in user goes to main.
        if (jumpFrom == 0)
        {
            if (!isLogined)
            {
                view.navigateToLogin(isTokenExpired, jumpPacket);
            } else
            {
                view.navigateToMain(jumpPacket);
            }
        } else
        {
            view.closeGuide();
        }
    }
}
