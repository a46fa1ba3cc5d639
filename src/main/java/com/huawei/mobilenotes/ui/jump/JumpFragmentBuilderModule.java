/*
 * Declares the Dagger Android subcomponent and builder through which a JumpFragment receives its
 * members.
 */
package com.huawei.mobilenotes.ui.jump;

public abstract class JumpFragmentBuilderModule {
    public interface JumpFragmentSubcomponent extends dagger.android.AndroidInjector<JumpFragment> {
        abstract class Builder extends dagger.android.AndroidInjector.Builder<JumpFragment> {
        }
    }
}
