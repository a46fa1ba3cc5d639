/*
 * Builds a LockfastSettingPresenter by pulling the host activity, preferences, database session
 * and API client from their providers. Each get() calls all four providers and constructs a new
 * presenter, so no instance is shared between calls.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LockfastSettingPresenter_Factory implements Factory<LockfastSettingPresenter> {

	private final Provider<LockfastSettingActivity> activityProvider;
	private final Provider<PreferenceHelper> preferencesProvider;
	private final Provider<DaoSession> daoSessionProvider;
	private final Provider<NoteApi> noteApiProvider;

	public LockfastSettingPresenter_Factory(
			Provider<LockfastSettingActivity> activityProvider,
			Provider<PreferenceHelper> preferencesProvider,
			Provider<DaoSession> daoSessionProvider,
			Provider<NoteApi> noteApiProvider) {
		this.activityProvider = activityProvider;
		this.preferencesProvider = preferencesProvider;
		this.daoSessionProvider = daoSessionProvider;
		this.noteApiProvider = noteApiProvider;
	}

	/**
	 * Argument order matches the presenter constructor: activity, preferences, session, then API
	 * client.
	 */
	@Override
	public LockfastSettingPresenter get() {
		return new LockfastSettingPresenter(activityProvider.get(), preferencesProvider.get(),
				daoSessionProvider.get(), noteApiProvider.get());
	}

	/**
	 * Static entry point equal to calling the constructor; the factory holds no state beyond its
	 * providers.
	 */
	public static LockfastSettingPresenter_Factory create(
			Provider<LockfastSettingActivity> activityProvider,
			Provider<PreferenceHelper> preferencesProvider,
			Provider<DaoSession> daoSessionProvider,
			Provider<NoteApi> noteApiProvider) {
		return new LockfastSettingPresenter_Factory(activityProvider,
				preferencesProvider, daoSessionProvider, noteApiProvider);
	}
}
