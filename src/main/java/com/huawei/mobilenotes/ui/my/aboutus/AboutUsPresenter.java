/*
 * Runs the about screen's upgrade check and the app-offline notice. attachView reads the account
 * number once and starts a silent checkUpdate. checkUpdate first looks at the stored offline flag:
 * flag 1 reuses or fetches box info, flag 2 shows the cached box info, and otherwise it asks the
 * server for an upgrade. The flags checkingVersion and boxInfoQuerying mark a request in flight,
 * so a repeated call only sets promptPending and shows progress; the response callback then shows
 * the dialog or toast that was asked for. Box-info responses are cached in preferences as
 * Base64-encoded UTF-8 JSON, and the offline dialog is limited to once every seven days per
 * account unless a user request is pending.
 */
package com.huawei.mobilenotes.ui.my.aboutus;

import android.util.Base64;

import com.google.gson.Gson;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.QueryBoxInfoRequest;
import com.huawei.mobilenotes.api.note.request.UpgradeRequest;
import com.huawei.mobilenotes.api.note.response.QueryBoxInfoResponse;
import com.huawei.mobilenotes.api.note.response.UpgradeResponse;
import com.huawei.mobilenotes.event.AppOfflineEvent;
import com.huawei.mobilenotes.event.ShowUpgradeDialogEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.LoginHistory;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.NetworkUtils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.nio.charset.Charset;
import java.util.List;

/**
 * The Rx callbacks that change the state flags are observed on AndroidSchedulers.mainThread(), so
 * those flags are handled on the main thread.
 */
public class AboutUsPresenter implements AboutUsContract.Presenter{

    /**
     * Set by attachView and cleared by onComplete. Both requests cast it to BaseFragment to bind
     * them to its view lifecycle, so the attached view must be a BaseFragment.
     */
    private AboutUsContract.View2 view;

    private AboutUsActivity activity;
    private PreferenceHelper prefs;
    private Gson gson;
    private DaoSession dao;
    private NoteApi apiService;
    /**
     * Key for the per-account show-time preference. It is read on the first attach, so it is unset
     * until attachView has run.
     */
    private String appNumber;

    public AboutUsPresenter(AboutUsActivity activity, PreferenceHelper prefs, Gson gson, DaoSession dao, NoteApi apiService) {
        this.activity = activity;
        this.prefs = prefs;
        this.gson = gson;
        this.dao = dao;
        this.apiService = apiService;
    }

    /**
     * Guards the one-time setup in attachView, so re-attaching a view after onComplete repeats
     * neither the preference read nor the silent check.
     */
    private boolean initialized = false;
    /**
     * True while an upgrade request is in flight. It is cleared in that request's onError or
     * onComplete.
     */
    private boolean checkingVersion;
    /**
     * Set only by a successful upgrade response. From then on checkUpdate answers from upgradeData
     * without sending another request.
     */
    private boolean versionChecked;
    /**
     * Non-null only when the last successful check found a newer android build.
     */
    private UpgradeResponse.Data upgradeData;
    private boolean boxInfoLoaded;
    /**
     * True from the moment a box-info request is started until its onError or onComplete.
     */
    private boolean boxInfoQuerying;
    private QueryBoxInfoResponse boxInfoResponse;
    /**
     * Marks that a user is waiting for an answer. The next response callback shows the dialog or
     * toast and clears it; in box-info handling it also bypasses the seven-day limit.
     */
    private boolean promptPending;

    @Override
    public void onComplete() {
        // Drops only the view reference; the state flags survive for the next attach.
        view = null;
    }

    @Override
    public void attachView(AboutUsContract.View2 view) {
        this.view = view;

        if (!initialized) {
            appNumber = prefs.getString("app_number");

            initialized = true;
            checkUpdate(false);
        }
    }

    /**
     * Decodes the cached box info written by requestBoxInfo, returning null when decoding or
     * parsing throws. On failure it resets the offline flag to 0 and zeroes the show time of this
     * account and of every other non-empty account in the login history, so the offline state is
     * rebuilt from the next server response.
     */
    private QueryBoxInfoResponse loadCachedBoxInfo() {
        QueryBoxInfoResponse response = null;
        try {
            String cache = prefs.getString("app_offline_box_info");
            Charset charset = Charset.forName("UTF-8");
            byte[] cacheBytes = Base64.decode(cache.getBytes(charset), Base64.DEFAULT);
            String cacheString = new String(cacheBytes, charset);
            response = gson.fromJson(cacheString, QueryBoxInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            // The cached data could not be read.
            // Clear it!
            prefs.putInt("app_offline_status", 0);
            prefs.putString("app_offline_box_info", "");
            prefs.putLong("app_offline_status_show_time", appNumber, 0L);

            // Clear app-offline-status-show-time of other users.
            List<LoginHistory> list = dao.getLoginHistoryDao().loadAll();
            // The cache is shared by all accounts while show times are kept per account, so every
            // recorded account is reset along with the cache.
            if (list != null && list.size() > 0) {
                for (LoginHistory item : list) {
                    String number = item.getUserPhone();
                    if (!StringUtils.isEmpty(number) && !StringUtils.equals(appNumber, number)) {
                        prefs.putLong("app_offline_status_show_time", number, 0L);
                    }
                }
            }
        }
        return response;
    }

    /**
     * Fetches box info of type 0 and acts on its custom status. showOnFailure decides whether a
     * failed fetch falls back to the cached box info. The caller sets boxInfoQuerying first, and
     * only this request's onError or onComplete clears it.
     */
    private void requestBoxInfo(boolean showOnFailure) {
        final QueryBoxInfoRequest request = new QueryBoxInfoRequest();
        request.setType(0);
        apiService.queryBoxInfo(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new io.reactivex.observers.DisposableObserver<QueryBoxInfoResponse>() {
                    @Override
                    public void onNext(QueryBoxInfoResponse response) {
                        final boolean success = response.getCode() == 0 && response.getData() != null;
                        // Only a successful response is remembered, so checkUpdate with flag 1 can
                        // reuse it instead of fetching again.
                        if (success) {
                            boxInfoLoaded = true;
                            boxInfoResponse = response;
                        }

                        // A successful response whose status is false reaches the else branch,
                        // where the !success test keeps it from showing the cached dialog.
                        if (success && response.getData().getStatus()) {
                            int status = response.getData().getBoxInfo().getCustomstatus();
                            // Caches the response so that later offline paths can show it without
                            // the network.
                            if (status == 0) { // App offline.
                                String cache = gson.toJson(response);
                                Charset charset = Charset.forName("UTF-8");
                                byte[] cacheBytes = Base64.encode(cache.getBytes(charset), Base64.DEFAULT);
                                prefs.putString("app_offline_box_info", new String(cacheBytes, charset));
                                int offlineFlag = prefs.getInt("app_offline_status", 0);
                                // First notice: the dialog is shown unconditionally, the time is
                                // stamped, and the flag moves to 1.
                                if (offlineFlag == 0) { // New status.
                                    view.showUpgradePrompt(true, activity.getResources().getString(R.string.my_aboutus_offline_countdown), false);
                                    RxBus.getDefault().post(new AppOfflineEvent());
                                    prefs.putInt("app_offline_status", 1); // Prompt.
                                    prefs.putLong("app_offline_status_show_time", appNumber, System.currentTimeMillis());
                                    view.showOfflineDialog(response);
                                } else if (offlineFlag == 1) { // Has prompted.
                                    view.showUpgradePrompt(true, activity.getResources().getString(R.string.my_aboutus_offline_countdown), false);
                                    RxBus.getDefault().post(new AppOfflineEvent());
                                    long lastOfflineTime = prefs.getLong("app_offline_status_show_time", appNumber, 0L); // The time the user has been prompted.
                                    long currentTime = System.currentTimeMillis();
                                    // 1000*60*60*24*7 is 604,800,000 ms (seven days) and still
                                    // fits in an int. For example, a notice stamped six days ago
                                    // is skipped unless a user request set promptPending.
                                    if (promptPending || currentTime - lastOfflineTime >= 1000 * 60 * 60 * 24 * 7) {
                                        prefs.putLong("app_offline_status_show_time", appNumber, currentTime);
                                        view.showOfflineDialog(response);
                                    }
                                }
                            } else if (status == 1) { // App offline completely.
                                String cache = gson.toJson(response);
                                Charset charset = Charset.forName("UTF-8");
                                byte[] cacheBytes = Base64.encode(cache.getBytes(charset), Base64.DEFAULT);
                                prefs.putString("app_offline_box_info", new String(cacheBytes, charset));
                                view.showUpgradePrompt(true, activity.getResources().getString(R.string.my_aboutus_offline_countdown), false);
                                RxBus.getDefault().post(new AppOfflineEvent());
                                prefs.putInt("app_offline_status", 2); // Prompt.
                                prefs.putLong("app_offline_status_show_time", appNumber, System.currentTimeMillis());
                                view.showOfflineDialog(response);
                            }
                        } else {
                            // The cached dialog is used only when the fetch failed and the caller
                            // asked for this fallback; the same seven-day limit applies.
                            if (!success && showOnFailure) {
                                long lastOfflineTime = prefs.getLong("app_offline_status_show_time", appNumber, 0L); // The time the user has been prompted.
                                long currentTime = System.currentTimeMillis();
                                if (promptPending || currentTime - lastOfflineTime >= 1000 * 60 * 60 * 24 * 7) {
                                    response = loadCachedBoxInfo();
                                    if (response != null) {
                                        prefs.putLong("app_offline_status_show_time", appNumber, currentTime);
                                        view.showOfflineDialog(response);
                                    }
                                }
                            }
                        }
                        // Cleared after every response, whether or not a dialog was shown, so a
                        // later silent check doesn't inherit the user's request.
                        promptPending = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error takes the same cached fallback as an unsuccessful
                        // response.
                        if (showOnFailure) {
                            long lastOfflineTime = prefs.getLong("app_offline_status_show_time", appNumber, 0L); // The time the user has been prompted.
                            long currentTime = System.currentTimeMillis();
                            if (promptPending || currentTime - lastOfflineTime >= 1000 * 60 * 60 * 24 * 7) {
                                QueryBoxInfoResponse response = loadCachedBoxInfo();
                                if (response != null) {
                                    prefs.putLong("app_offline_status_show_time", appNumber, currentTime);
                                    view.showOfflineDialog(response);
                                }
                            }
                        }
                        promptPending = false;

                        // Only one of onError and onComplete ends a stream, so each clears the
                        // progress display and the in-flight flag itself.
                        view.hideProgress();
                        boxInfoQuerying = false;
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                        boxInfoQuerying = false;
                    }
                });
    }

    @Override
    public void checkUpdate(boolean isUser) {
        int offlineFlag = prefs.getInt("app_offline_status", 0);
        // Flag 1 means the offline countdown was already shown. This branch always returns, so no
        // upgrade request is sent while the flag stays 1.
        if (offlineFlag == 1) {
            view.showUpgradePrompt(true, activity.getResources().getString(R.string.my_aboutus_offline_countdown), false);
            // Query box info.
            if (boxInfoLoaded) {
                // A remembered response with status false shows nothing but still returns.
                if (boxInfoResponse.getData().getStatus()) {
                    prefs.putLong("app_offline_status_show_time", appNumber, System.currentTimeMillis());
                    view.showOfflineDialog(boxInfoResponse);
                }
                return;
            }
            // A request is already running. promptPending makes its callback show the result, even
            // within the seven days.
            if (boxInfoQuerying) {
                promptPending = true;
                view.showProgress(activity.getString(R.string.my_about_us_query_box_info_prompt));
                return;
            }
            // Only a user check shows progress; the silent check from attachView just starts the
            // request.
            if (isUser) {
                promptPending = true;
                view.showProgress(activity.getString(R.string.my_about_us_query_box_info_prompt));
            }
            boxInfoQuerying = true;
            requestBoxInfo(true);
            return;

        } else if (offlineFlag == 2) { // App offline completely.
            // Flag 2 answers only from the cache. If the cache can't be read, loadCachedBoxInfo
            // has already reset the flag to 0, and the normal upgrade check below runs.
            view.showUpgradePrompt(true, activity.getResources().getString(R.string.my_aboutus_offline_countdown), false);
            // Check last response cache.
            QueryBoxInfoResponse response = loadCachedBoxInfo();
            if (response != null) {
                prefs.putLong("app_offline_status_show_time", appNumber, System.currentTimeMillis());
                view.showOfflineDialog(response);
                return;
            }
        }

        // The network check comes before the in-flight check, so a user check on an offline
        // device gets a toast even while a request runs.
        if (NetworkUtils.isNetworkUnavailable(activity)) {
            if (isUser) {
                view.showToast(R.string.my_about_us_check_new_version_failure_prompt);
            }
            return;
        }

        // Repeat calls during a running check only mark that a user is waiting; the running
        // request's callback answers them.
        if (checkingVersion) {
            promptPending = true;
            view.showProgress(activity.getString(R.string.my_about_us_check_new_version_prompt));
            return;
        }

        // After a successful check the stored result is reused, so the server is asked at most
        // once per presenter unless checks fail.
        if (versionChecked) {
            if (upgradeData != null) {
                view.showUpgradeDialog(upgradeData);
                RxBus.getDefault().post(new ShowUpgradeDialogEvent());
            } else {
                view.showToast(R.string.my_about_us_no_new_version_prompt);
                // Query box info.
                if (!boxInfoLoaded && !boxInfoQuerying) {
                    // Box info is fetched once more only if no earlier fetch succeeded and none is
                    // running. showOnFailure is false, so a failed fetch shows no cached dialog.
                    boxInfoQuerying = true;
                    promptPending = true;
                    requestBoxInfo(false);
                }
            }
            return;
        }

        if (isUser) { // Show prompt if the action is triggered by user clicking.
            promptPending = true;
            view.showProgress(activity.getString(R.string.my_about_us_check_new_version_prompt));
        }

        final UpgradeRequest request = new UpgradeRequest();
        // The installed version code is sent as a string and later parsed back for the numeric
        // comparison.
        request.setVersion(String.valueOf(DeviceUtils.getAppVersionCode(activity)));
        // Set before subscribing, so a call made while the request runs takes the in-flight branch
        // above.
        checkingVersion = true;
        apiService.upgrade(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new io.reactivex.observers.DisposableObserver<UpgradeResponse>() {
                    @Override
                    public void onNext(UpgradeResponse response) {
                        // An unsuccessful response leaves versionChecked false, so the next
                        // checkUpdate sends a new request.
                        if (response.isSuccess()) {
                            versionChecked = true;
                            final UpgradeResponse.Data data = response.getData();
                            // For example, with installed code 120, a server version "121" on
                            // platform "android" counts as an upgrade; "120", or any other
                            // platform, counts as none.
                            if (StringUtils.equals(data.getPlatform(), "android")
                                    && Integer.parseInt(data.getVersion()) > Integer.parseInt(request.getVersion())) {
                                upgradeData = data;

                                // The on-screen prompt is updated even for silent checks;
                                // promptPending only adds the dialog.
                                view.showUpgradePrompt(false, activity.getString(R.string.my_about_us_new_version_prompt_format, upgradeData.getVersionname()), true);
                                if (promptPending) {
                                    promptPending = false;
                                    view.showUpgradeDialog(upgradeData);
                                    RxBus.getDefault().post(new ShowUpgradeDialogEvent());
                                }
                            } else {
                                upgradeData = null;
                                view.showUpgradePrompt(false, activity.getString(R.string.my_about_us_no_new_version_prompt), false);
                                if (promptPending) {
                                    promptPending = false;
                                    view.showToast(R.string.my_about_us_no_new_version_prompt);
                                }
                                // Query box info.
                                boxInfoQuerying = true;
                                // Box info is fetched after a no-upgrade answer only; when an
                                // upgrade is available this request is not started.
                                requestBoxInfo(false);
                            }
                        } else {
                            // A failure toast is shown only to a waiting user; silent checks fail
                            // quietly.
                            if (promptPending) {
                                promptPending = false;
                                view.showToast(R.string.my_about_us_check_new_version_failure_prompt);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (promptPending) {
                            promptPending = false;
                            view.showToast(R.string.my_about_us_check_new_version_failure_prompt);
                        }
                        // Progress is hidden even when it was never shown, which covers silent
                        // checks too.
                        view.hideProgress();
                        checkingVersion = false;
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                        checkingVersion = false;
                    }
                });
    }
}
