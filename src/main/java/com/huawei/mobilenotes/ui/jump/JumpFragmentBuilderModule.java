package com.huawei.mobilenotes.ui.jump;

public abstract class JumpFragmentBuilderModule {
    /**
     * Subcomponent type and builder for injecting a JumpFragment. No members are declared here.
     */
    public interface JumpFragmentSubcomponent extends a.a.b_2<JumpFragment> {
        abstract class Builder extends a.a.b_2.a_2<JumpFragment> {
        }
    }
}
