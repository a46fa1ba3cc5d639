/*
 * Assigns the lazy fragment provider to the activity's package-visible field before the activity
 * builds its views.
 */
package com.huawei.mobilenotes.ui.note.remind.ring;

import dagger.Lazy;

public final class RemindRingActivityInjector {

    public static void injectFragmentInjector(final RemindRingActivity instance,
        final Lazy<RemindRingFragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }

}
