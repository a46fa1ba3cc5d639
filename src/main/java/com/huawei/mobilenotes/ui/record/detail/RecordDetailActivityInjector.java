/*
 * Assigns the activity's package-private fragment supplier from outside the class, which initViews
 * later reads through get.
 */
package com.huawei.mobilenotes.ui.record.detail;

import dagger.Lazy;

public final class RecordDetailActivityInjector {
    public static void setFragmentInjector(RecordDetailActivity instance, Lazy<RecordDetailFragment> fragmentInjector) {
        instance.fragmentInjector10 = fragmentInjector;
    }
}
