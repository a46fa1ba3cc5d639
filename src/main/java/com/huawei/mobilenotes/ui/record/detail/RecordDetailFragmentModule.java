/*
 * Declares, with no code of its own, the AndroidInjector subcomponent and builder that inject
 * RecordDetailFragment.
 */
package com.huawei.mobilenotes.ui.record.detail;

import dagger.android.AndroidInjector;

public abstract class RecordDetailFragmentModule {
    public interface RecordDetailFragmentSubcomponent extends AndroidInjector<RecordDetailFragment> {
        abstract class Builder extends AndroidInjector.Builder<RecordDetailFragment> {
        }
    }
}
