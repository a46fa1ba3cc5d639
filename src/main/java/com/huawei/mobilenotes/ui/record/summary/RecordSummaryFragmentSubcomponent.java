/*
 * Declares a Dagger AndroidInjector for RecordSummaryFragment, with an abstract builder base that
 * has no members.
 */
package com.huawei.mobilenotes.ui.record.summary;

import dagger.android.AndroidInjector;

public abstract class RecordSummaryFragmentSubcomponent {
  public interface Builder extends AndroidInjector<RecordSummaryFragment> {
    abstract class BaseBuilder
        extends AndroidInjector.Builder<RecordSummaryFragment> {
    }
  }
}
