/*
 * Declares the injector subcomponent and its builder, used to inject RemindRingFragment instances.
 */
package com.huawei.mobilenotes.ui.note.remind.ring;

import dagger.android.AndroidInjector;

public abstract class RemindRingModule {
    public interface RemindRingFragmentSubcomponent extends AndroidInjector<RemindRingFragment> {
        abstract class Builder extends AndroidInjector.Builder<RemindRingFragment> {
        }
    }
}
