/*
 * Stores a dispatching injector in BaseFragment's package-private field, which its
 * supportFragmentInjector() then returns.
 */
package com.huawei.mobilenotes.ui.base;

import dagger.android.DispatchingAndroidInjector;

public final class FragmentInjector
{
	public static void injectFragmentInjector(BaseFragment baseFragment, DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector)
	{
		baseFragment.fragmentInjector = fragmentInjector;
	}
}
