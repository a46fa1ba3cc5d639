package com.huawei.mobilenotes.ui.record;

import dagger.Lazy;

/**
 * 此类向RecordActivity注入FragmentInjector对象.
 */
public final class RecordActivityInjector {
    /**
     * 注入FragmentInjector到RecordActivity.
     *
     * @param activity 目标Activity
     * @param fragmentInjector FragmentInjector
     */
    public static void injectFragmentInjector(RecordActivity activity, Lazy<RecordFragment>
            fragmentInjector) {
        // This must run before RecordActivity.initViews, which calls fragmentInjector9.get()
        // when the container is empty.
        activity.fragmentInjector9 = fragmentInjector;
    }

}
