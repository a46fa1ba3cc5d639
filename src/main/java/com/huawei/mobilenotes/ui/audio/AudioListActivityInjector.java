/*
 * Assigns the lazy fragment provider that the activity resolves when its container holds no
 * fragment.
 */
package com.huawei.mobilenotes.ui.audio;

import dagger.Lazy;

public final class AudioListActivityInjector {
    public static void injectFragmentInjector(AudioListActivity instance, Lazy<AudioListFragment> fragmentInjector2) {
        instance.fragmentInjector2 = fragmentInjector2;
    }
}
