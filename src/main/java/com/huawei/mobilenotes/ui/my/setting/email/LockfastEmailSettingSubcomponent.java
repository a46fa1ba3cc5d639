package com.huawei.mobilenotes.ui.my.setting.email;

public abstract class LockfastEmailSettingSubcomponent {

    /**
     * Builder adds no members; all its behaviour comes from its supertype.
     */
    public interface FragmentSubcomponent extends a.a.b_2<LockfastEmailSettingFragment> {

        abstract class Builder extends a.a.b_2.a_2<LockfastEmailSettingFragment> {

        }
    }
}
