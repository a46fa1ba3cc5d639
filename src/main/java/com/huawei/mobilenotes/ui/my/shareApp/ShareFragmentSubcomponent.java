/*
 * Declares the injector type for ShareFragment with an abstract builder base; it holds no state or
 * logic.
 */
package com.huawei.mobilenotes.ui.my.shareApp;

import dagger.android.AndroidInjector;

public abstract class ShareFragmentSubcomponent {
    public interface Builder extends AndroidInjector<ShareFragment> {
        abstract class BaseBuilder extends AndroidInjector.Builder<ShareFragment> {}

    }
}
