/*
 * Looks up eight image views and an app-version text view in the splash layout and assigns them to
 * SplashFragment fields; unbind clears them again. No listeners are attached, so the only
 * reference kept here is the target.
 */
package com.huawei.mobilenotes.ui.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class SplashFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; unbind nulls it, and a later unbind call fails on that
   * null.
   */
  private SplashFragment mTarget;

  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.mTarget = target;

    // Each lookup is required: a missing id or a view of another type throws at once, naming the
    // field.
    target.mImgFish = Utils.findRequiredViewAsType(source, R.id.img_fish, "field 'mImgFish'", ImageView.class);
    target.mImgTextZuo = Utils.findRequiredViewAsType(source, R.id.img_text_zuo, "field 'mImgTextZuo'", ImageView.class);
    target.mImgTextZui = Utils.findRequiredViewAsType(source, R.id.img_text_zui, "field 'mImgTextZui'", ImageView.class);
    target.mImgTextDong = Utils.findRequiredViewAsType(source, R.id.img_text_dong, "field 'mImgTextDong'", ImageView.class);
    target.mImgTextNi = Utils.findRequiredViewAsType(source, R.id.img_text_ni, "field 'mImgTextNi'", ImageView.class);
    target.mImgTextDe = Utils.findRequiredViewAsType(source, R.id.img_text_de, "field 'mImgTextDe'", ImageView.class);
    target.mImgTextBi = Utils.findRequiredViewAsType(source, R.id.img_text_bi, "field 'mImgTextBi'", ImageView.class);
    target.mImgTextJi = Utils.findRequiredViewAsType(source, R.id.img_text_ji, "field 'mImgTextJi'", ImageView.class);
    target.mTxtAppVersion = Utils.findRequiredViewAsType(source, R.id.txt_app_version, "field 'mTxtAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashFragment target = this.mTarget;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mImgFish = null;
    target.mImgTextZuo = null;
    target.mImgTextZui = null;
    target.mImgTextDong = null;
    target.mImgTextNi = null;
    target.mImgTextDe = null;
    target.mImgTextBi = null;
    target.mImgTextJi = null;
    target.mTxtAppVersion = null;
  }
}
