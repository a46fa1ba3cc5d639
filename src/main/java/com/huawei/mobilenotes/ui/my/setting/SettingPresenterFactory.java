package com.huawei.mobilenotes.ui.my.setting;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;

/**
 * Builds a SettingPresenter from seven providers given in the constructor's argument order.
 */
public final class SettingPresenterFactory implements a.b.c_2 {
	/**
	 * Providers are stored as given and called only in newInstance.
	 */
	private final javax.a.a_2<SettingActivity> activityProvider;
	private final javax.a.a_2<NoteApplication> applicationProvider;
	private final javax.a.a_2<PreferenceHelper> preferencesProvider;
	private final javax.a.a_2<DaoSession> daoSessionProvider;
	private final javax.a.a_2<NoteApi> noteApiProvider;
	private final javax.a.a_2<NoteBookManager> noteBookManagerProvider;
	private final javax.a.a_2<NotificationHelper> notificationHelperProvider;
	
	public SettingPresenterFactory(javax.a.a_2<SettingActivity> activityProvider, 
	javax.a.a_2<NoteApplication> applicationProvider, 
	javax.a.a_2<PreferenceHelper> preferencesProvider, 
	javax.a.a_2<DaoSession> daoSessionProvider, 
	javax.a.a_2<NoteApi> noteApiProvider, 
	javax.a.a_2<NoteBookManager> noteBookManagerProvider, 
	javax.a.a_2<NotificationHelper> notificationHelperProvider) {
		this.activityProvider= activityProvider;
		this.applicationProvider= applicationProvider;
		this.preferencesProvider= preferencesProvider;
		this.daoSessionProvider= daoSessionProvider;
		this.noteApiProvider= noteApiProvider;
		this.noteBookManagerProvider= noteBookManagerProvider;
		this.notificationHelperProvider= notificationHelperProvider;
	}
	
	/**
	 * Static form of the constructor. It takes the same seven providers in the same order.
	 */
	public static SettingPresenterFactory create(javax.a.a_2<SettingActivity> activityProvider, 
	javax.a.a_2<NoteApplication> applicationProvider, 
	javax.a.a_2<PreferenceHelper> preferencesProvider, 
	javax.a.a_2<DaoSession> daoSessionProvider, 
	javax.a.a_2<NoteApi> noteApiProvider, 
	javax.a.a_2<NoteBookManager> noteBookManagerProvider, 
	javax.a.a_2<NotificationHelper> notificationHelperProvider) {
		return new SettingPresenterFactory(activityProvider, 
		applicationProvider, 
		preferencesProvider, 
		daoSessionProvider, 
		noteApiProvider, 
		noteBookManagerProvider, 
		notificationHelperProvider);}
	
	/**
	 * Calls every provider again and builds a new presenter, so repeated calls never share one
	 * instance.
	 */
	public SettingPresenter newInstance() {
		return new SettingPresenter(activityProvider.b(), applicationProvider.b(), preferencesProvider.b(), daoSessionProvider.b(), noteApiProvider.b(), noteBookManagerProvider.b(), notificationHelperProvider.b());
	}
	
	/**
	 * Delegates to newInstance, so each call returns a fresh SettingPresenter.
	 */
	@Override
	public Object b() {
		return newInstance();
	}
}
