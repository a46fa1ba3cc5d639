package com.huawei.mobilenotes.ui.record;

/**
 * Declares the builder type used to inject RecordFragment instances.
 */
public abstract class RecordFragmentSubcomponent {
  public interface Builder extends a.a.b_2<RecordFragment> {
    abstract class BuilderBase extends a.a.b_2.a_2<RecordFragment> {}
  }
}
