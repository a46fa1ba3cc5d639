/*
 * Shows a QR code and five share entries, forwarding each tap to the presenter. Its presenter,
 * host activity and application come from ShareFragment_MembersInjector and its views from
 * ShareFragment_ViewBinding, so both must run before initViews. The presenter is attached on every
 * resume and released on destroy.
 */
package com.huawei.mobilenotes.ui.my.shareApp;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.widget.TitleBar;

public class ShareFragment extends BaseFragment implements ShareContract.View2 {

  @BindView(R.id.titlebar)
  TitleBar mTitleBar;
  @BindView(R.id.img_qr_code)
  ImageView mQrCodeImageView;
  @BindView(R.id.ll_wechat)
  RelativeLayout mRlWeChatFriend;
  @BindView(R.id.ll_friend_group)
  RelativeLayout mRlWeChatFriendGroup;
  @BindView(R.id.ll_qq)
  RelativeLayout mRlQQ;
  @BindView(R.id.ll_weibo)
  RelativeLayout mRlWeibo;
  @BindView(R.id.ll_sms)
  RelativeLayout mRlSMS;
  @BindView(R.id.txt_my_invitation_reward)
  TextView mTxtInvitationReward;
  ShareContract.Presenter presenter;
  ShareActivity activity;
  NoteApplication application;

  @Override
  protected boolean handleKeyUp(int keyCode, KeyEvent event) {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_frag;
  }

  @Override
  protected void initViews() {
    mTitleBar.setOnTitleBarClickListener((index, view) -> onTitleBarClick(index, view));
    Bitmap bitmap;
    // The bitmap is 800 by 800 and built with the host activity as its Context.
    bitmap = presenter.createQrCode(activity, 800, 800);
    mQrCodeImageView.setImageBitmap(bitmap);
  }

  @Override
  public boolean handleBackPressed() {
    return false;
  }

  private void onTitleBarClick(int index, View v) {
    // Index 0 on the title bar finishes the host activity; other indexes do nothing.
    if (index == 0) {
      activity.finish();
    }
  }

  private void trackShareChannel(String channel) {
  }

  public void showToast(String message) {
    Toast.makeText(activity, message,
        Toast.LENGTH_SHORT).show();
  }

  @OnClick({R.id.ll_wechat, R.id.ll_weibo,
      R.id.ll_qq, R.id.ll_friend_group, R.id.ll_sms})
  public void handleClick(View view) {
    // Entries that need an installed app break out of the switch when it is missing, which reaches
    // the toast below. QQ and SMS call the presenter directly and never reach the toast, and an
    // unknown id returns silently.
    switch (view.getId()) {
      case R.id.ll_wechat:
        trackShareChannel("微信");
        if (presenter.isWeChatInstalled()) {
          presenter.shareToWeChat();
          return;
        }
        break;
      case R.id.ll_weibo:
        trackShareChannel("微博");
        if (presenter.isWeiboInstalled(activity)) {
          presenter.shareToWeibo();
          return;
        }
        break;
      case R.id.ll_qq:
        trackShareChannel("QQ");
        presenter.shareToQQ(activity);
        return;
      case R.id.ll_friend_group:
        trackShareChannel("朋友圈");
        if (presenter.isWeChatInstalled()) {
          presenter.shareToWeChatMoments();
          return;
        }
        break;
      case R.id.ll_sms:
        trackShareChannel("短信");
        presenter.shareBySms();
        return;
      default:
        return;
    }
    showToast(getString(R.string.share_to_friend_app_not_exist_prompt));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Attaches on each resume, not once, so the presenter receives repeated attachView calls over
    // the fragment's life.
    presenter.attachView(this);

  }

  @Override
  public void onDestroy() {
    // The presenter is released before the superclass tears down.
    presenter.onComplete();
    super.onDestroy();
  }
}
