/*
 * Writes the lazily built AgreementFragment provider into an AgreementActivity's package-private
 * field.
 */
package com.huawei.mobilenotes.ui.login.agreement;

import dagger.Lazy;

public final class AgreementActivityInjector {
    public static void injectFragmentInjector(AgreementActivity instance, Lazy<AgreementFragment> fragmentInjector5) {
        instance.fragmentInjector5 = fragmentInjector5;
    }
}
