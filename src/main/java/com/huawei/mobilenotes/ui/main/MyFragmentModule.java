package com.huawei.mobilenotes.ui.main;

import com.huawei.mobilenotes.ui.my.MyFragment;

public abstract class MyFragmentModule {

    /**
     * Declares the subcomponent type for MyFragment. It and its Builder add no members.
     */
    public interface MyFragmentSubcomponent extends a.a.b_2<MyFragment> {

        abstract class Builder extends a.a.b_2.a_2<MyFragment> {
        }
    }
}
