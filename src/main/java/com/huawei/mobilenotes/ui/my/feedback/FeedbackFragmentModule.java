/*
 * Declares a Dagger subcomponent, with its builder, that supplies an AndroidInjector for
 * FeedbackFragment. The outer class only holds these nested types.
 */
package com.huawei.mobilenotes.ui.my.feedback;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

public abstract class FeedbackFragmentModule {

    @Subcomponent
    public interface FeedbackFragmentSubcomponent extends AndroidInjector<FeedbackFragment> {
        @Subcomponent.Builder
        public abstract static class Builder extends AndroidInjector.Builder<FeedbackFragment> {}
    }
}
