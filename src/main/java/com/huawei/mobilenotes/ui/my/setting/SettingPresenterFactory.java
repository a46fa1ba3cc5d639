/*
 * Dagger factory that builds a SettingPresenter from seven injected providers. It stores one
 * Provider per constructor argument. Each get() pulls a value from every provider and constructs a
 * new presenter, so this factory caches nothing. The static create method only wraps the
 * constructor.
 */
package com.huawei.mobilenotes.ui.my.setting;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;

public final class SettingPresenterFactory implements dagger.internal.Factory<SettingPresenter> {
	/**
	 * The providers appear in the same order as SettingPresenter's constructor parameters, and
	 * newInstance passes them in that order.
	 */
	private final javax.inject.Provider<SettingActivity> activityProvider;
	private final javax.inject.Provider<NoteApplication> applicationProvider;
	private final javax.inject.Provider<PreferenceHelper> preferencesProvider;
	private final javax.inject.Provider<DaoSession> daoSessionProvider;
	private final javax.inject.Provider<NoteApi> noteApiProvider;
	private final javax.inject.Provider<NoteBookManager> noteBookManagerProvider;
	private final javax.inject.Provider<NotificationHelper> notificationHelperProvider;
	
	public SettingPresenterFactory(javax.inject.Provider<SettingActivity> activityProvider, 
	javax.inject.Provider<NoteApplication> applicationProvider, 
	javax.inject.Provider<PreferenceHelper> preferencesProvider, 
	javax.inject.Provider<DaoSession> daoSessionProvider, 
	javax.inject.Provider<NoteApi> noteApiProvider, 
	javax.inject.Provider<NoteBookManager> noteBookManagerProvider, 
	javax.inject.Provider<NotificationHelper> notificationHelperProvider) {
		this.activityProvider= activityProvider;
		this.applicationProvider= applicationProvider;
		this.preferencesProvider= preferencesProvider;
		this.daoSessionProvider= daoSessionProvider;
		this.noteApiProvider= noteApiProvider;
		this.noteBookManagerProvider= noteBookManagerProvider;
		this.notificationHelperProvider= notificationHelperProvider;
	}
	
	/**
	 * Same effect as the constructor. It lets generated component code obtain the factory without
	 * calling new.
	 */
	public static SettingPresenterFactory create(javax.inject.Provider<SettingActivity> activityProvider, 
	javax.inject.Provider<NoteApplication> applicationProvider, 
	javax.inject.Provider<PreferenceHelper> preferencesProvider, 
	javax.inject.Provider<DaoSession> daoSessionProvider, 
	javax.inject.Provider<NoteApi> noteApiProvider, 
	javax.inject.Provider<NoteBookManager> noteBookManagerProvider, 
	javax.inject.Provider<NotificationHelper> notificationHelperProvider) {
		return new SettingPresenterFactory(activityProvider, 
		applicationProvider, 
		preferencesProvider, 
		daoSessionProvider, 
		noteApiProvider, 
		noteBookManagerProvider, 
		notificationHelperProvider);}
	
	/**
	 * Each call constructs a new presenter. Any scoping or reuse must be applied outside this
	 * factory.
	 */
	public SettingPresenter newInstance() {
		return new SettingPresenter(activityProvider.get(), applicationProvider.get(), preferencesProvider.get(), daoSessionProvider.get(), noteApiProvider.get(), noteBookManagerProvider.get(), notificationHelperProvider.get());
	}
	
	@Override
	public SettingPresenter get() {
		// Delegates to newInstance, so every get() returns a new presenter.
		return newInstance();
	}
}
