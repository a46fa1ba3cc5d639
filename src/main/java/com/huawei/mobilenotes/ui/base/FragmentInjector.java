package com.huawei.mobilenotes.ui.base;

import a.a.h;

/**
 * Static setter for BaseFragment's package-private injector field. The value is stored as given.
 */
public final class FragmentInjector
{
	public static void injectFragmentInjector(BaseFragment baseFragment, h<android.support.v4.a.h> fragmentInjector)
	{
		baseFragment.fragmentInjector = fragmentInjector;
	}
}
