/*
 * Writes the lazy fragment provider into ShareActivity's package-visible field, which initViews
 * reads.
 */
package com.huawei.mobilenotes.ui.my.shareApp;

import dagger.Lazy;

public final class ShareActivity_MembersInjector  {
  public static void injectFragmentProvider(ShareActivity instance, Lazy<ShareFragment> fragmentProvider) {
    instance.fragmentProvider = fragmentProvider;
  }
}
