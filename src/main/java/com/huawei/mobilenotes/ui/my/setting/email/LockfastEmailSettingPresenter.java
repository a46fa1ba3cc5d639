/*
 * Drives the safety-email settings screen for the lockfast password. It keeps which email is
 * bound, whether that email is verified and whether a lockfast password exists, and sends masked
 * email text and prompts to the attached view. On first attach it fills that state from the local
 * user-param table, but only once a sync has succeeded, and then refreshes it from the server,
 * which rewrites the table. Submitting an email either sets a new mailbox or, when a password
 * exists and the email is verified, updates it with the cached password; the edit, reset and
 * find-password flows branch on the same flags and may go through a fingerprint check first. Every
 * network call subscribes on the io scheduler, delivers on the main thread and is bound to the
 * fragment's DESTROY_VIEW, so the attached view must be a BaseFragment.
 */
package com.huawei.mobilenotes.ui.my.setting.email;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.ApplyResetLockFastPwdRequest;
import com.huawei.mobilenotes.api.note.request.SetSafetyMailboxRequest;
import com.huawei.mobilenotes.api.note.request.UpdateSafetyMailboxRequest;
import com.huawei.mobilenotes.api.note.response.ApplyResetLockFastPwdResponse;
import com.huawei.mobilenotes.api.note.response.SetSafetyMailboxResponse;
import com.huawei.mobilenotes.api.note.response.SyncUserParamValuesResponse;
import com.huawei.mobilenotes.api.note.response.UpdateSafetyMailboxResponse;
import com.huawei.mobilenotes.fingerprint.FingerprintHelper;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbNoteUserParamDao;
import com.huawei.mobilenotes.greendao.UserParamEntity;
import com.huawei.mobilenotes.model.note.UserParam;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingActivity;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.List;

/**
 * @Description: 绑定邮箱界面的 Presenter
 */

public class LockfastEmailSettingPresenter implements LockfastEmailSettingContract.Presenter {
    private NoteApi apiService;
    private DaoSession daoSession;
    private LockfastEmailSettingContract.SettingView view;
    /**
     * Read once in the constructor from "app_number". It is sent in every request and is the
     * per-user key for the biometric switch preference and for the local param rows.
     */
    private String userPhone;
    private LockfastEmailSettingActivity activity;

    /**
     * Value of the LOCKFAST_PASSWORD param when its status is 1. It is sent with update-mailbox
     * requests, and a successful sync resets it to null before reading the server list.
     */
    private String lockfastPassword;
    /**
     * True only when the SECURITY_EMAIL param has status 1. Together with passwordSet it decides
     * in commitEmail whether an update or a new set is sent.
     */
    private boolean emailVerified;
    private boolean passwordSet;
    /**
     * Set whenever a non-empty SECURITY_EMAIL value is known, whether or not it is verified.
     */
    private boolean emailBound;
    private boolean fingerprintSet;
    private FingerprintHelper fingerprintHelper;

    private PreferenceHelper preferences;
    /**
     * Copy of the per-user biometric switch, refreshed each time editEmail runs.
     */
    private boolean fingerprintEnabled;
    /**
     * Guards attachView so that a view attached again does not reload or resync.
     */
    private boolean initialized = false;
    /**
     * Holds the unmasked address. The view receives it through maskAccount for display and
     * unmasked only as edit-field text.
     */
    private String securityEmail = "";

    public LockfastEmailSettingPresenter(LockfastEmailSettingActivity activity, PreferenceHelper preferences,
                                         DaoSession daoSession, NoteApi apiService) {
        this.emailVerified = false;
        this.passwordSet = false;
        this.emailBound = false;
        this.fingerprintSet = false;

        this.activity = activity;
        this.daoSession = daoSession;
        this.apiService = apiService;

        this.preferences = preferences;
        this.userPhone = preferences.getString("app_number");
    }

    @Override
    public void onComplete() {
        // Callbacks that check view return early after this point.
        view = null;
    }

    @Override
    public void attachView(LockfastEmailSettingContract.SettingView v) {
        // The view is assigned before loading because loadUserParams writes to it without a null
        // check.
        this.view = v;
        if (!this.initialized) {
            this.initialized = true;
            this.fingerprintHelper = FingerprintHelper.create(activity);
            // 从本地获取用户参数
            loadUserParams();
            // 从服务器获取用户参数
            syncUserParams();
        }
    }

    @Override
    public void commitEmail(String email, boolean fromResetPwd, boolean findPwd) {
        if (view == null) {
            return;
        }
        // The checks run in order: empty, malformed, then the same address as the verified one.
        // Only a well-formed address that is new, or that is not yet verified, reaches the server.
        if (StringUtils.isEmpty(email)) {
            view.showToast(activity.getString(R.string.lockfast_email_empty_prompt), false);
        } else if (!StringUtils.isEmail(email)) {
            view.showToast(activity.getString(R.string.lockfast_emaill_invaild_prompt), false);
        } else if (emailVerified && email.equals(securityEmail)) {
            view.showToast(activity.getString(R.string.lockfast_email_is_same), false);
        } else {
            view.showProgress(activity.getString(R.string.lockfast_email_update_email_prompt));
            // An update carries the cached lockfastPassword, so it is used only when a password
            // exists and the email is verified. For example, an email that is bound but unverified
            // still goes through setSafetyMailbox even when a password is set.
            if (passwordSet && emailVerified) {
                updateSafetyMailbox(email, fromResetPwd);
            } else {
                setSafetyMailbox(email, findPwd);
            }
        }
    }

    @Override
    public void editEmail() {
        if (emailVerified) {
            fingerprintEnabled = preferences.getBoolean("key_biometric_switch_enable", userPhone, false);
            // Fingerprint is tried only when the switch is on and fingerprints are enrolled.
            // Otherwise the switch is turned off for this user, so resetPassword will also skip
            // the fingerprint check.
            if (fingerprintEnabled && fingerprintHelper.hasEnrolledFingerprints()) {
                startFingerprintCheck();
            } else {
                preferences.putBoolean("key_biometric_switch_enable", userPhone, false);
                // Without a password there is nothing to confirm, so editing opens at once with
                // the current address. With a password, the lockfast dialog is shown first.
                if (!passwordSet) {
                    view.showEditModeWithEmail(securityEmail);
                } else {
                    view.showLockfastDialog(fingerprintSet, passwordSet, emailBound, emailVerified);
                }
            }
        } else {
            // No verified email yet, so edit mode opens without the current address filled in.
            view.showEditMode();
        }
    }

    @Override
    public String getEmail() {
        return securityEmail;
    }

    /**
     * 重置手势密码
     */
    @Override
    public void confirmReset() {
        ApplyResetLockFastPwdRequest request = new ApplyResetLockFastPwdRequest();
        request.setUserphone(userPhone);
        // doOnSubscribe shows the progress prompt before the request starts. hideProgress runs
        // from onComplete or onError, and the subscription is dropped when the fragment's view is
        // destroyed.
        apiService.applyResetLockFastPwd(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe((io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>) disposable -> showResetPasswordPrompt(disposable))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new io.reactivex.observers.DisposableObserver<Object>() {
                    // Not an observer override: onNext casts each item and calls it. The success
                    // prompt is formatted with the current securityEmail, unmasked, and a
                    // non-empty server error message is shown in place of the generic failure
                    // text.
                    public void handleResponse(ApplyResetLockFastPwdResponse response) {
                        if (view == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            view.showPrompt(activity.getString(R.string.lockfast_password_apply_reset_password_success_prompt_format, securityEmail));
                        } else {
                            if (!StringUtils.isEmpty(response.getErrorMessage())) {
                                view.showPrompt(response.getErrorMessage());
                                return;
                            }
                            view.showPrompt(activity.getString(R.string.lockfast_password_apply_reset_password_failure_prompt));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view == null) {
                            return;
                        }
                        view.showPrompt(activity.getString(R.string.lockfast_password_apply_reset_password_failure_prompt));
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((ApplyResetLockFastPwdResponse) value);
                    }

                    @Override
                    public void onComplete() {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                    }
                });
    }

    /**
     * 修改手势密码
     */
    @Override
    public void resetPassword() {
        // This is the same biometric switch that editEmail may clear. It decides between a
        // fingerprint check and opening LockfastSettingActivity.
        boolean isOpen = preferences.getBoolean("key_biometric_switch_enable", userPhone, false);
        if (isOpen) {
            startFingerprintPassThrough();
        } else {
            // The bundle is empty, so the settings activity starts with no extras.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(activity, LockfastSettingActivity.class);
            intent.putExtras(bundle);
            view.showToast(activity.getString(R.string.lockfast_dialog_unset_fingerprint_prompt), false);
            activity.startActivity(intent);
        }
    }

    /**
     * 找回手势密码
     */
    @Override
    public void findPassword() {
        if (view == null) {
            return;
        }
        // The branches are tried in order: no email, email awaiting verification, no password, and
        // finally the reset confirmation showing the masked address.
        if (!emailBound) {
            view.showPrompt(activity.getString(R.string.lockfast_email_unset_email_prompt));
        } else if (emailBound && !emailVerified) {
            // Resubmits the bound address. Because emailVerified is false, commitEmail routes it
            // to setSafetyMailbox with isFind true, and isFind picks the find-specific success
            // prompt.
            this.commitEmail(securityEmail, false, true);
        } else if (!passwordSet) {
            view.showToast(activity.getString(R.string.lockfast_email_password_empty_prompt), false);
        } else {
            view.showResetPasswordConfirm(StringUtils.maskAccount(securityEmail));
        }
    }

    /**
     * Called by doOnSubscribe in confirmReset. The disposable is ignored.
     */
    private void showResetPasswordPrompt(io.reactivex.disposables.Disposable disposable) throws Exception {
        view.showProgress(activity.getString(R.string.lockfast_password_apply_reset_password_prompt));
    }

    /**
     * 新设置邮箱
     */
    private void setSafetyMailbox(String mailbox, boolean isFind) {
        SetSafetyMailboxRequest request = new SetSafetyMailboxRequest();
        request.setUserphone(userPhone);
        request.setMailbox(mailbox);

        // With no view attached, the request is built but never sent. Progress is shown here even
        // though commitEmail has already shown it.
        if (view == null) {
            return;
        }
        view.showProgress(activity.getString(R.string.lockfast_email_update_email_prompt));
        apiService.setSafetyMailbox(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new io.reactivex.observers.DisposableObserver<Object>() {
                    // The response holds a single UserParam, and its paramId alone decides which
                    // state it updates. A SECURITY_EMAIL reply therefore leaves passwordSet as it
                    // was.
                    public void handleResponse(SetSafetyMailboxResponse response) {
                        if (view == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            UserParam data = response.getData();
                            if (StringUtils.equals(data.getParamId(), "LOCKFAST_PASSWORD") && data.getStatus() == 1 && !StringUtils.isEmpty(data.getValue())) {
                                lockfastPassword = data.getValue();
                                passwordSet = true;
                            }
                            if (StringUtils.equals(data.getParamId(), "SECURITY_EMAIL") && !StringUtils.isEmpty(data.getValue())) {
                                emailBound = true;
                                securityEmail = data.getValue();
                                emailVerified = data.getStatus() == 1;
                                if (emailVerified) {
                                    view.setEmailText(StringUtils.maskAccount(securityEmail));
                                } else {
                                    view.setInactiveEmail(StringUtils.maskAccount(securityEmail));
                                }

                            }
                            // isFind changes only the wording of the success prompt.
                            if (isFind) {
                                view.showPrompt(activity.getString(R.string.lockfast_email_update_find_email_success_prompt));
                            } else {
                                view.showPrompt(activity.getString(R.string.lockfast_email_update_email_success_prompt));
                            }
                        } else {
                            if (!StringUtils.isEmpty(response.getErrorMessage())) {
                                // Only the prompt comes from isFind here. securityEmail takes the
                                // address just submitted, so the inactive text shows that address.
                                if (response.getErrorCode().equals("999864")) {
                                    emailBound = true;
                                    securityEmail = mailbox;
                                    emailVerified = false;
                                    // 错误码 999864 仍按成功提示，邮箱显示为未激活
                                    if(isFind){
                                        view.showPrompt(activity.getString(R.string.lockfast_email_update_find_email_success_prompt));
                                    }else{
                                        view.showPrompt(activity.getString(R.string.lockfast_email_update_email_success_prompt));
                                    }
                                    view.setInactiveEmail(StringUtils.maskAccount(securityEmail));
                                } else {
                                    // Other server errors show the message and reopen editing with
                                    // the previous securityEmail, not the rejected input.
                                    view.showPrompt(response.getErrorMessage());
                                    view.showEditModeWithEmail(securityEmail);
                                }
                            } else {
                                view.showPrompt(activity.getString(R.string.lockfast_email_update_email_failure_prompt));
                                view.showEditModeWithEmail(securityEmail);
                            }
                        }
                        // Runs for every response, then refreshes the find-password entry from
                        // passwordSet.
                        view.hideProgress();
                        view.setFindPwdVisible(passwordSet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.showEditModeWithEmail(securityEmail);
                        view.showPrompt(activity.getString(R.string.lockfast_email_update_email_failure_prompt));
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((SetSafetyMailboxResponse) value);
                    }

                    @Override
                    public void onComplete() {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                    }
                });
    }

    /**
     * 更新安全邮箱
     */
    private void updateSafetyMailbox(String mailbox, boolean fromResetPwd) {
        UpdateSafetyMailboxRequest request = new UpdateSafetyMailboxRequest();
        request.setUserphone(userPhone);
        request.setMailbox(mailbox);
        // The password comes from the cache. commitEmail calls this method only when passwordSet
        // is true.
        request.setLockfastPassword(lockfastPassword);
        apiService.updateSafetyMailbox(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new io.reactivex.observers.DisposableObserver<Object>() {
                    public void handleResponse(UpdateSafetyMailboxResponse response) {
                        if (view == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            UserParam data = response.getData();
                            if (StringUtils.equals(data.getParamId(), "LOCKFAST_PASSWORD") && data.getStatus() == 1 && !StringUtils.isEmpty(data.getValue())) {
                                lockfastPassword = data.getValue();
                                passwordSet = true;
                            }
                            if (StringUtils.equals(data.getParamId(), "SECURITY_EMAIL") && !StringUtils.isEmpty(data.getValue())) {
                                emailBound = true;
                                securityEmail = data.getValue();
                                emailVerified = data.getStatus() == 1;
                                if (emailVerified) {
                                    view.setEmailText(StringUtils.maskAccount(securityEmail));
                                } else {
                                    view.setInactiveEmail(StringUtils.maskAccount(securityEmail));
                                }

                            }
                            view.showPrompt(activity.getString(R.string.lockfast_email_update_email_success_prompt));
                        } else {
                            // When the call comes from a reset flow, editing reopens with the
                            // submitted address so the user can correct it.
                            if (fromResetPwd) {
                                view.showEditModeWithEmail(mailbox);
                            }
                            if (!StringUtils.isEmpty(response.getErrorMessage())) {
                                view.showToast(response.getErrorMessage(), false);
                            } else {
                                view.showToast(activity.getString(R.string.lockfast_email_update_email_failure_prompt), false);
                            }
                        }
                        view.hideProgress();
                        view.setFindPwdVisible(passwordSet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();

                        // On a network error the display falls back to the current address,
                        // masked.
                        view.setEmailText(StringUtils.maskAccount(securityEmail));
                        view.showToast(activity.getString(R.string.lockfast_email_update_email_failure_prompt), false);
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((UpdateSafetyMailboxResponse) value);
                    }

                    @Override
                    public void onComplete() {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                    }
                });
    }

    /**
     * 从本地读取邮箱信息
     */
    private void loadUserParams() {
        // Local rows are read only after a sync has succeeded at least once. Before that, the
        // server sync alone fills the state.
        if (this.preferences.getBoolean("is_synced_user_param", false)) {
            org.greenrobot.greendao.query.Query<UserParamEntity> query = daoSession.getNoteUserParamDao().queryBuilder().where(TbNoteUserParamDao.Properties.UserPhone.eq(userPhone))
                    .where(TbNoteUserParamDao.Properties.ParamId.eq("LOCKFAST_PASSWORD")).build();
            List<UserParamEntity> list = query.list();
            // With no LOCKFAST_PASSWORD row the method returns before reading the email row, and
            // the email is left to the server sync.
            if (list == null || list.size() < 1) {
                return;
            }
            UserParamEntity lockfastPasswordParam = list.get(0);
            if (lockfastPasswordParam != null && lockfastPasswordParam.getStatus() == 1 && !StringUtils.isEmpty(lockfastPasswordParam.getValue())) {
                lockfastPassword = lockfastPasswordParam.getValue();
                passwordSet = true;
            }
            // Safe to call here because attachView assigns view before it calls this method.
            view.setFindPwdVisible(passwordSet);
            // 复用同一查询，把参数 ID 换成安全邮箱
            query.setParameter(1, "SECURITY_EMAIL");
            // Parameter index 1 is the second where clause, and index 0 still holds userPhone.
            // unique() gives null when no email row exists, and the email state is then left
            // unchanged.
            UserParamEntity secuityEmailParam = query.unique();
            if (secuityEmailParam != null && !StringUtils.isEmpty(secuityEmailParam.getValue())) {
                emailBound = true;
                securityEmail = secuityEmailParam.getValue();
                emailVerified = secuityEmailParam.getStatus() == 1;
                if (emailVerified) {
                    view.setEmailText(StringUtils.maskAccount(securityEmail));
                } else {
                    view.setInactiveEmail(StringUtils.maskAccount(securityEmail));
                }
            }
        }
    }

    /**
     * 指纹验证直通手势
     */
    private void startFingerprintPassThrough() {
        // A successful match opens editing with the current address, and a rejected fingerprint
        // falls back to the lockfast dialog. Error, help and cancel do nothing.
        fingerprintHelper.authenticate(new FingerprintHelper.AuthCallback() {
            @Override
            public void onSucceeded() {
                view.showEditModeWithEmail(securityEmail);
            }

            @Override
            public void onError(int errMsgId, String errString) {
            }

            @Override
            public void onFailed() {
                view.showLockfastDialog(fingerprintSet, passwordSet, emailBound, emailVerified);
            }

            @Override
            public void onHelp() {
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * 指纹验证展示手势
     */
    private void startFingerprintCheck() {
        // Does nothing until attachView has created the helper.
        if (fingerprintHelper != null) {
            fingerprintHelper.authenticate(new FingerprintHelper.AuthCallback() {
                @Override
                public void onSucceeded() {
                    view.showEditModeWithEmail(securityEmail);
                }

                @Override
                public void onError(int errMsgId, String errString) {
                    // Every error code other than 7 is ignored, so the screen stays as it is.
                    switch (errMsgId) {
                        // 错误码 7 时提示错误并弹出手势密码对话框
                        case 7:
                            view.showToast(activity.getString(R.string.lockfast_fingerprint_input_error_promt), false);
                            view.showLockfastDialog(fingerprintSet, passwordSet, emailBound, emailVerified);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailed() {
                    // A rejected fingerprint goes straight to the lockfast dialog.
                    view.showLockfastDialog(fingerprintSet, passwordSet, emailBound, emailVerified);
                }

                @Override
                public void onHelp() {

                }

                @Override
                public void onCancelled() {

                }
            });
        }
    }

    /**
     * 从服务器拉取用户参数
     */
    public void syncUserParams() {
        // On success the synced flag is set first. Then every local row for this phone is deleted
        // and the server rows are inserted, so the local table mirrors the server for this user.
        // An empty list leaves no rows and clears the in-memory state.
        apiService.syncUserParamValues()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new io.reactivex.observers.DisposableObserver<Object>() {
                    // The database rows and fields are rewritten even when no view is attached;
                    // only the calls on the view check for null.
                    public void handleResponse(SyncUserParamValuesResponse response) {
                        if (response.isSuccess()) {

                            preferences.putBoolean("is_synced_user_param", true);
                            daoSession.getNoteUserParamDao().queryBuilder()
                                    .where(TbNoteUserParamDao.Properties.UserPhone.eq(userPhone)).buildDelete().executeDeleteWithoutDetachingEntities();
                            // detachAll clears the DAO's entity cache, which
                            // executeDeleteWithoutDetachingEntities leaves holding the deleted
                            // rows.
                            daoSession.getNoteUserParamDao().detachAll();
                            // State is cleared before the loop, so a param missing from the server
                            // becomes unset. For example, a list with only SECURITY_EMAIL leaves
                            // passwordSet false.
                            lockfastPassword = null;
                            passwordSet = false;
                            emailBound = false;
                            emailVerified = false;
                            securityEmail = "";
                            if (response.getData().size() > 0) {
                                for (UserParam noteUserParam : response.getData()) {
                                    UserParamEntity noteUserParamEntity = new UserParamEntity();
                                    noteUserParamEntity.setOid(noteUserParam.getOid());
                                    noteUserParamEntity.setCreateTime(noteUserParam.getCreateTime());
                                    noteUserParamEntity.setModifyTime(noteUserParam.getModifyTime());
                                    noteUserParamEntity.setParamId(noteUserParam.getParamId());
                                    noteUserParamEntity.setStatus(noteUserParam.getStatus());
                                    noteUserParamEntity.setUserPhone(noteUserParam.getUserPhone());
                                    noteUserParamEntity.setValue(noteUserParam.getValue());
                                    daoSession.getNoteUserParamDao().insert(noteUserParamEntity);

                                    // 同步的手势密码参数，设置相关变量
                                    if (StringUtils.equals(noteUserParam.getParamId(), "LOCKFAST_PASSWORD") && noteUserParam.getStatus() == 1 && !StringUtils.isEmpty(noteUserParam.getValue())) {
                                        lockfastPassword = noteUserParamEntity.getValue();
                                        passwordSet = true;
                                    }

                                    // 同步的安全邮箱参数，设置相关变量
                                    if (StringUtils.equals(noteUserParam.getParamId(), "SECURITY_EMAIL") && !StringUtils.isEmpty(noteUserParam.getValue())) {
                                        emailBound = true;
                                        securityEmail = noteUserParamEntity.getValue();
                                        emailVerified = noteUserParamEntity.getStatus() == 1;
                                        if (view == null) {
                                            // continue skips only the view update. The fields are
                                            // already set and the row is already inserted, so the
                                            // loop goes on to the next param.
                                            continue;
                                        }
                                        if (emailVerified) {
                                            view.setEmailText(StringUtils.maskAccount(securityEmail));
                                        } else {
                                            view.setInactiveEmail(StringUtils.maskAccount(securityEmail));
                                        }
                                    }
                                }
                            }

                        }
                        if (view == null) {
                            return;
                        }
                        // Runs after an unsuccessful response too, and shows the find-password
                        // entry from whatever passwordSet holds.
                        view.setFindPwdVisible(passwordSet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error leaves the local rows, the fields and the synced flag as
                        // they were.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((SyncUserParamValuesResponse) value);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
