/*
 * Drives the login screen. One-key login is allowed only when the phone-state and SMS permissions
 * are granted. A pass id and token come from the AuthnHelper SDK by one of three routes (one-key,
 * password or SMS code) and are then exchanged through NoteApi for a user record. Each SDK
 * callback is wrapped in an Observable that runs on the io scheduler, delivers on the main thread
 * and is bound to the fragment's DESTROY_VIEW event. A successful server login writes login
 * history, user info and sync settings through DaoSession, binds the notebook manager, sets the
 * logged-in preference and navigates with the JumpPacket. attachView must run before any call that
 * uses view, because it also sets appId and appKey.
 */
package com.huawei.mobilenotes.ui.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.LoginRequest;
import com.huawei.mobilenotes.api.note.response.LoginResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.LoginHistory;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.greendao.UserInfo;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.model.note.User;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.SdkInitializer;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.AgreementClickableSpan;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter implements LoginContract.LoginPresenter{
    // Dialog shown last: 0 agreement, 1 permission request, 2 permission settings
    private int permissionStep;
    private LoginActivity activity;
    /**
     * Points to the same object as view, cast in attachView. onCountdownTick needs it to call
     * requestPermissions. It is set only on the first attach or after a restore.
     */
    private LoginFragment fragment;
    private NoteApplication app;
    private NoteApi noteApi;
    private LoginContract.LoginView view;
    private AuthnHelper authnHelper;
    private DaoSession daoSession;
    private PreferenceHelper preferences;
    private NoteBookManager noteBookManager;
    private JumpPacket jumpPacket;
    /**
     * The SSO id and key passed to every AuthnHelper call. Both stay null until attachView runs
     * initAppCredentials.
     */
    private String appId;
    private String appKey;

    /**
     * Which login page the activity shows. switchLoginType writes it, saveState stores it, and
     * attachView reapplies it through activity.showFragment after a restore. restoreState falls
     * back to 0 when the key is absent, whereas a fresh presenter starts at 1.
     */
    private int fragmentIndex = 1;
    /**
     * The last checkbox value from setAgreementChecked. onCountdownTick copies it to quick-login
     * visibility while permissionStep is 0.
     */
    private boolean agreed;
    /**
     * When true, attachView shows the expired-token countdown. It does so only on a fresh start,
     * never after a restore.
     */
    private boolean tokenExpired;
    /**
     * restoreState sets this, and attachView clears it once the saved page is reopened.
     */
    private boolean isRestored;
    /**
     * After the first attach, later attachView calls only swap the view unless a restore has
     * happened in between.
     */
    private boolean isInitialized;

    /**
     * Only stores collaborators. view, fragment, appId and appKey stay null until attachView runs.
     */
    public LoginPresenter(LoginActivity activity, NoteApplication app, AuthnHelper authnHelper,
                          NoteApi noteApi, DaoSession daoSession, PreferenceHelper preferences,
                          NoteBookManager noteBookManager, boolean tokenExpired, JumpPacket jumpPacket) {
        this.activity = activity;
        this.app = app;
        this.authnHelper = authnHelper;
        this.noteApi = noteApi;
        this.daoSession = daoSession;
        this.preferences = preferences;
        this.noteBookManager = noteBookManager;
        this.tokenExpired = tokenExpired;
        this.jumpPacket = jumpPacket;
    }

    @Override
    public void saveState(Bundle outState) {
        // Only the page index survives recreation. The agreement flag and permissionStep are not
        // saved, so they restart at their defaults.
        outState.putInt("com.huawei.mobilenotes.extra.FRAGMENT_INDEX", fragmentIndex);
    }

    @Override
    public void handleIntent(Intent in) {
        // Replaces the injected JumpPacket. If the intent has no such extra, getParcelableExtra
        // returns null, and navigateTo later receives null.
        jumpPacket = in.getParcelableExtra("com.huawei.mobilenotes.extra.JUMP_PACKET");
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Must run before attachView, so that attachView reopens the saved page instead of showing
        // the token-expired countdown.
        isRestored = true;
        fragmentIndex = savedInstanceState.getInt("com.huawei.mobilenotes.extra.FRAGMENT_INDEX", 0);
    }

    @Override
    public void onViewReady() {
        // One-key login needs both permissions. If either is missing, no SDK call is made and the
        // permission explanation dialog is shown instead.
        int schemePerm = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE);
        int sendSmsPerm = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.SEND_SMS);
        if (schemePerm == PackageManager.PERMISSION_GRANTED && sendSmsPerm == PackageManager.PERMISSION_GRANTED) {
            view.showTitle(R.string.login_progress_dialog_message_login);
            // getAppPassword answers through a callback, so the emitter is handed to it.
            // deliverAppPassword later pushes the single JSON result and completes. The result is
            // dropped if the fragment view is destroyed first.
            Observable.create((ObservableOnSubscribe<JSONObject>) emitter -> requestAppPassword(emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(((BaseFragment) view).bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new DisposableObserver<JSONObject>() {
                        @Override
                        public void onNext(JSONObject response) {
                            String resultCode = response.optString("resultCode");
                            // optString defaults to null here, so a missing passid or token
                            // reaches submitLogin as null.
                            if (isSuccessCode(resultCode)) {
                                String passId = response.optString("passid", null);
                                String token = response.optString("token", null);
                                // Type "10" marks a one-key login; it picks the event label and
                                // the failure text inside submitLogin.
                                submitLogin(passId, token, "10");
                            } else {
                                view.showErrorMessage(R.string.login_one_key_login_failed);
                                view.showResetPwdPage();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any SDK or emitter error ends the same way as a non-success result
                            // code.
                            view.showErrorMessage(R.string.login_one_key_login_failed);
                            view.showResetPwdPage();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Tells onCountdownTick that the next tag-3 tick should request the two permissions.
            permissionStep = 1;
            // Title and message with no agreement spans (null, 0), the reverse of the dialog built
            // by setAgreementChecked.
            view.showAgreementDialog(activity.getString(R.string.login_one_key_login_request_permission_confirm_title),
                    activity.getString(R.string.login_one_key_login_request_permission_confirm_message),
                    null, 0,
                    activity.getString(R.string.login_one_key_login_request_permission_confirm_button_text));
        }
    }

    @Override
    public void attachView(LoginContract.LoginView view) {
        this.view = view;
        // Full setup runs on the first attach and after every restore. A later attach without a
        // restore only replaces view and leaves fragment on the first one.
        if (!isInitialized || isRestored) {
            // Throws ClassCastException if the view is not a LoginFragment.
            fragment = (LoginFragment) this.view;
            // A restored presenter is new too, so both paths set the credentials.
            initAppCredentials();
            if (isRestored) {
                activity.showFragment(fragmentIndex);
            } else {
                if (tokenExpired) {
                    this.view.showCountdown(R.string.login_note_token_expired_prompt);
                }
            }
            // Cleared here so that a later attach without a restore skips setup and does not
            // reopen the page again.
            isRestored = false;
            isInitialized = true;
        }
    }

    @Override
    public void onComplete() {
        // Every other method dereferences view, so none may run until attachView is called again.
        view = null;
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 matches the requestPermissions call in onCountdownTick; results for other request
        // codes are ignored.
        if (requestCode == 0) {
            // If request is cancelled, the result arrays are empty.
            boolean permissionGranted = grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (permissionGranted) {
                // Rechecks the permissions and starts one-key login now that both are granted.
                onViewReady();
            } else {
                // Step 2 makes the next tag-3 tick only hide the loading view instead of asking
                // again.
                permissionStep = 2;
                view.showAgreementDialog(activity.getString(R.string.login_one_key_login_setting_permission_confirm_title),
                        activity.getString(R.string.login_one_key_login_setting_permission_confirm_message),
                        null, 0,
                        activity.getString(R.string.login_one_key_login_setting_permission_confirm_button_text));
            }
        }
    }

    @Override
    public void onCountdownTick(int tag) {
        // Only tag 3 acts. For example, after setAgreementChecked(true) the step is 0 and quick
        // login becomes visible; after a denial the step is 2 and only the loading view is hidden.
        if (tag == 3) {
            if (permissionStep == 0) {
                view.setQuickLoginVisible(agreed);
            } else if (permissionStep == 1) {
                // Request code 0 routes the answer back into onPermissionsResult.
                fragment.requestPermissions(new String[]{
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.SEND_SMS
                }, 0);
            } else if (permissionStep == 2) {
                view.hideLoading();
            }
        }
    }

    /**
     * Exchanges the SDK pass id and token for a NoteApi login. loginType is "1" for password, "0"
     * for SMS and "10" for one-key, as the callers pass it. It only selects the event label and
     * the error text; the request always sends type "10" and iscrypt "0".
     */
    public void submitLogin(String passId, String token, String loginType) {
        final LoginRequest request = new LoginRequest();
        request.setUsername(passId);
        request.setPassword(token);
        request.setType("10");
        request.setIscrypt("0");

        // Same threading as the SDK calls: the network runs on io, the result arrives on the main
        // thread, and it is discarded after DESTROY_VIEW.
        noteApi.login(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new DisposableObserver<LoginResponse>() {
                    @Override
                    public void onNext(LoginResponse response) {
                        if (response.isSuccess()) {
                            Map<String, String> eventParams = new HashMap<>();
                            if (StringUtils.equals(loginType, "1")) {
                                eventParams.put("mode", "和通行证登录");
                            } else if (StringUtils.equals(loginType, "0")) {
                                eventParams.put("mode", "短信验证登录");
                            } else if (StringUtils.equals(loginType, "10")) {
                                eventParams.put("mode", "一键登录");
                            }

                            User user = response.getData();
                            // History is keyed by phone number. A first login inserts loginType 1,
                            // and each repeat login adds one to the stored value, so a stored 3
                            // becomes 4.
                            LoginHistory oldLoginHistory = daoSession.getLoginHistoryDao().load(user.getUserphone());
                            if (null == oldLoginHistory) {
                                LoginHistory newLoginHistory = new LoginHistory();
                                newLoginHistory.setUserPhone(user.getUserphone());
                                newLoginHistory.setDeviceId(user.getUsername());
                                newLoginHistory.setSuccess(true);
                                // The login time is stored as epoch milliseconds in string form.
                                newLoginHistory.setLoginTime(String.valueOf(System.currentTimeMillis()));
                                newLoginHistory.setLoginType(1);
                                newLoginHistory.setServerAddress("");
                                daoSession.getLoginHistoryDao().insertOrReplace(newLoginHistory);
                            } else {
                                oldLoginHistory.setDeviceId(user.getUsername());
                                oldLoginHistory.setSuccess(true);
                                oldLoginHistory.setLoginTime(String.valueOf(System.currentTimeMillis()));
                                oldLoginHistory.setLoginType(oldLoginHistory.getLoginType() + 1);
                                oldLoginHistory.setServerAddress("");
                                daoSession.getLoginHistoryDao().update(oldLoginHistory);
                            }

                            // Profile fields are copied one by one into a fresh UserInfo, and
                            // insertOrReplace overwrites any row with the same key.
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUserPhone(user.getUserphone());
                            userInfo.setUserName(user.getUsername());
                            userInfo.setBigUrl(user.getBigurl());
                            userInfo.setBirthday(user.getBirthday());
                            userInfo.setBlood(user.getBlood());
                            userInfo.setGender(user.getGender());
                            userInfo.setHomeCity(user.getHomecity());
                            userInfo.setHomeProvince(user.getHomeprovince());
                            userInfo.setInterest(user.getInterest());
                            userInfo.setIntroduction(user.getIntroduction());
                            userInfo.setIsOnline(user.getIsonline());
                            userInfo.setIsSwitch(user.getIsswitch());
                            userInfo.setLiveCity(user.getLivecity());
                            userInfo.setLiveProvince(user.getLiveprovince());
                            userInfo.setLoginTimes(user.getLogintimes());
                            userInfo.setMiddleUrl(user.getMiddleurl());
                            userInfo.setPassId(user.getPassID());
                            userInfo.setProfileUrl(user.getProfileurl());
                            userInfo.setStatus(user.getStatus());
                            userInfo.setTinyUrl(user.getTinyurl());
                            daoSession.getNoteUserDao().insertOrReplace(userInfo);

                            noteBookManager.bindUserPhone(user.getUserphone());

                            // Reminders for this phone number are restored from DaoSession before
                            // the logged-in flag is set and before navigation.
                            ReminderUtils.restoreUserReminders(activity, user.getUserphone(), daoSession);

                            preferences.putBoolean("is_logined", true);

                            SyncStateEntity syncStateEntity = daoSession.getUserLocalSetDao().load(user.getUserphone());
                            // A sync-settings row is created only when absent, so an existing
                            // user's choices survive a re-login. New rows start with autosync and
                            // image quality at 0.
                            if (null == syncStateEntity) {
                                syncStateEntity = new SyncStateEntity();
                                syncStateEntity.setUserPhone(user.getUserphone());
                                syncStateEntity.setIsautosync(0);
                                syncStateEntity.setImagequality(0);
                                daoSession.getUserLocalSetDao().insertOrReplace(syncStateEntity);
                            }

                            // jumpPacket may be null if handleIntent found no extra.
                            view.navigateTo(jumpPacket);

                            // The SDK login and tracking calls run after navigation and use the
                            // fragment's context, which may be null if the fragment is already
                            // detached.
                            SdkInitializer.getInstance().login(((BaseFragment) view).getContext(), user.getUserphone());
                            SdkInitializer.getInstance().trackLogonWithDefaults();
                        } else {
                            // Error code 9442 gets its own message whatever the login type.
                            // Otherwise SMS logins (type "0") report an invalid code, and all
                            // other types a generic account failure.
                            if (StringUtils.equals(response.getErrorCode(), "9442")) {
                                view.showErrorMessage(R.string.login_reset_require_sms_prompt);
                            } else {
                                if (StringUtils.equals(loginType, "0")) {
                                    view.showErrorMessage(R.string.login_sms_code_invalid);
                                } else {
                                    view.showErrorMessage(R.string.login_account_login_failed);
                                }
                            }
                        }
                        // Runs after both the success and the failure branch.
                        view.showResetPwdPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showResetPwdPage();
                        // One-key logins show the one-key failure text; password and SMS logins
                        // show the network failure text.
                        if (StringUtils.equals(loginType, "10")) {
                            view.showErrorMessage(R.string.login_one_key_login_failed);
                        } else {
                            view.showErrorMessage(R.string.login_toast_failed_net);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void switchLoginType(int type) {
        // Only records the index for saveState; it does not change the visible page itself.
        fragmentIndex = type;
    }

    @Override
    public void setAgreementChecked(boolean checked) {
        agreed = checked;
        // Resetting to 0 makes the next tag-3 tick apply agreed to quick-login visibility,
        // overriding any earlier permission step.
        permissionStep = 0;

        // Four pieces form the agreement sentence. The bracketed pieces at index 1 and 3 get
        // clickable spans over their full length.
        SpannableString[] agreements = new SpannableString[] {
                new SpannableString("请阅读并同意"),
                new SpannableString("《用户协议》"),
                new SpannableString("及"),
                new SpannableString("《隐私政策》")
        };
        agreements[1].setSpan(new AgreementClickableSpan(activity, agreements[1].toString()),
                0, agreements[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreements[3].setSpan(new AgreementClickableSpan(activity, agreements[3].toString()),
                0, agreements[3].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span array and its length (4) go in with a null title and message, the reverse of
        // the permission dialogs. The dialog appears whether the box was checked or unchecked.
        view.showAgreementDialog(null, null, agreements, agreements.length,
                activity.getString(R.string.login_accept_user_agreement_confirm_button_text));
    }

    @Override
    public void submitCredentials(String emailOrPhoneNum, String password) {
        view.showTitle(R.string.login_progress_dialog_message_login);
        // Same pattern as one-key login, but through condition type 2 with the entered account and
        // password. Success continues into submitLogin as type "1".
        Observable.create((ObservableOnSubscribe<JSONObject>) emitter -> requestPasswordAppPassword(emailOrPhoneNum, password, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject response) {
                        String resultCode = response.optString("resultCode");
                        if (isSuccessCode(resultCode)) {
                            String passId = response.optString("passid", null);
                            String token = response.optString("token", null);
                            submitLogin(passId, token, "1");
                        } else {
                            // Known codes map to specific texts. The onError path passes null,
                            // which falls through to the network failure text.
                            showLoginError(resultCode);
                            view.showResetPwdPage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoginError(null);
                        view.showResetPwdPage();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void resetPassword(String emailOrPhoneNum, String smsCode) {
        view.showTitle(R.string.login_progress_dialog_message_login);
        // Signs in with the account and SMS code through condition type 3. Success continues into
        // submitLogin as type "0".
        Observable.create((ObservableOnSubscribe<JSONObject>) emitter -> requestSmsAppPassword(emailOrPhoneNum, smsCode, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject response) {
                        String resultCode = response.optString("resultCode");
                        if (isSuccessCode(resultCode)) {
                            String passId = response.optString("passid", null);
                            String token = response.optString("token", null);
                            submitLogin(passId, token, "0");
                        } else {
                            showLoginError(resultCode);
                            view.showResetPwdPage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoginError(null);
                        view.showResetPwdPage();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void requestSmsCode(String emailOrPhoneNum) {
        // Not wrapped in an Observable. handleSmsCodeResponse runs on the SDK's callback thread
        // and is not bound to the fragment lifecycle.
        authnHelper.getSmsCode(appId, appKey, emailOrPhoneNum, "3", response -> handleSmsCodeResponse(response));
    }

    private void requestAppPassword(ObservableEmitter<JSONObject> emitter) throws Exception {
        // Passes an empty string and the channel list "wap,datasms". The result arrives only
        // through the callback, never as a return value.
        authnHelper.getAppPassword(appId, appKey, "", "wap,datasms", object ->
                deliverAppPassword(emitter, object));
    }

    private void requestPasswordAppPassword(String emailOrPhoneNum, String password, ObservableEmitter<JSONObject> emitter) throws Exception {
        authnHelper.getAppPasswordByCondition(appId, appKey, 2, emailOrPhoneNum, password,
                object -> deliverPasswordCondition(emitter, object));
    }

    private void requestSmsAppPassword(String emailOrPhoneNum, String smsCode, ObservableEmitter<JSONObject> emitter) throws Exception {
        authnHelper.getAppPasswordByCondition(appId, appKey, 3, emailOrPhoneNum, smsCode,
                object -> deliverSmsPassword(emitter, object));
    }

    private void initAppCredentials() {
        // Debuggable builds use a separate id and key pair. The choice is remade on each full
        // attach setup.
        if (DeviceUtils.isDebuggable(activity)) {
            appId = "YOUR_DEBUG_APP_ID";
            appKey = "YOUR_DEBUG_APP_KEY";
        } else {
            appId = "YOUR_APP_ID";
            appKey = "YOUR_APP_KEY";
        }
    }

    /**
     * Emits exactly one result and then completes, so subscribers see a single onNext. The two
     * other deliver methods have the same body.
     */
    private static void deliverAppPassword(ObservableEmitter<JSONObject> emitter, JSONObject response) {
        emitter.onNext(response);
        emitter.onComplete();
    }

    private static void deliverPasswordCondition(ObservableEmitter<JSONObject> emitter, JSONObject response) {
        emitter.onNext(response);
        emitter.onComplete();
    }

    private static void deliverSmsPassword(ObservableEmitter<JSONObject> emitter, JSONObject response) {
        emitter.onNext(response);
        emitter.onComplete();
    }

    /**
     * Exactly two codes count as success. Anything else, including the empty string optString
     * returns when resultCode is missing, is a failure.
     */
    private boolean isSuccessCode(String resultCode) {
        return StringUtils.equals(resultCode, "102000") || StringUtils.equals(resultCode, "103000");
    }

    /**
     * Maps SDK result codes to user messages. null, as passed from onError, and any unlisted code
     * fall through to the network failure text.
     */
    private void showLoginError(String errorCode) {
        if (StringUtils.equals(errorCode, "103103")) {
            view.showErrorMessage(R.string.login_toast_failed_not_exist);
        } else if (StringUtils.equals(errorCode, "103104")) {
            view.showErrorMessage(R.string.login_toast_failed_not_support);
        } else if (StringUtils.equals(errorCode, "103105")) {
            view.showErrorMessage(R.string.login_toast_failed_password_wrong);
        } else if (StringUtils.equals(errorCode, "103106")) {
            view.showErrorMessage(R.string.login_toast_failed_user_wrong);
        } else if (StringUtils.equals(errorCode, "103108")) {
            view.showErrorMessage(R.string.login_toast_failed_sms_code_wrong);
        } else if (StringUtils.equals(errorCode, "103109")) {
            view.showErrorMessage(R.string.login_toast_failed_sms_code_timeout);
        } else if (StringUtils.equals(errorCode, "102301")) {
            view.showErrorMessage(R.string.login_toast_failed_user_cancel);
        } else if (StringUtils.equals(errorCode, "102303")) {
            view.showErrorMessage(R.string.login_toast_failed_user_temperature_control);
        } else if (StringUtils.equals(errorCode, "102304")) {
            view.showErrorMessage(R.string.login_toast_failed_password_null);
        } else if (StringUtils.equals(errorCode, "102307")) {
            view.showErrorMessage(R.string.login_toast_failed_user_format_wrong);
        } else if (StringUtils.equals(errorCode, "102309")) {
            view.showErrorMessage(R.string.login_toast_failed_sms_code_format_wrong);
        } else if (StringUtils.equals(errorCode, "102310")) {
            view.showErrorMessage(R.string.login_toast_failed_user_sms_code_format_wrong);
        } else if (StringUtils.equals(errorCode, "102311")) {
            view.showErrorMessage(R.string.login_toast_failed_password_format_wrong);
        } else if (StringUtils.equals(errorCode, "102312")) {
            view.showErrorMessage(R.string.login_toast_failed_user_password_format_wrong);
        } else if (StringUtils.equals(errorCode, "103125")) {
            view.showErrorMessage(R.string.login_toast_failed_phone_format_wrong);
        } else if (StringUtils.equals(errorCode, "103126")) {
            view.showErrorMessage(R.string.login_toast_failed_phone_not_exist);
        } else if (StringUtils.equals(errorCode, "103503")) {
            view.showErrorMessage(R.string.login_black_list);
        } else {
            view.showErrorMessage(R.string.login_toast_failed_net);
        }
    }

    /**
     * On success the SMS button is disabled. On failure a code-specific text is shown, with a
     * generic send-failure text for unlisted codes, and then showLoading is called.
     */
    private void handleSmsCodeResponse(JSONObject response) {
        String resultCode = response.optString("resultCode");
        if (isSuccessCode(resultCode)) {
            view.showErrorMessage(R.string.login_require_sms_code_success);
            view.setSmsButtonEnabled(false);
        } else {
            if (TextUtils.equals(resultCode, "103265")) {
                view.showErrorMessage(R.string.login_register_account_exist);
            } else if (TextUtils.equals(resultCode, "103103")) {
                view.showErrorMessage(R.string.login_account_not_exist);
            } else if (TextUtils.equals(resultCode, "103901")) {
                view.showErrorMessage(R.string.send_sms_upper_limit_prompt);
            } else {
                view.showErrorMessage(R.string.login_send_sms_failure_prompt);
            }
            view.showLoading();
        }
    }
}
