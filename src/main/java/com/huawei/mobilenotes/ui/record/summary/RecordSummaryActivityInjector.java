/*
 * Writes the lazy fragment provider straight into the activity's package-visible field. This must
 * happen before initViews calls get() on it.
 */
package com.huawei.mobilenotes.ui.record.summary;

import dagger.Lazy;

public final class RecordSummaryActivityInjector {
  public static void injectFragmentProvider(RecordSummaryActivity instance,
      Lazy<RecordSummaryFragment> fragmentProvider) {
    instance.fragmentProvider = fragmentProvider;
  }
}
