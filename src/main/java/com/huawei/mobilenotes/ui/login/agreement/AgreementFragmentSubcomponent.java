/*
 * Declares the Dagger Android injector type for AgreementFragment and the abstract builder base it
 * uses.
 */
package com.huawei.mobilenotes.ui.login.agreement;

import dagger.android.AndroidInjector;

public abstract class AgreementFragmentSubcomponent {
    public interface FragmentSubcomponent extends AndroidInjector<AgreementFragment> {
        abstract class BaseBuilder extends AndroidInjector.Builder<AgreementFragment> {
        }
    }
}
