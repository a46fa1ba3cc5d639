/*
 * Binds the fragment's twelve view fields to views found by id under a root view, and clears them
 * again on unbind. The constructor looks up each view with findRequiredViewAsType, which throws if
 * the id is missing or the view has the wrong type. A layout change that drops or retypes any of
 * these ids therefore fails at bind time. unbind works only once: it nulls its target reference
 * first and then every bound field.
 */
package com.huawei.mobilenotes.ui.my.aboutus;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class AboutUsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and null afterwards marks the binding as used up.
   */
  private AboutUsFragment target;

  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_my_about_us_titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvWebUrl = Utils.findRequiredViewAsType(source, R.id.tv_my_about_us_pay_attention_to_us_content_web_url, "field 'mTvWebUrl'", TextView.class);
    target.mTvWebUrlWeiBoUrl = Utils.findRequiredViewAsType(source, R.id.tv_my_about_us_pay_attention_to_us_content_weibo_url, "field 'mTvWebUrlWeiBoUrl'", TextView.class);
    target.mTvEmailUrl = Utils.findRequiredViewAsType(source, R.id.tv_my_about_us_pay_attention_to_us_content_email_url, "field 'mTvEmailUrl'", TextView.class);
    target.mClCheckNewVersion = Utils.findRequiredViewAsType(source, R.id.cl_check_new_version, "field 'mClCheckNewVersion'", ConstraintLayout.class);
    target.mTxtAppName = Utils.findRequiredViewAsType(source, R.id.tv_my_about_us_app_name, "field 'mTxtAppName'", TextView.class);
    target.mTxtCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mTxtCurrentVersion'", TextView.class);
    target.mImgRedDot = Utils.findRequiredViewAsType(source, R.id.img_red_dot, "field 'mImgRedDot'", ImageView.class);
    target.mTxtUpgradePrompt = Utils.findRequiredViewAsType(source, R.id.tv_check_update_version, "field 'mTxtUpgradePrompt'", TextView.class);
    target.mTxtUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'mTxtUserAgreement'", TextView.class);
    target.mTxtUserPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_user_privacy, "field 'mTxtUserPrivacy'", TextView.class);
    target.mTxtUserService = Utils.findRequiredViewAsType(source, R.id.tv_user_service, "field 'mTxtUserService'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the first one nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views, so any view access such as showUpgradePrompt would
    // then hit null fields.
    target.mTitleBar = null;
    target.mTvWebUrl = null;
    target.mTvWebUrlWeiBoUrl = null;
    target.mTvEmailUrl = null;
    target.mClCheckNewVersion = null;
    target.mTxtAppName = null;
    target.mTxtCurrentVersion = null;
    target.mImgRedDot = null;
    target.mTxtUpgradePrompt = null;
    target.mTxtUserAgreement = null;
    target.mTxtUserPrivacy = null;
    target.mTxtUserService = null;
  }
}
