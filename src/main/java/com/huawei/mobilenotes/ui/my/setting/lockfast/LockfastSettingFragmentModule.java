package com.huawei.mobilenotes.ui.my.setting.lockfast;

public abstract class LockfastSettingFragmentModule {

    public interface LockfastSettingSubcomponent extends a.a.b_2<LockfastSettingFragment> {
        abstract class Builder extends a.a.b_2.a_2<LockfastSettingFragment> {
        }
    }
}
