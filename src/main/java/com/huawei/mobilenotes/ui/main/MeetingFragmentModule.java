/*
 * Declares the AndroidInjector subcomponent and builder through which dagger-android injects
 * MeetingFragment instances.
 */
package com.huawei.mobilenotes.ui.main;

import com.huawei.mobilenotes.ui.meeting.MeetingFragment;

public abstract class MeetingFragmentModule {

    public interface MeetingFragmentSubcomponent extends dagger.android.AndroidInjector<MeetingFragment> {

        abstract class Builder extends dagger.android.AndroidInjector.Builder<MeetingFragment> {
        }
    }
}
