/*
 * Drives the splash screen: once a view is attached, it runs startup checks on a background thread
 * and holds the splash for a minimum time. Then, on the main thread, it picks the privacy
 * agreement, the guide, the login screen or the main screen. The steps share state through fields.
 * init records the start time and the login flag, and checkTokenExpired fills appNumber and may
 * clear loggedIn and set tokenExpired. checkFirstRun sets firstRun, and all of this happens before
 * proceed reads them. Nothing starts until attachView is called, and onComplete drops the view
 * reference.
 */
package com.huawei.mobilenotes.ui.splash;

import android.content.Context;

import io.reactivex.ObservableEmitter;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.LoginHistory;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.service.widget.WidgetListUpdateService;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.StringUtils;

public class SplashPresenter implements SplashContract.Presenter {

    /**
     * init also casts this to BaseFragment, so the attached view must be one; it is null after
     * onComplete.
     */
    private SplashContract.View2 view;

    private DaoSession daoSession;
    private PreferenceHelper preferences;
    private NoteBookManager noteBookManager;
    private NotificationHelper navigator;
    private JumpPacket jumpPacket;

    /**
     * Same object as view, kept for its lifecycle binding in subscribeStartup.
     */
    BaseFragment splashView;
    /**
     * Guards init so that attaching a view again does not rerun startup.
     */
    private boolean started;
    private SplashActivity activity;

    /**
     * Start time taken in init; it serves as "now" for the token age and as the base for the
     * minimum splash delay.
     */
    String today;

    private boolean loggedIn;
    private boolean tokenExpired;
    private String appNumber;
    /**
     * Set by checkFirstRun; when true, both the agreement dialog and the guide are shown again.
     */
    private boolean firstRun;

    public SplashPresenter(SplashActivity activity, PreferenceHelper preferences, DaoSession daoSession,
                           NoteBookManager noteBookManager,
                           NotificationHelper navigator, JumpPacket jumpPacket) {
        this.activity = activity;
        this.preferences = preferences;
        this.daoSession = daoSession;
        this.noteBookManager = noteBookManager;
        this.navigator = navigator;
        this.jumpPacket = jumpPacket;
    }

    private void handleAgreement(int which) {
        // 3 means the user accepted the agreement
        if (which == 3) {
            preferences.putBoolean("is_accept_agreement_v326", true);
            // Lazy components are initialized only after acceptance and before moving on.
            NoteApplication.getInstance().initLazyComponents();
            navigateNext(activity);
        } else {
            view.exitApp();
        }
    }

    /**
     * Only compares the versions; navigateNext stores the new one, and only when it opens the
     * guide.
     */
    private void checkFirstRun(Context context) {
        String firstRunVersion = preferences.getString("first_run_version", "");
        String currentVersion = DeviceUtils.getAppVersionName(context);
        firstRun = !StringUtils.equals(firstRunVersion, currentVersion);
    }

    private void performStartup(ObservableEmitter<Object> e) throws Exception {
        checkFirstRun(activity);
        // An expired token logs the user out and clears the local account data
        if (checkTokenExpired(today)) {
            // Runs on the background thread and still reads the appNumber field set just before,
            // so the old account's reminders and login history are targeted even though the
            // preference is blanked.
            clearLocalData();
        }
        // After an expiry loggedIn is false, so this block is skipped.
        if (loggedIn && appNumber != null) {
            SyncStateEntity syncState = daoSession.getUserLocalSetDao().load(appNumber);
            if (syncState != null) {
                // A nonzero isnotification flag hides the persistent notification; zero shows it.
                if (syncState.getIsnotification() != 0) {
                    navigator.cancelAppNotification();
                } else {
                    navigator.showAppNotification();
                }
            } else {
                // No local settings for this account yet: store the defaults
                SyncStateEntity state = new SyncStateEntity();
                state.setIsautosync(0);
                state.setImagequality(0);
                state.setUserPhone(appNumber);
                state.setIsnotification(0);
                daoSession.getUserLocalSetDao().insert(state);
                navigator.showAppNotification();
            }
        }
        // The cache is cleared on every start, whether or not anyone is logged in.
        clearAppCache(activity);
        try {
            // Keep the splash screen visible for at least 500 ms
            String currentTime = DateUtils.getCurrentDateTimeWithMillis();
            // Example: if startup took 120 ms, diff is 120 and the thread sleeps 380 ms; at 500 or
            // more it does not sleep.
            long diff = DateUtils.getTimeDifferenceWithMillis(currentTime, today);
            long sleep = 500;
            long diffSleep = sleep - diff;
            if (diffSleep > 0) {
                Thread.sleep(diffSleep);
            }
            // This item is what makes proceed run on the main thread; the finally block completes
            // the stream in either case.
            e.onNext("");
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            e.onComplete();
        }
    }

    /**
     * Checks whether the saved token is too old; if so the user no longer counts as logged in.
     */
    private boolean checkTokenExpired(String today) {
        // Refreshes appNumber even when the token is still valid, which performStartup relies on
        // afterwards.
        appNumber = preferences.getString("app_number");
        long expiredTime = 2584800000L;
        // Only a user marked logged in can expire, so init must set loggedIn before this runs.
        if (loggedIn
                && DateUtils.getTimeDifferenceWithMillis(today, preferences.getString("update_token_time")) >= expiredTime) {
            loggedIn = false;
            tokenExpired = true;
            return true;
        }
        return false;
    }

    private void init() {
        splashView = (BaseFragment) view;
        // Taken before subscribing, so the minimum delay counts from here.
        today = DateUtils.getCurrentDateTimeWithMillis();
        loggedIn = preferences.getBoolean("is_logined");
        subscribeStartup();
    }

    private void clearAppCache(Context context) {
        String cachePath = FileUtils2.getCompressDirPath(context);
        FileUtils2.deleteDirectoryAt(cachePath, false);
        FileUtils2.cleanRecordDir(context);
    }

    /**
     * An error thrown by performStartup is logged and replaced by one item, so proceed still runs.
     * The chain is bound to the fragment's DESTROY_VIEW, so once that view is gone nothing more is
     * delivered and no navigation happens.
     */
    private void subscribeStartup() {
        // Runs the startup work off the main thread, then continues on the main thread
        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Object>) e -> performStartup(e))
                .doOnError(Throwable::printStackTrace)
                .onErrorReturnItem("")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(splashView.bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .doOnNext(o -> proceed())
                .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), Throwable::printStackTrace);
    }

    /**
     * Opens the guide on a new version, the login screen when logged out, otherwise the main screen.
     *
     * @param context activity
     */
    private void navigateNext(Context context) {
        // firstRun takes priority over login state: a new version goes to the guide even for a
        // logged-in user. Recording the version here makes the next start skip the guide.
        if (firstRun) {
            preferences.putString("first_run_version", DeviceUtils.getAppVersionName(context));
            view.navigateToGuide(tokenExpired, jumpPacket);
        } else if (!loggedIn) {
            // A logged-out user also loses the app notification.
            navigator.cancelAppNotification();
            view.navigateToLogin(tokenExpired, jumpPacket);
        } else {
            view.navigateToMain(jumpPacket);
        }
    }

    /**
     * Each group of steps has its own try, so a failure in one does not skip the others.
     */
    private void clearLocalData() {
        try {
            noteBookManager.unbindUserPhone();
            ReminderUtils.cancelUserReminders(activity, appNumber, daoSession);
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
            preferences.remove("sync_note_list_mode", appNumber);
            WidgetListUpdateService.updateWidgetList(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            daoSession.getTempDataDao().deleteAll();
        } catch (Exception deviceLogOutException) {
            deviceLogOutException.printStackTrace();
        }
        try {
            daoSession.getNoteUserDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Keeps the history entry but marks it unsuccessful and overwrites its serverAddress
            // with the current time in milliseconds.
            LoginHistory loginHistory = daoSession.getLoginHistoryDao().load(appNumber);
            if (loginHistory != null) {
                loginHistory.setSuccess(false);
                loginHistory.setServerAddress(String.valueOf(System.currentTimeMillis()));
                daoSession.getLoginHistoryDao().update(loginHistory);
            }
            navigator.cancelAppNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAgreement() {
        // Defaults to false, so the dialog appears when acceptance was never stored.
        boolean isAccepted = preferences.getBoolean("is_accept_agreement_v326", false);
        // The agreement is shown again on a new version or when not yet accepted
        if (isAccepted && !firstRun) {
            navigateNext(activity);
        } else {
            // The user's choice comes back through handleAgreement, which either navigates or
            // exits.
            view.showPrivacyDialog(which -> handleAgreement(which));
        }
    }

    private void proceed() throws Exception {
        checkAgreement();
    }

    @Override
    public void onComplete() {
        // Only the view is dropped; started stays true, so a later attachView does not restart
        // startup.
        view= null;
    }

    @Override
    public void attachView(SplashContract.View2 view) {
        this.view = view;
        if (!started) {
            started = true;
            init();
        }
    }
}
