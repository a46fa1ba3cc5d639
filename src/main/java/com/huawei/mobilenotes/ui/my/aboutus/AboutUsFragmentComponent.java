/*
 * Declares the Dagger subcomponent and builder types through which an AndroidInjector injects
 * AboutUsFragment, and holds no logic of its own.
 */
package com.huawei.mobilenotes.ui.my.aboutus;

import dagger.android.AndroidInjector;

public abstract class AboutUsFragmentComponent {

    public interface AboutUsFragmentSubcomponent extends AndroidInjector<AboutUsFragment> {

        abstract class AboutUsFragmentSubcomponentBuilder extends AndroidInjector.Builder<AboutUsFragment> {
        }
    }
}
