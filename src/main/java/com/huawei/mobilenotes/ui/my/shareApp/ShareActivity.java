/*
 * Hosts the share screen's fragment in the framelayout container. initViews looks for an attached
 * fragment first, so a restored one is reused, and only otherwise takes one from the lazy
 * provider, which must be set before initViews runs.
 */
package com.huawei.mobilenotes.ui.my.shareApp;

import android.support.v4.app.FragmentManager;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

import dagger.Lazy;

public class ShareActivity extends BaseActivity {

  Lazy<ShareFragment> fragmentProvider;

  @Override
  protected int getLayoutId() {
    return R.layout.share_act;
  }

  @Override
  protected void initViews() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    ShareFragment shareFragment = (ShareFragment)
        fragmentManager.findFragmentById(R.id.framelayout);
    if (shareFragment == null) {
      // Create the fragment
       shareFragment = fragmentProvider.get();
      fragmentManager.beginTransaction().add(R.id.framelayout, shareFragment )
          .commit();
    }
  }

}
