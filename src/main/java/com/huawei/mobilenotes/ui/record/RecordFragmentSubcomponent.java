/*
 * Declares the injector type and builder base the injection framework uses to inject
 * RecordFragment.
 */
package com.huawei.mobilenotes.ui.record;

public abstract class RecordFragmentSubcomponent {
  public interface Builder extends dagger.android.AndroidInjector<RecordFragment> {
    abstract class BuilderBase extends dagger.android.AndroidInjector.Builder<RecordFragment> {}
  }
}
