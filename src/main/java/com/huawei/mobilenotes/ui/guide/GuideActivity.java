/*
 * Hosts the guide screen. The first time its views are set up, it places a lazily injected guide
 * fragment into the framelayout container.
 */
package com.huawei.mobilenotes.ui.guide;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

import dagger.Lazy;

public class GuideActivity extends BaseActivity {

  /**
   * Assigned through GuideActivityInjector, and get() is called only when the container holds no
   * fragment.
   */
  Lazy<GuideFragment> fragmentInjector3;

  @Override
  protected int getLayoutId() {
    return R.layout.guide_act;
  }

  @Override
  protected void initViews() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    GuideFragment guideFragment = (GuideFragment) supportFragmentManager.findFragmentById(R.id.framelayout);
    // If a fragment is already present in the container, it is reused, so only the first setup
    // adds one.
    if (guideFragment == null) {
      guideFragment = fragmentInjector3.get();
      FragmentTransaction ft = supportFragmentManager.beginTransaction();
      ft.add(R.id.framelayout, guideFragment);
      ft.commit();
    }
  }
}
