/*
 * Stores a Lazy SettingFragment provider in SettingActivity's package-visible field, which
 * initViews later reads.
 */
package com.huawei.mobilenotes.ui.my.setting;

import dagger.Lazy;

public final class SettingActivityMembersInjector {
  public static void injectFragmentInjector(SettingActivity instance, Lazy<SettingFragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
