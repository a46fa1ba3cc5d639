/*
 * Shows the share screen: a title bar whose left button triggers back navigation, a QR code image
 * built by the presenter, and four share entries, each forwarded to its own presenter method.
 */
package com.huawei.mobilenotes.ui.my.share;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.widget.TitleBar;

public class ShareFragment extends BaseFragment implements ShareView {

  @BindView(R.id.titlebar)
  TitleBar mTitleBar;

  @BindView(R.id.img_qr_code)
  ImageView mQrCodeImageView;

  /**
   * Set through setPresenter; initView dereferences it, so it must be set before initView runs.
   */
  private SharePresenter presenter;


  public static ShareFragment newInstance() {
    return new ShareFragment();
  }


  @Override
  public void setPresenter(SharePresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Returns false, so key events are not consumed here.
   */
  @Override
  protected boolean onKeyDown(int keyCode, KeyEvent event) {
    return false;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.share_frag;
  }

  @Override
  protected void initView() {
    mTitleBar.setOnTitleBarClickListener((buttonType, v) -> {
      if (buttonType == TitleBar.TitleBarButton.LEFT_BUTTON) {
        f().onBackPressed();
      }
    });
    // Asks for an 800 by 800 bitmap and shows it before start is called on the presenter.
    Bitmap bitmap = presenter.createQrCode(800, 800);
    mQrCodeImageView.setImageBitmap(bitmap);
    getPresenter().start();
  }

  @Override
  public boolean shouldInterceptBack() {
    return false;
  }

  public SharePresenter getPresenter() {
    return presenter;
  }

  /**
   * Any id outside the four cases falls through the switch and does nothing.
   */
  @OnClick({R.id.ll_sms, R.id.ll_wechat, R.id.ll_friend_group, R.id.ll_weibo})
  public void handleClick(View view) {
    switch (view.getId()) {
      case R.id.ll_wechat: {
        getPresenter().shareToWechat();
        break;
      }
      case R.id.ll_friend_group: {
        getPresenter().shareToFriendGroup();
        break;
      }
      case R.id.ll_weibo: {
        getPresenter().shareToWeibo();
        break;
      }
      case R.id.ll_sms: {
        getPresenter().shareBySms();
        break;
      }
    }
  }

  @Override
  public void v() {
    super.v();
  }
}
