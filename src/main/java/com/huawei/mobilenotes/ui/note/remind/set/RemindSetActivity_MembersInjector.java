/*
 * Assigns the Lazy fragment provider straight into RemindSetActivity's package-private field, so
 * it must share that package.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import dagger.Lazy;

public final class RemindSetActivity_MembersInjector {
  public static void injectFragmentInjector(RemindSetActivity instance,
      Lazy<RemindSetFragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
