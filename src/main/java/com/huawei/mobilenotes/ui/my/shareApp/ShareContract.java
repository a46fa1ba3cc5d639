/*
 * Pairs a share presenter, which builds a QR code bitmap, checks for target apps and sends shares,
 * with a view interface that declares no methods.
 */
package com.huawei.mobilenotes.ui.my.shareApp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.mobilenotes.ui.base.Callback;

public interface ShareContract {

  interface Presenter extends Callback<View2> {

    Bitmap createQrCode(Context context, int width, int height);

    boolean isWeChatInstalled();

    void shareToWeChat();

    void shareToWeChatMoments();

    boolean isWeiboInstalled(Context context);

    void shareToWeibo();

    void shareToQQ(Activity context);

    void shareBySms();
  }

  interface View2 {
  
  }
}
