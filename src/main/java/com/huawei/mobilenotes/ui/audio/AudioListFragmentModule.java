/*
 * Declares the Dagger AndroidInjector subcomponent, and its builder, that injects an
 * AudioListFragment.
 */
package com.huawei.mobilenotes.ui.audio;

import dagger.android.AndroidInjector;

public abstract class AudioListFragmentModule {
    public interface Subcomponent extends AndroidInjector<AudioListFragment> {
        public abstract class Builder extends AndroidInjector.Builder<AudioListFragment> {
        }
    }
}
