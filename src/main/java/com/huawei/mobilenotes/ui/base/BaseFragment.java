/*
 * Base fragment that inflates its layout once, binds it with ButterKnife, registers on RxBus, and
 * runs a lazyInit hook once per period of visibility. Visibility arrives through
 * setUserVisibleHint, onHiddenChanged and onResume (notifyVisible) and leaves through those hooks
 * and onPause (notifyInvisible). Going invisible clears the loaded state of this fragment and of
 * every BaseFragment below it, so the next visible period loads again. When visible, the fragment
 * and then its deepest visible BaseFragment descendant become the host BaseActivity's back-press
 * handler.
 */
package com.huawei.mobilenotes.ui.base;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.mobilenotes.rxbus.RxBus;

import java.util.List;

public abstract class BaseFragment extends com.trello.rxlifecycle2.components.support.RxFragment implements HasSupportFragmentInjector
{
	/**
	 * Returned by supportFragmentInjector() and set through FragmentInjector.
	 */
	DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector;

	protected abstract int getLayoutId();
	protected abstract void initViews();
	protected abstract boolean handleKeyUp(int keyCode, KeyEvent event);

	public abstract boolean handleBackPressed();

	protected View rootView;
	protected LayoutInflater layoutInflater;

	// Inflates the root view only once and keeps it for later calls.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			layoutInflater = inflater;
			rootView = inflater.inflate(getLayoutId(), container, false);
			unbinder = ButterKnife.bind(this, rootView);
			RxBus.getDefault().register(this);
			initViews();
			viewCreated = true;
			// A load requested before the view existed runs here; for example,
			// setUserVisibleHint(true) before onCreateView sets pendingLoad, and this call then
			// runs lazyInit once.
			if (pendingLoad) {
				pendingLoad = false;
				if (!dataLoaded) {
					dataLoaded = true;
					lazyInit();
				}
			}
		}
		return rootView;
	}

	private Unbinder unbinder;

	/**
	 * viewCreated means the root view exists, pendingLoad means the fragment became visible before
	 * that, and dataLoaded means lazyInit already ran in the current visible period.
	 */
	private boolean viewCreated;
	private boolean pendingLoad;
	private boolean dataLoaded;

	/**
	 * Returns the first BaseFragment child that is visible to the user, or null if the fragment
	 * isn't added or has no such child.
	 */
	private BaseFragment findVisibleChildFragment(BaseFragment fragment) {
		if (fragment.isAdded()) {
			List<android.support.v4.app.Fragment> children = fragment.getChildFragmentManager().getFragments();
			if (children != null && children.size() > 0) {
				for (android.support.v4.app.Fragment child : children) {
					if (child instanceof BaseFragment) {
						BaseFragment bf = (BaseFragment) child;
						if (bf.isVisibleToUser()) {
							return bf;
						}
					}
				}
			}
		}
		return null;
	}

	private void notifyVisible() {
		Activity activity = getActivity();
		BaseActivity baseActivity = null;
		if (activity instanceof BaseActivity) {
			baseActivity = (BaseActivity) activity;
		}

		// A fragment hosted outside a BaseActivity gets no lazy loading or back handling at all.
		if (baseActivity == null) {
			return;
		}

		baseActivity.setBackPressHandler(this);
		if (viewCreated) {
			if (!dataLoaded) {
				dataLoaded = true;
				lazyInit();
			}
		} else {
			pendingLoad = true;
		}

		BaseFragment visibleChild = findVisibleChildFragment(this);

		// Walks down the chain of visible descendants, each one overwriting the handler, so the
		// deepest becomes the back-press handler and each gets its own lazy load.
		while(visibleChild != null) {
			baseActivity.setBackPressHandler(visibleChild);
			if (visibleChild.viewCreated) {
				if (!visibleChild.dataLoaded) {
					visibleChild.dataLoaded = true;
					visibleChild.lazyInit();
				}
			} else {
				visibleChild.pendingLoad = true;
			}
			visibleChild = findVisibleChildFragment(visibleChild);
		}
	}

	private void notifyInvisible() {
		// Only a fragment that has loaded resets, but the reset then reaches every BaseFragment
		// descendant.
		if (dataLoaded) {
			dataLoaded = false;
			pendingLoad = false;
			resetChildLoadState(this);
		}
	}

	/**
	 * True only when this fragment and every ancestor are visible to the user; the casts require
	 * every ancestor to be a BaseFragment.
	 */
	private boolean isParentVisible() {
		if (!isVisibleToUser()) {
			return false;
		}
		BaseFragment parent = (BaseFragment) getParentFragment();
		while(parent != null) {
			if (!parent.isVisibleToUser()) {
				return false;
			}
			parent = (BaseFragment) parent.getParentFragment();
		}
		return true;
	}

	private void resetChildLoadState(BaseFragment fragment) {
		if (fragment.isAdded()) {
			List<android.support.v4.app.Fragment> children = fragment.getChildFragmentManager().getFragments();
			if (children != null && children.size() > 0) {
				for (android.support.v4.app.Fragment child : children) {
					if (child instanceof BaseFragment) {
						BaseFragment bf = (BaseFragment) child;
						if (bf.dataLoaded) {
							bf.dataLoaded = false;
							bf.pendingLoad = false;
						}
						// Recursion goes on even for a child that wasn't loaded, so loaded
						// grandchildren are still reset.
						resetChildLoadState(bf);
					}
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Injection precedes super.onAttach; a subclass can override shouldInject to skip it.
		if (shouldInject()) {
			AndroidSupportInjection.inject(this);
		}
		super.onAttach(activity);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			notifyVisible();
		} else {
			notifyInvisible();
		}
		super.onHiddenChanged(hidden);
	}

	protected boolean shouldInject() {
		return true;
	}

	/**
	 * Requires all five at once: added, inflated, resumed, not hidden and a true user-visible
	 * hint.
	 */
	public boolean isVisibleToUser() {
		return isAdded()
				&& rootView != null
				&& isResumed()
				&& !isHidden()
				&& getUserVisibleHint();
	}

	/**
	 * Subclass hook for loading data; empty by default.
	 */
	protected void lazyInit() {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Runs before super.setUserVisibleHint, so getUserVisibleHint still returns the old hint
		// during this call.
		if (isVisibleToUser) {
			notifyVisible();
		} else {
			notifyInvisible();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public AndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector() {
		return fragmentInjector;
	}

	@Override
	public void onResume() {
		// Resuming triggers a load only when the whole ancestor chain is visible.
		if (isParentVisible()) {
			notifyVisible();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		notifyInvisible();
		super.onPause();
	}

	// Releases the view bindings and the cached root view.
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		RxBus.getDefault().unregister(this);
		unbinder.unbind();
		// With rootView cleared, the next onCreateView inflates and binds again, while dataLoaded
		// keeps its value.
		rootView = null;
		viewCreated = false;
	}
}
