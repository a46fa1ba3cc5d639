/*
 * Stores the lazily resolved FeedbackFragment provider in a FeedbackActivity's package-visible
 * field, which initViews reads later.
 */
package com.huawei.mobilenotes.ui.my.feedback;

import dagger.Lazy;

public final class FeedbackActivityMembersInjector {

    public static void injectFragmentProvider(FeedbackActivity instance,
                                              Lazy<FeedbackFragment> fragmentProvider) {
        instance.fragmentProvider = fragmentProvider;
    }
}
