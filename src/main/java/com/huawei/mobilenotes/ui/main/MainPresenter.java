/*
 * Drives the main screen. On attach it resets the app's editing and recording flags, may refresh
 * the note token, and sets up per-user sync state and the app notification. It then either reopens
 * an unsaved draft or follows the JumpPacket to a tab and a target screen. The jump packet, tab
 * index and app number persist across calls, and restoreState and handleNewIntent only store data
 * and flags that the next attachView acts on. Network and database work runs on the io scheduler,
 * reports back on the main thread and is bound to the activity's DESTROY event. An expired token
 * clears local user data and logs out.
 */
package com.huawei.mobilenotes.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.reactivex.ObservableEmitter;

import com.google.gson.Gson;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.response.UpdateNoteTokenResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.LoginHistory;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.greendao.TempData2;
import com.huawei.mobilenotes.greendao.UserInfo;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.model.note.TempData;
import com.huawei.mobilenotes.model.note.User;
import com.huawei.mobilenotes.service.widget.WidgetListUpdateService;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.NetworkUtils;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.StringUtils;

public class MainPresenter implements MainContract.MainPresenter {
    private MainContract.MainView view;
    private String appNumber;
    private NoteApplication app;
    private PreferenceHelper preferences;
    private Gson gson;
    private DaoSession daoSession;
    private NoteBookManager noteBookManager;
    private NotificationHelper localDataCleaner;
    private MainActivity activity;

    private NoteApi noteApiService;
    private JumpPacket jumpPacket;
    /**
     * One-shot flag from the launch intent; refreshUpdateToken clears it before sending, so no
     * later routing pass repeats the request.
     */
    private boolean needsTokenUpdate;
    private int tabIndex;
    /**
     * initialized marks that the first attach has routed; fromBundle and fromIntent force one more
     * routing pass on the next attachView, which resets them.
     */
    private boolean initialized;
    private boolean fromBundle, fromIntent;

    public MainPresenter(NoteApplication app, PreferenceHelper preferences, Gson gson,
                         DaoSession daoSession, NoteApi noteApiService,
                         NoteBookManager noteBookManager, NotificationHelper localDataCleaner,
                         boolean needsTokenUpdate,
                         JumpPacket jumpPacket) {
        this.app = app;
        this.preferences = preferences;
        this.gson = gson;
        this.daoSession = daoSession;
        this.noteApiService = noteApiService;
        this.noteBookManager = noteBookManager;
        this.localDataCleaner = localDataCleaner;
        this.needsTokenUpdate = needsTokenUpdate;
        this.jumpPacket = jumpPacket;
    }

    @Override
    public void attachView(MainContract.MainView view) {
        this.view = view;

        // Routing runs on the first attach, and again after restoreState or handleNewIntent; a
        // plain reattach only swaps the view reference.
        if (!initialized || fromBundle || fromIntent) {
            // The view must be the MainActivity itself, since activity is later used for lifecycle
            // binding, permission checks, reminders and sync pausing.
            activity = (MainActivity) this.view;

            app.setEditingNote(false);
            app.setMeetingRecording(false);
            app.setConvertingRecord(false);

            routeToInitialTab();
            fromIntent = fromBundle = false;
            initialized = true;
        }
    }

    @Override
    public void onComplete() {
        view = null;
    }

    @Override
    public void loadData() {
        // The Boolean from NetworkUtils.isServerReachable is read as the IPv6 flag in onNext.
        // Errors are ignored, and binding to DESTROY disposes the subscription along with the
        // activity.
        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Object>) emitter -> checkServerReachable(emitter))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(new io.reactivex.observers.DisposableObserver<Object>() {
            @Override
            public void onComplete() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(Object result) {
                Boolean isIpv6 = (Boolean) result;
                if (isIpv6) {
                    activity.showToast(R.string.main_note_net_is_ipv6);
                }
            }
        });
    }

    @Override
    public void selectTab(int index) {
        // Stored so saveState can persist the tab and routeToInitialTab can reuse it when a jump
        // names no tab.
        tabIndex = index;
        view.switchFragment(tabIndex);
    }

    @Override
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one checkStoragePermission uses; a grant resumes openJumpTarget
        // with the packet it left in place.
        if (requestCode == 1) {
            // A grant needs exactly one granted result. Otherwise the storage-denied prompt
            // appears only when the system reports that no rationale should be shown.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openJumpTarget();
            } else if (permissions.length > 0
                    && !android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                view.showPrompt(R.string.app_permission_storage_denied_prompt);
            }
        }

    }

    @Override
    public void handleNewIntent(Intent data) {
        fromIntent = true;
        // getParcelableExtra yields null when the new intent has no packet, and the next routing
        // pass then skips every jump.
        jumpPacket = data.getParcelableExtra("com.huawei.mobilenotes.extra.JUMP_PACKET");
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        fromBundle = true;
        // Falls back to tab 0 when the bundle holds no index; the flag makes the next attachView
        // route again.
        tabIndex = savedInstanceState.getInt("com.huawei.mobilenotes.extra.TAB_INDEX", 0);
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putInt("com.huawei.mobilenotes.extra.TAB_INDEX", tabIndex);
    }

    private static void checkServerReachable(ObservableEmitter<Object> emitter) throws Exception {
        // Emits a single value and never completes; loadData acts only in onNext.
        emitter.onNext(Boolean.valueOf(NetworkUtils.isServerReachable()));
    }

    private void saveUserInfo(User result) {
        // Only the listed profile fields are copied onto the stored row. Any exception, including
        // one from a missing row, is printed and the update dropped.
        try {
            UserInfo user = daoSession.getNoteUserDao().load(appNumber);
            // only update 'userphone/username/bigurl/birthday/blood/gender/homecity/homeprovince/interest/introduction
            // /isonline/isswitch/livecity/liveprovince/logintimes/middleurl/passID/profileurl/status/tinyurl'
            user.setUserPhone(result.getUserphone());
            user.setUserName(result.getUsername());
            user.setBigUrl(result.getBigurl());
            user.setBirthday(result.getBirthday());
            user.setBlood(result.getBlood());
            user.setGender(result.getGender());
            user.setHomeCity(result.getHomecity());
            user.setHomeProvince(result.getHomeprovince());
            user.setInterest(result.getInterest());
            user.setIntroduction(result.getIntroduction());
            user.setIsOnline(result.getIsonline());
            user.setIsSwitch(result.getIsswitch());
            user.setLiveCity(result.getLivecity());
            user.setLiveProvince(result.getLiveprovince());
            user.setLoginTimes(result.getLogintimes());
            user.setMiddleUrl(result.getMiddleurl());
            user.setPassId(result.getPassID());
            user.setProfileUrl(result.getProfileurl());
            user.setStatus(result.getStatus());
            user.setTinyUrl(result.getTinyurl());
            daoSession.getNoteUserDao().update(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the io thread. Each cleanup stage has its own try block, so a failure in one still
     * lets the later stages run. The method then emits and completes, which drives the logout in
     * logoutOnTokenExpired.
     */
    private void clearLocalUserData(ObservableEmitter<Object> emitter) throws Exception {
        try {
            noteBookManager.unbindUserPhone();
            ReminderUtils.cancelUserReminders(activity, appNumber, daoSession);

            // Puts login, token and sync preferences back to logged-out values: flags false,
            // strings empty, the latest sync time -1 and the sort order 0.
            preferences.putBoolean("is_logined", false);
            preferences.putString("app_number", "");
            preferences.putString("app_auth", "");
            preferences.putString("note_token", "");
            preferences.putString("update_token_time", "");
            preferences.putBoolean("is_synced_note", false);
            preferences.putLong("lastest_sync_note_time", -1L);
            preferences.putBoolean("is_synced_user_param", false);
            preferences.putBoolean("is_full_disk_space", false);
            preferences.putInt("note_list_sort_order", 0);
            // Uses appNumber, which routeToInitialTab and refreshUpdateToken set before this runs.
            preferences.remove("sync_note_list_mode", appNumber);

            WidgetListUpdateService.updateWidgetList(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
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
            // The history row is kept but marked unsuccessful, with the current time in
            // milliseconds written as a string into its server address.
            LoginHistory loginHistory = daoSession.getLoginHistoryDao().load(appNumber);
            if(loginHistory != null) {
                loginHistory.setSuccess(false);
                loginHistory.setServerAddress(String.valueOf(System.currentTimeMillis()));
                daoSession.getLoginHistoryDao().update(loginHistory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sits outside every try block, so an exception here skips the emit and reaches the
        // observer's onError, which logs out the same way.
        localDataCleaner.cancelAppNotification();

        emitter.onNext("");
        emitter.onComplete();
    }

    private void routeToInitialTab() {
        // A login jump logs out at once and skips token refresh, sync setup and draft restore.
        if (jumpPacket != null && jumpPacket.isJumpLogin()) {
            view.logout();
            jumpPacket = null;
            return;
        }

        // Assigns appNumber on every route. The draft lookup and the new sync entry below read
        // that field.
        appNumber = preferences.getString("app_number");
        refreshUpdateToken();

        // check and set sync state
        SyncStateEntity syncState = daoSession.getUserLocalSetDao().load(preferences.getString("app_number"));
        if (syncState != null) {
            // A nonzero isnotification hides the app notification; 0 shows it.
            if (syncState.getIsnotification() != 0) {
                localDataCleaner.cancelAppNotification();
            } else {
                localDataCleaner.showAppNotification();
            }
        } else {
            // First route for this user: the settings row is inserted with every flag 0, which, as
            // above, means the notification is shown.
            syncState = new SyncStateEntity();
            syncState.setUserPhone(appNumber);
            syncState.setIsnotification(0);
            syncState.setIsautosync(0);
            syncState.setImagequality(0);

            daoSession.getUserLocalSetDao().insert(syncState);
            localDataCleaner.showAppNotification();
        }

        // A restored draft takes priority over any jump. If the packet asked for a tab or screen,
        // the prompt says a note is being edited; otherwise it says an unsaved note was restored.
        // The packet is dropped either way.
        if (restoreUnsavedDraft()) {
            view.showToast(jumpPacket != null
                            && (jumpPacket.isSwitchNote() || jumpPacket.isSwitchMeeting() || jumpPacket.isSwitchMy()
                            || jumpPacket.isNewNote() || jumpPacket.isNoteSearch() || jumpPacket.isNoteDetail()
                            || jumpPacket.isNewRecord()) ?
                    R.string.main_editing_note_prompt : R.string.main_unsaved_note_prompt);
            jumpPacket = null;
        } else if (jumpPacket != null) {
            // Only three jump kinds choose a tab (note 0, meeting 2, my 3); any other jump keeps
            // the current tabIndex, such as one restored from the bundle.
            if (jumpPacket.isSwitchNote()) {
                tabIndex = 0;
            } else if (jumpPacket.isSwitchMeeting()) {
                tabIndex = 2;
            } else if (jumpPacket.isSwitchMy()) {
                tabIndex = 3;
            }
            view.switchFragment(tabIndex);
            view.selectTab(tabIndex);
            // jumpPacket is non-null here, which openJumpTarget depends on.
            openJumpTarget();
        }
    }

    private void refreshUpdateToken() {
        // Runs once per presenter, because the flag is cleared before the call; a second routing
        // pass after restoreState or handleNewIntent does not request again.
        if (needsTokenUpdate) {
            needsTokenUpdate = false;

            appNumber = preferences.getString("app_number");
            noteApiService.updateNoteToken()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(this.activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                    .subscribe(new io.reactivex.observers.DisposableObserver<UpdateNoteTokenResponse>() {
                        @Override
                        public void onNext(UpdateNoteTokenResponse value) {
                            // Success copies the returned profile into the stored user, and one of
                            // the four listed error codes starts a local logout. Any other
                            // failure, or an onError, leaves everything unchanged.
                            if (value.isSuccess()) {
                                // update user information
                                saveUserInfo(value.getData());
                            } else if (StringUtils.equals(value.getErrorCode(), "999881")
                                    || StringUtils.equals(value.getErrorCode(), "999883")
                                    || StringUtils.equals(value.getErrorCode(), "999884")
                                    || StringUtils.equals(value.getErrorCode(), "999886")) {
                                logoutOnTokenExpired();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {}

                        @Override
                        public void onComplete() {}
                    });
        }
    }

    private void logoutOnTokenExpired() {
        // Sync is paused before any local data is cleared.
        view.showProgress(R.string.main_logout_prompt);
        this.activity.pauseSync();

        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Object>) emitter -> clearLocalUserData(emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.observers.DisposableObserver<Object>() {
                    // onComplete and onError run the same steps, so the user is logged out whether
                    // or not cleanup threw.
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                        view.showToast(R.string.main_note_token_expired_prompt);
                        view.logout();
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.hideProgress();
                        view.showToast(R.string.main_note_token_expired_prompt);
                        view.logout();
                    }

                    @Override
                    public void onNext(Object result) {}
                });
    }

    private boolean restoreUnsavedDraft() {
        // Keyed by appNumber, which routeToInitialTab has just read from preferences.
        TempData2 tempData = daoSession.getTempDataDao().load(appNumber);
        if (tempData == null) {
            return false;
        }
        // Deleted before the age check, so a stale or unreadable draft is discarded and never
        // offered again.
        daoSession.getTempDataDao().delete(tempData);

        // only restore temp data saved within the last 24 hours
        if(tempData.getCreateTime() != 0
                && System.currentTimeMillis() - tempData.getCreateTime() < 24 * 3600 * 1000) {
            // Reached only for a draft with a nonzero time less than 86,400,000 ms old (24 * 3600
            // * 1000). A draft saved 23 hours ago gets here; one saved 25 hours ago returns false.
            try {
                // A parse failure or a null result falls through to return false.
                TempData data = gson.fromJson(tempData.getDataContent(), TempData.class);
                if (data != null) {
                    view.openNoteEdit(data, false, false, false, null, null);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private void openJumpTarget() {
        // Each branch that needs storage returns early without clearing jumpPacket when the
        // permission is missing, so handlePermissionResult can retry the same jump after a grant.
        if (jumpPacket.isNewNote()) {
            if (!checkStoragePermission()) {
                return;
            }
            view.openNoteEdit(null, true, jumpPacket.isOpenRecognize(), jumpPacket.isOpenCamera(),
                    jumpPacket.getShareText(), null);
        } else if (jumpPacket.isNoteSearch()) {
            if (!checkStoragePermission()) {
                return;
            }
            view.openSearch();
        } else if (jumpPacket.isNoteDetail()) {
            if (!checkStoragePermission()) {
                return;
            }
            // A note id with no stored summary opens nothing, but the packet is still cleared
            // below.
            NoteSummaryEntity noteSummary = daoSession.getNoteSummaryDao().load(jumpPacket.getNoteId());
            if (noteSummary != null) {
                // HTML notes open the detail view. Other
                // content types open the editor with the note id.
                if (StringUtils.equalsIgnoreCase(noteSummary.getType(), "HTML")) {
                    view.openDetail(jumpPacket.getNoteId());
                } else {
                    view.openNoteEdit(null, false, false, false, null, jumpPacket.getNoteId());
                }
            }
        } else if (jumpPacket.isNewRecord()) {
            if (!checkStoragePermission()) {
                return;
            }
            view.openRecord();
        }

        // Reached when the jump was handled or matched no branch; clearing it keeps a later
        // routing pass from repeating the jump.
        jumpPacket = null;
    }

    private boolean checkStoragePermission() {
        // When the permission is denied, requests WRITE_EXTERNAL_STORAGE with request code 1 and
        // returns false; the answer comes back through handlePermissionResult.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            android.support.v4.app.ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            return false;
        }
        return true;
    }
}
