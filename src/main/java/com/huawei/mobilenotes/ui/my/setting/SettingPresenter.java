/*
 * A settings screen presenter that reads and writes one local settings row per user, keeps the
 * SEND_ONLINE_SMS user parameter in step between the local greenDAO table and the server, and runs
 * logout. loadSmsRemindState loads or creates the settings row held in syncState, which the toggle
 * setters then update, and it shows the cached SMS value before asking the server for fresh
 * values. setSmsRemind only sends a change after that server sync has succeeded. Network and
 * logout work runs on the io scheduler, reports on the main thread, and is bound to the view's
 * lifecycle by casting the view to BaseFragment, so the view must be one.
 */
package com.huawei.mobilenotes.ui.my.setting;

import io.reactivex.ObservableEmitter;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.ModifyUserParamValueRequest;
import com.huawei.mobilenotes.api.note.response.ModifyUserParamValueResponse;
import com.huawei.mobilenotes.api.note.response.SyncUserParamValuesResponse;
import com.huawei.mobilenotes.event.RecordConvertCloseEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.LoginHistory;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.greendao.TbNoteUserParamDao;
import com.huawei.mobilenotes.greendao.UserParamEntity;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.model.note.UserParam;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.service.widget.WidgetListUpdateService;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingPresenter implements SettingContract.SettingPresenter {

    /**
     * The user's local settings row, keyed by appNumber. For each flag, 0 means the option is on
     * and 1 means it is off. setSyncFlag and isSyncImmediately read it without creating it, so
     * another method must set it first.
     */
    private SyncStateEntity syncState;

    private boolean viewAttached = false;
    /**
     * True only after a successful server sync in loadSmsRemindState. setSmsRemind refuses changes
     * until then, and the view receives it alongside the switch value.
     */
    private boolean userParamSynced = false;
    /**
     * Last known SEND_ONLINE_SMS state; only the exact value "1" sets it to true.
     */
    private boolean smsRemindEnabled = false;
    /**
     * Set once a server sync succeeds. Together with loading, it makes loadSmsRemindState a no-op
     * after success or while a request is pending.
     */
    private boolean syncedFromServer = false;
    private boolean loading = false;
    /**
     * Set by the first logout call and not cleared here, so the presenter logs out at most once.
     */
    private boolean loggingOut = false;

    private SettingActivity activity;
    private NoteApplication application;
    private PreferenceHelper preferences;
    private DaoSession daoSession;
    private NoteApi noteApi;
    private NoteBookManager noteBookManager;
    private NotificationHelper notificationHelper;

    /**
     * Read once at construction. Clearing the preference in clearLocalData leaves this field with
     * the old number, which every query and the login-history lookup still use.
     */
    private String appNumber;

    private SettingContract.SettingView view;

    public SettingPresenter(SettingActivity activity, NoteApplication application,
                            PreferenceHelper preferences, DaoSession daoSession,
                            NoteApi noteApi, NoteBookManager noteBookManager,
                            NotificationHelper notificationHelper) {
        this.activity = activity;
        this.application = application;
        this.preferences = preferences;
        this.daoSession = daoSession;
        this.noteApi = noteApi;
        this.noteBookManager = noteBookManager;
        this.notificationHelper = notificationHelper;

        this.appNumber = preferences.getString("app_number");
    }

    @Override
    public void onComplete() {
        // Only drops the view reference. Pending subscriptions are disposed through the lifecycle
        // binding, not here.
        this.view = null;
    }

    @Override
    public void attachView(SettingContract.SettingView view) {
        this.view = view;
        if (!viewAttached) {

            viewAttached = true;
        }
    }

    @Override
    public void setSmsRemind(final boolean enabled) {
        // Before the first successful server sync the change is rejected. The failure toast is
        // shown and the stored state is pushed back so the switch reverts.
        if (!userParamSynced) {
            view.showToast(activity.getString(R.string.my_setting_sms_notice_open_close), false);
            view.setSmsRemindState(smsRemindEnabled, userParamSynced);
            return;
        }

        // The progress indicator is hidden in onComplete or onError, or in the branch where no
        // request can be built.
        view.showProgress("设置中...");

        // The request is null when this user has no local SEND_ONLINE_SMS row, for example when
        // the server sync returned an empty list.
        ModifyUserParamValueRequest request = buildModifyRequest(enabled);
        if (request != null) {
            noteApi.modifyUserParamValue(request)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                    .subscribe(new io.reactivex.observers.DisposableObserver<ModifyUserParamValueResponse>() {
                        @Override
                        public void onComplete() {
                            // onComplete runs after onNext, so this hides progress for both
                            // successful and unsuccessful responses.
                            view.hideProgress();
                        }

                        @Override
                        public void onNext(ModifyUserParamValueResponse response) {
                            if (response.isSuccess()) {
                                // Local state changes only after the server confirms the change.
                                smsRemindEnabled = enabled;
                                UserParam userParam = response.getData();

                                // 删除本地旧的短信提醒数据
                                daoSession.getNoteUserParamDao().queryBuilder()
                                        .where(TbNoteUserParamDao.Properties.UserPhone.eq(userParam.getUserPhone()), TbNoteUserParamDao.Properties.ParamId.eq(userParam.getParamId()))
                                        .buildDelete()
                                        .executeDeleteWithoutDetachingEntities();
                                // The delete above leaves cached entities in the DAO identity
                                // scope, so they are detached here to keep queries from returning
                                // the deleted row.
                                daoSession.getNoteUserParamDao().detachAll();

                                // The deleted row is replaced with the server's returned copy, so
                                // local oid, status and modify time match the server.
                                UserParamEntity userParamEntity = new UserParamEntity();
                                userParamEntity.setValue(userParam.getValue());
                                userParamEntity.setModifyTime(userParam.getModifyTime());
                                userParamEntity.setParamId(userParam.getParamId());
                                userParamEntity.setStatus(userParam.getStatus());
                                userParamEntity.setOid(userParam.getOid());
                                userParamEntity.setUserPhone(userParam.getUserPhone());
                                userParamEntity.setCreateTime(userParam.getCreateTime());

                                daoSession.getNoteUserParamDao().insert(userParamEntity);

                                view.setSmsRemindState(smsRemindEnabled, userParamSynced);

                                Map<String, String> loginArgs = new HashMap<>();
                                if (smsRemindEnabled) {
                                    loginArgs.put("result", "开启");
                                    view.showToast(activity.getString(R.string.my_sms_remind_open_success), false);
                                } else {
                                    loginArgs.put("result", "关闭");
                                    view.showToast(activity.getString(R.string.my_sms_remind_close_success), false);
                                }
                            } else {
                                // On an unsuccessful response the switch is reset to the previous
                                // value and the failure toast is shown.
                                view.setSmsRemindState(smsRemindEnabled, userParamSynced);
                                view.showToast(activity.getString(R.string.my_setting_sms_notice_open_close), false);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // onComplete does not follow an error, so progress is hidden here as
                            // well.
                            throwable.printStackTrace();
                            view.setSmsRemindState(smsRemindEnabled, userParamSynced);
                            view.showToast(activity.getString(R.string.my_setting_sms_notice_open_close), false);
                            view.hideProgress();
                        }
                    });
        } else {
            // With no local row to base a request on, nothing is sent and the switch is reverted.
            view.setSmsRemindState(smsRemindEnabled, userParamSynced);
            view.hideProgress();
            view.showToast(activity.getString(R.string.my_setting_sms_notice_open_close), false);
        }
    }

    @Override
    public void loadSmsRemindState() {
        if (!syncedFromServer && !loading) {
            // Loads this user's settings row. If there is none, it inserts a default row with
            // every flag at 0, meaning all options on.
            syncState = daoSession.getUserLocalSetDao()
                    .load(appNumber);

            if (syncState == null) {
                syncState = new SyncStateEntity();
                syncState.setIsautosync(0);
                syncState.setImagequality(0);
                syncState.setUserPhone(appNumber);
                syncState.setIsnotification(0);

                daoSession.getUserLocalSetDao().insert(syncState);
            }

            // The state is reset before reading the cache, so the view first sees the cached value
            // with userParamSynced false, which blocks changes until the server answers.
            loading = true;
            smsRemindEnabled = false;
            userParamSynced = false;

            // The local cache is only trusted once an earlier sync has succeeded. onNext sets this
            // preference and clearLocalData clears it.
            boolean isSyncedUserParam = preferences.getBoolean("is_synced_user_param", false);
            if (isSyncedUserParam) {
                org.greenrobot.greendao.query.Query<UserParamEntity> lazyDiff = daoSession.getNoteUserParamDao()
                        .queryBuilder()
                        .where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber))
                        .where(TbNoteUserParamDao.Properties.ParamId.eq("SEND_ONLINE_SMS"))
                        .build();
                List<UserParamEntity> userParams = lazyDiff.list();
                if (userParams != null) {
                    // Duplicate rows can exist. The first row is kept: all rows are deleted and a
                    // copy of the first one is stored again. With 3 rows, rows 2 and 3 are
                    // removed.
                    if (userParams.size() > 1) {
                        List<UserParamEntity> outdateParams = new ArrayList<>();
                        // Collects rows from index 1 onward. When size is above 1 this list is
                        // never empty, so the cleanup always runs.
                        for (int i = 1; i < userParams.size(); i++) {
                            outdateParams.add(userParams.get(i));
                        }

                        // 仅保留一条短信提醒记录
                        if (outdateParams.size() > 0) {
                            UserParamEntity keptParam = userParams.get(0);
                            daoSession.getNoteUserParamDao().queryBuilder()
                                    .where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber),
                                            TbNoteUserParamDao.Properties.ParamId.eq("SEND_ONLINE_SMS"))
                                    .buildDelete()
                                    .executeDeleteWithoutDetachingEntities();
                            // Detaches the deleted rows cached in the identity scope before the
                            // kept values are inserted again.
                            daoSession.getNoteUserParamDao().detachAll();

                            // A new entity is built from the first row's fields rather than
                            // inserting that row object again.
                            UserParamEntity userParamEntity = new UserParamEntity();
                            userParamEntity.setOid(keptParam.getOid());
                            userParamEntity.setParamId(keptParam.getParamId());
                            userParamEntity.setUserPhone(keptParam.getUserPhone());
                            userParamEntity.setStatus(keptParam.getStatus());
                            userParamEntity.setValue(keptParam.getValue());
                            userParamEntity.setCreateTime(keptParam.getCreateTime());
                            userParamEntity.setModifyTime(keptParam.getModifyTime());
                            daoSession.getNoteUserParamDao().insert(userParamEntity);
                        }

                        // The query is rebuilt so unique() below sees the single remaining row.
                        // greenDAO's unique() throws when more than one row matches.
                        lazyDiff = daoSession.getNoteUserParamDao()
                                .queryBuilder()
                                .where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber))
                                .where(TbNoteUserParamDao.Properties.ParamId.eq("SEND_ONLINE_SMS"))
                                .build();
                    }

                    UserParamEntity userParam = lazyDiff.unique();
                    if (userParam != null) {
                        if (StringUtils.equals(userParam.getParamId(), "SEND_ONLINE_SMS")) {
                            // Only the exact value "1" counts as on. "0", null or any other value
                            // leaves smsRemindEnabled false.
                            if (StringUtils.equals(userParam.getValue(), "1")) {
                                smsRemindEnabled = true;
                            }
                        }
                    }
                }
            }

            // Shows the cached state right away with userParamSynced false, before the network
            // call.
            view.setSmsRemindState(smsRemindEnabled, userParamSynced);

            noteApi.syncUserParamValues()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                    .subscribe(new io.reactivex.observers.DisposableObserver<SyncUserParamValuesResponse>() {
                        @Override
                        public void onComplete() {
                            // loading is cleared on completion, but syncedFromServer is set only
                            // on success, so an unsuccessful response lets the next call retry.
                            loading = false;
                        }

                        @Override
                        public void onNext(SyncUserParamValuesResponse response) {
                            if (response.isSuccess()) {
                                syncedFromServer = true;

                                preferences.putBoolean("is_synced_user_param", true);

                                // Deletes every parameter for this user, not only SEND_ONLINE_SMS,
                                // because the server list replaces them all.
                                daoSession.getNoteUserParamDao()
                                        .queryBuilder()
                                        .where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber))
                                        .buildDelete()
                                        .executeDeleteWithoutDetachingEntities();
                                daoSession.getNoteUserParamDao().detachAll();
                                // With an empty list the user's table stays empty and
                                // smsRemindEnabled keeps the value read from the cache.
                                if (response.getData().size() > 0) {

                                    // The cast assumes getData returns an ArrayList.
                                    ArrayList<UserParam> userParamArrayList = (ArrayList<UserParam>) response.getData();
                                    for (UserParam userParam : userParamArrayList) {
                                        UserParamEntity userParamEntity = new UserParamEntity();
                                        userParamEntity.setOid(userParam.getOid());
                                        userParamEntity.setCreateTime(userParam.getCreateTime());
                                        userParamEntity.setModifyTime(userParam.getModifyTime());
                                        userParamEntity.setParamId(userParam.getParamId());
                                        userParamEntity.setStatus(userParam.getStatus());
                                        userParamEntity.setUserPhone(userParam.getUserPhone());
                                        userParamEntity.setValue(userParam.getValue());

                                        daoSession.getNoteUserParamDao().insert(userParamEntity);

                                        if (StringUtils.equals(userParam.getParamId(), "SEND_ONLINE_SMS")) {
                                            // If several SEND_ONLINE_SMS entries arrive, the last
                                            // one decides the state.
                                            smsRemindEnabled = StringUtils.equals(userParam.getValue(), "1");
                                        }
                                    }
                                }

                                // Set even when the list was empty. In that case
                                // buildModifyRequest finds no row, and setSmsRemind shows the
                                // failure toast.
                                userParamSynced = true;
                            }

                            // The view is updated on both success and unsuccessful responses. On
                            // failure it shows the cached value with userParamSynced false.
                            view.setSmsRemindState(smsRemindEnabled, userParamSynced);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            // loading is cleared so a later call can retry. syncedFromServer stays
                            // false.
                            view.setSmsRemindState(smsRemindEnabled, userParamSynced);

                            loading = false;
                        }
                    });
        }
    }

    @Override
    public void setNotificationShortcut(boolean enabled) {
        // If the row was not loaded yet, a default row is inserted before the flag changes.
        if (syncState == null) {
            syncState = new SyncStateEntity();
            syncState.setIsautosync(0);
            syncState.setImagequality(0);
            syncState.setUserPhone(appNumber);
            syncState.setIsnotification(0);

            daoSession.getUserLocalSetDao().insert(syncState);
        }

        // Enabled stores 0 and shows the app notification. Disabled stores 1 and cancels it.
        if (enabled) {
            syncState.setIsnotification(0);
            notificationHelper.showAppNotification();
        } else {
            syncState.setIsnotification(1);
            notificationHelper.cancelAppNotification();
        }
        // Persists the new flag. This also runs right after the insert above, so the inserted row
        // gets the chosen value.
        daoSession.getUserLocalSetDao().update(syncState);
    }

    @Override
    public void loadNotificationState() {
        // Runs only for a logged-in user; otherwise the view is left unchanged.
        if (preferences.getBoolean("is_logined")) {
            if (syncState == null) {
                // The default row is created only in memory here, not inserted, and is shown as
                // enabled.
                syncState = new SyncStateEntity();
                syncState.setIsautosync(0);
                syncState.setImagequality(0);
                syncState.setUserPhone(appNumber);
                syncState.setIsnotification(0);
            } else {
                // Any nonzero value counts as off.
                if (syncState.getIsnotification() != 0) {
                    view.setNotificationShortcutChecked(false);
                    return;
                }
            }

            view.setNotificationShortcutChecked(true);
        }
    }

    @Override
    public void setCompressPic(boolean enabled) {
        // An existing row is updated. Otherwise a new row is inserted carrying the chosen image
        // quality and defaults for the other flags.
        if (syncState != null) {
            if (enabled) {
                syncState.setImagequality(0);
            } else {
                syncState.setImagequality(1);
            }

            daoSession.getUserLocalSetDao().update(syncState);
        } else {
            syncState = new SyncStateEntity();
            syncState.setIsautosync(0);
            if (enabled) {
                syncState.setImagequality(0);
            } else {
                syncState.setImagequality(1);
            }
            syncState.setUserPhone(appNumber);
            syncState.setIsnotification(0);

            daoSession.getUserLocalSetDao().insert(syncState);
        }
    }

    @Override
    public void loadCompressPicState() {
        // The box is checked when no stored row exists or its imagequality is 0.
        view.setCompressPicChecked(isVoiceEnabled());
    }

    @Override
    public void setCloudSync(boolean enabled) {
        setSyncFlag(enabled);
    }

    /**
     * Builds a request from this user's local SEND_ONLINE_SMS row, with value "1" or "0" and the
     * current time as modify time. It returns null when there is no row. unique() throws if
     * duplicate rows remain, so this depends on the deduplication done in loadSmsRemindState.
     */
    public ModifyUserParamValueRequest buildModifyRequest(boolean enabled) {
        UserParamEntity userParamEntity = daoSession.getNoteUserParamDao()
                .queryBuilder()
                .where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber))
                .where(TbNoteUserParamDao.Properties.ParamId.eq("SEND_ONLINE_SMS"))
                .build()
                .unique();
        ModifyUserParamValueRequest request = null;
        if (userParamEntity != null) {
            request = new ModifyUserParamValueRequest();
            request.setOid(userParamEntity.getOid());
            request.setStatus(userParamEntity.getStatus());
            request.setValue(enabled ? "1" : "0");
            request.setParamId(userParamEntity.getParamId());
            request.setModifyTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        }

        return request;
    }

    @Override
    public void loadCloudSyncState() {
        // Dereferences syncState, so the row must already be loaded or created.
        view.setCloudSyncChecked(isSyncImmediately());
    }

    @Override
    public void logout() {
        // 防止重复退出登录
        synchronized (this) {
            // The synchronized block makes the check and the set one step, so two rapid calls
            // cannot both start a logout.
            if (loggingOut) {
                return;
            } else {
                loggingOut = true;
            }
        }

        view.showProgress(activity.getString(R.string.my_logout_prompt));

        // Posts the close event with true, unlike cancelConvert's false, before local data is
        // cleared.
        RxBus.getDefault().post(new RecordConvertCloseEvent(true));

        // Sync is paused before the local data it uses is removed.
        activity.pauseSync();

        // clearLocalData runs on the io scheduler. The observer below runs on the main thread.
        io.reactivex.Observable.create(emitter -> {
				    SettingPresenter.this.clearLocalData(emitter);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new io.reactivex.observers.DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error ends the same way as completion, with the success toast and
                        // navigation to main, so logout is always reported as done.
                        view.hideProgress();
                        view.showToast(activity.getString(R.string.my_logout_success_prompt), false);
                        view.navigateToMain();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                        view.showToast(activity.getString(R.string.my_logout_success_prompt), false);
                        view.navigateToMain();
                    }
                });
    }

    /**
     * clear local data when logout
	 */
    private void clearLocalData(final ObservableEmitter<Object> emitter) throws Exception {
        // default logout success
        try {
            // Each group of steps has its own try block, so one failure does not stop the rest.
            // The emitter is signalled at the end in every case. Only an exception from
            // cancelAppNotification, which is outside any try, reaches the observer's onError.
            noteBookManager.unbindUserPhone();
            // User reminders are cancelled while appNumber still identifies the user.
            ReminderUtils.cancelUserReminders(activity, appNumber, daoSession);

            preferences.putBoolean("is_logined", false);
            preferences.putString("app_number", "");
            preferences.putString("app_auth", "");
            preferences.putString("note_token", "");
            preferences.putString("update_token_time", "");
            preferences.putBoolean("is_synced_note", false);
            preferences.putBoolean("is_synced_todo", false);
            preferences.putLong("lastest_sync_note_time", -1L);
            preferences.putBoolean("is_synced_user_param", false);
            preferences.putBoolean("is_full_disk_space", false);
            preferences.putInt("note_list_sort_order", 0);
            preferences.remove("sync_note_list_mode", appNumber);

            // The widget list is refreshed after the login preferences are cleared.
            WidgetListUpdateService.updateWidgetList(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Temporary data is deleted for every user, not only this one.
            daoSession.getTempDataDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            daoSession.getNoteUserDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The history row is kept but marked logged out, and its logout time is set to epoch
            // milliseconds as a string, as the logouts in Splash and Main do.
            LoginHistory loginHistory = daoSession.getLoginHistoryDao().load(appNumber);
            if (loginHistory != null) {
                loginHistory.setSuccess(false);
                loginHistory.setServerAddress(String.valueOf(System.currentTimeMillis()));

                daoSession.getLoginHistoryDao().update(loginHistory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removes the shortcut notification, which setNotificationShortcut may have shown.
        notificationHelper.cancelAppNotification();

        // The single onNext value carries no meaning; only completion matters to the observer.
        emitter.onNext("");
        emitter.onComplete();
    }

    public void setSyncFlag(boolean enabled) {
        // Enabled stores 0 and disabled stores 1. This throws if syncState has not been set yet.
        syncState.setIsautosync(enabled ? 0 : 1);

        daoSession.getUserLocalSetDao().update(syncState);
    }

    @Override
    public boolean isConvertingNotes() {
        return application.isConvertingRecord();
    }

    @Override
    public void cancelConvert() {
        // Posts a close event with false only while a conversion is running, so calls made when
        // idle do nothing.
        if (application.isConvertingRecord()) {
            RxBus.getDefault().post(new RecordConvertCloseEvent(false));
        }
    }

    public boolean isVoiceEnabled() {
        // Loads the row again instead of using syncState. It returns true when there is no row or
        // its imagequality is 0.
        return daoSession.getUserLocalSetDao()
                .load(appNumber) == null || daoSession.getUserLocalSetDao()
                .load(appNumber)
                .getImagequality() == 0;
    }

    public boolean isSyncImmediately() {
        // True when auto-sync is stored as 0, which means on.
        return syncState.getIsautosync() == 0;
    }
}
