/*
 * Sets the activity's package-private fragment provider field so that initViews can later fetch
 * the fragment through it.
 */
package com.huawei.mobilenotes.ui.my.aboutus;

import dagger.Lazy;

public final class AboutUsActivity_MembersInjector {
    public static void injectFragmentProvider(AboutUsActivity activity, Lazy<AboutUsFragment> fragmentProvider) {
        activity.fragmentProvider = fragmentProvider;
    }
}
