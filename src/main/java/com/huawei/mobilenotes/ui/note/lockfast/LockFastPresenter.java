/*
 * Drives the screen for a note-lock password and its security email, turning user actions into
 * NoteApi calls and keeping the local user-parameter rows for the current phone number in step
 * with server replies. Flags from setState, or from fetched parameters, choose which dialog
 * onActionClicked opens. onEmailAction either submits a typed email or fetches parameters to
 * decide whether email verification can start. Password entry moves through onPasswordInput,
 * handlePasswordInput and continuePasswordFlow: check the old password against a fresh fetch, take
 * a new one, take it again to confirm, then submitPassword. Requests run on the io scheduler with
 * callbacks on the main thread, and resetState clears the flow flags and disposes every
 * outstanding request.
 */
package com.huawei.mobilenotes.ui.note.lockfast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.SetEncryptionPwdRequest;
import com.huawei.mobilenotes.api.note.request.SetSafetyMailboxRequest;
import com.huawei.mobilenotes.api.note.response.SetEncryptionPwdResponse;
import com.huawei.mobilenotes.api.note.response.SetSafetyMailboxResponse;
import com.huawei.mobilenotes.api.note.response.SyncUserParamValuesResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbNoteUserParamDao;
import com.huawei.mobilenotes.greendao.UserParamEntity;
import com.huawei.mobilenotes.model.note.UserParam;
import com.huawei.mobilenotes.util.Md5Utils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;

public class LockFastPresenter {


    private LockFastView view;
    private DaoSession noteDaoHelper;
    private PreferenceHelper preferences;
    /**
     * Phone number read once in the constructor from the "app_number" preference; it selects which
     * local rows are replaced and is sent as the user phone in both requests.
     */
    private String appNumber;
    private boolean emailActive;
    /**
     * Set whenever the inactive-email dialog is shown; cleared by resetState and at the start of
     * submitPassword.
     */
    private boolean emailInactivePrompted = false;
    private boolean lockEnabled;
    private boolean passwordSet;
    private boolean emailBound;
    private boolean emailChangeRequested;
    /**
     * Password value as held by the server; handlePasswordInput compares it directly with the
     * hashed input, so both must be in the same hashed form.
     */
    private String savedPassword;
    private String savedEmail;
    private NoteApi noteApi;
    /**
     * True once the next password input should be taken as a new password rather than as a check
     * of the old one.
     */
    private boolean pendingPasswordChange;
    /**
     * True between the first entry of a new password and its confirmation; it routes the
     * confirming input to the match check in handlePasswordInput.
     */
    private boolean settingPassword;
    /**
     * Hash of the first new-password entry, compared against the confirming entry and then sent as
     * the new password.
     */
    private String newPassword;
    /**
     * One observer per request kind; starting a request disposes the previous observer of that
     * kind, so only the latest request's callbacks reach the view.
     */
    private DisposableObserver syncSubscription;
    private DisposableObserver emailSubscription;
    private DisposableObserver checkSubscription;
    private DisposableObserver setPasswordSubscription;
    /**
     * Marks that the item reaching setPasswordSubscription came from a parameter re-fetch rather
     * than from the set-password reply; handleSetPasswordResponse sets it and submitPassword
     * clears it.
     */
    private boolean needsVerification;

    public LockFastPresenter(LockFastView view, PreferenceHelper preferences, DaoSession noteDaoHelper, NoteApi noteApi) {
        this.view = view;
        this.preferences = preferences;
        this.noteDaoHelper = noteDaoHelper;
        this.noteApi = noteApi;
        appNumber = preferences.getString("app_number");
    }

    /**
     * Adapts the set-password reply to the sync response type so one observer handles every
     * outcome: success wraps the single returned parameter in a one-element list, the special
     * error code switches to a full parameter fetch, and any other failure keeps the code and
     * message with an empty list.
     */
    private ObservableSource<SyncUserParamValuesResponse> handleSetPasswordResponse(SetEncryptionPwdResponse response) throws Exception {
        String code = response.getErrorCode();
        if (response.isSuccess()) {
            ArrayList<UserParam> userParams = new ArrayList<>();
            userParams.add(response.getData());
            return Observable.just(new SyncUserParamValuesResponse(response.getErrorCode(),response.getErrorMessage(), userParams));
        }
        // 返回 999870 时重新拉取用户参数
        if (StringUtils.equals(code, "999870")) {
            // Must be set before the fetched item is emitted, because onNext in submitPassword
            // uses it to tell a re-fetch from a real success.
            needsVerification = true;
            return noteApi.syncUserParamValues();
        }
        return Observable.just(new SyncUserParamValuesResponse(response.getErrorCode(), response.getErrorMessage(), new ArrayList<UserParam>()));
    }

    /**
     * Returns the password flow to its first step (check old password) and cancels every pending
     * request, so no callback updates the view after the reset.
     */
    public void resetState() {
        pendingPasswordChange = false;
        settingPassword = false;
        emailInactivePrompted = false;
        disposeSyncSubscription();
        disposeEmailSubscription();
        disposeCheckSubscription();
        disposeSetPasswordSubscription();
    }

    /**
     * When true, onEmailAction submits the typed email even if one is already bound; the email
     * request clears it again when it completes or fails.
     */
    public void setEmailChangeRequested(boolean requested) {
        emailChangeRequested = requested;
    }

    /**
     * 设置锁机密状态、密码设置状态、邮箱绑定状态、邮箱激活状态
     */
    public void setState(boolean lockEnabled, boolean passwordSet, boolean emailBound, boolean emailActive) {
        // These flags are later overwritten by results from syncUserParams and submitEmail.
        this.lockEnabled = lockEnabled;
        this.passwordSet = passwordSet;
        this.emailBound = emailBound;
        this.emailActive = emailActive;
    }

    /**
     * Disposes only if still live and always nulls the field, so calling it with no request
     * pending does nothing.
     */
    private void disposeSyncSubscription() {
        if ((syncSubscription != null) && (!syncSubscription.isDisposed())) {
            syncSubscription.dispose();
        }
        syncSubscription = null;
    }

    private void disposeCheckSubscription() {
        if ((checkSubscription != null) && (!checkSubscription.isDisposed())) {
            checkSubscription.dispose();
        }
        checkSubscription = null;
    }

    private void disposeEmailSubscription() {
        if ((emailSubscription != null) && (!emailSubscription.isDisposed())) {
            emailSubscription.dispose();
        }
        emailSubscription = null;
    }

    private void disposeSetPasswordSubscription() {
        if ((setPasswordSubscription != null) && (!setPasswordSubscription.isDisposed())) {
            setPasswordSubscription.dispose();
        }
        setPasswordSubscription = null;
    }

    /**
     * Fetches all user parameters, replaces the local rows for appNumber with them, refreshes the
     * cached password and email flags, then opens either the email-verification dialog or the
     * inactive-email prompt.
     */
    public void syncUserParams() {
        this.view.showLoading();
        disposeSyncSubscription();
        this.syncSubscription = new DisposableObserver<SyncUserParamValuesResponse>() {
            @Override
            public void onNext(SyncUserParamValuesResponse response) {
                if (response.isSuccess()) {
                    preferences.putBoolean("is_synced_user_param", true);
                    // greenDAO's bulk delete leaves cached entities in its identity scope, so
                    // detachAll follows to stop later reads returning deleted rows.
                    noteDaoHelper.getNoteUserParamDao().queryBuilder().where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
                    noteDaoHelper.getNoteUserParamDao().detachAll();

                    if (response.getData().size() > 0) {
                        UserParamEntity localEntity;
                        for (UserParam up : response.getData()) {
                            localEntity = new UserParamEntity();
                            localEntity.setOid(up.getOid());
                            localEntity.setCreateTime(up.getCreateTime());
                            localEntity.setModifyTime(up.getModifyTime());
                            localEntity.setParamId(up.getParamId());
                            localEntity.setStatus(up.getStatus());
                            localEntity.setUserPhone(up.getUserPhone());
                            localEntity.setValue(up.getValue());
                            noteDaoHelper.getNoteUserParamDao().insert(localEntity);

                            // A password row counts only with status 1 and a non-empty value; an
                            // email row counts whenever it has a value, with its status deciding
                            // emailActive.
                            if ((StringUtils.equals(up.getParamId(), "LOCKFAST_PASSWORD")) && (up.getStatus() == 1) && (!StringUtils.isEmpty(up.getValue()))) {
                                // 锁密码
                                savedPassword = localEntity.getValue();
                                passwordSet = true;
                            } else if ((StringUtils.equals(up.getParamId(), "SECURITY_EMAIL")) && (!StringUtils.isEmpty(up.getValue()))) {
                                // 安全邮箱账号
                                savedEmail = up.getValue();
                                //1代表已激活
                                emailActive = (localEntity.getStatus() == 1);
                                emailBound = true;
                            }
                        }
                    }
                    // Runs for any successful reply, including an empty list; flags not touched by
                    // the loop keep their earlier values.
                    if (emailActive) {
                        pendingPasswordChange = true;
                        view.showEmailVerifyDialog();
                    } else {
                        emailInactivePrompted = true;
                        view.showEmailInactiveDialog();
                        view.showToast(view.getContext().getString(R.string.lockfast_dialog_email_inactive));
                    }
                }
            }

            @Override
            public void onError(Throwable paramThrowable) {
                paramThrowable.printStackTrace();
                view.hideLoading();
                // On a failed fetch the choice falls back to the flags held before the call.
                if (emailActive) {
                    pendingPasswordChange = true;
                    view.showEmailVerifyDialog();
                } else {
                    emailInactivePrompted = true;
                    view.showEmailInactiveDialog();
                    view.showToast(view.getContext().getString(R.string.lockfast_dialog_email_inactive));
                }
            }

            @Override
            public void onComplete() {
                // Also the only place loading is hidden when the reply is not successful, since
                // onNext shows nothing in that case.
                view.hideLoading();
            }
        };

        this.noteApi.syncUserParamValues().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.syncSubscription);
    }

    /**
     * Picks the next step from the flags in order: lock on with a password gives reset, a password
     * alone gives the password dialog, no email gives email setup, an inactive email shows the
     * masked address. Otherwise no password exists while the email is bound and active.
     */
    public void onActionClicked() {
        if (lockEnabled && passwordSet) {
            view.showResetPasswordDialog();
        } else if (passwordSet) {
            view.showPasswordDialog();
        } else if (!emailBound) {
            view.showEmailSetup();
        } else if (!emailActive) {
            view.showEmail(StringUtils.maskAccount(savedEmail));
        } else {
            if (!passwordSet) {
                // Arms new-password entry, so the first input in onPasswordInput is stored as the
                // new password.
                pendingPasswordChange = true;
                view.showEmailVerifyDialog();
            }
        }
    }

    /**
     * With an email bound and no change requested, a fresh fetch decides between verification and
     * the inactive prompt instead of re-submitting.
     */
    public void onEmailAction() {
        if (emailChangeRequested || !emailBound) {
            submitEmail(view.getEmailInput());
        } else {
            syncUserParams();
        }
    }

    /**
     * Validates in order: empty, badly formed, then the same address as the saved one; the last
     * check applies only while the email is active, so an inactive address can be sent again.
     */
    private void submitEmail(final String email) {
        if (StringUtils.isEmpty(email)) {
            view.showEmailError(view.getContext().getString(R.string.lockfast_email_empty_prompt));
        } else if (!StringUtils.isEmail(email)) {
            view.showEmailError(view.getContext().getString(R.string.lockfast_emaill_invaild_prompt));
        } else if ((emailActive) && (email.equals(savedEmail))) {
            view.showEmailError(view.getContext().getString(R.string.lockfast_email_is_same));
        } else {
            this.view.showLoading();
            disposeEmailSubscription();

            emailSubscription = new DisposableObserver<SetSafetyMailboxResponse>() {

                @Override
                public void onError(Throwable paramThrowable) {
                    paramThrowable.printStackTrace();
                    // Clears the change request so a later onEmailAction falls back to fetching
                    // parameters.
                    emailChangeRequested = false;
                    view.hideLoading();
                    view.showEmailError(view.getContext().getString(R.string.lockfast_email_update_email_failure_prompt));
                }

                @Override
                public void onNext(SetSafetyMailboxResponse response) {
                    if (response.isSuccess()) {
                        UserParam localUserParamVo = response.getData();
                        // Replaces only the row matching the returned phone and parameter id,
                        // leaving the other parameters of this user in place.
                        noteDaoHelper.getNoteUserParamDao().queryBuilder().where(TbNoteUserParamDao.Properties.UserPhone.eq(localUserParamVo.getUserPhone()), new WhereCondition[]{TbNoteUserParamDao.Properties.ParamId.eq(localUserParamVo.getParamId())}).buildDelete().executeDeleteWithoutDetachingEntities();
                        noteDaoHelper.getNoteUserParamDao().detachAll();
                        UserParamEntity localEntity = new UserParamEntity();
                        localEntity.setOid(localUserParamVo.getOid());
                        localEntity.setCreateTime(localUserParamVo.getCreateTime());
                        localEntity.setModifyTime(localUserParamVo.getModifyTime());
                        localEntity.setParamId(localUserParamVo.getParamId());
                        localEntity.setStatus(localUserParamVo.getStatus());
                        localEntity.setUserPhone(localUserParamVo.getUserPhone());
                        localEntity.setValue(localUserParamVo.getValue());
                        noteDaoHelper.getNoteUserParamDao().insert(localEntity);
                        view.showToast(view.getContext().getString(R.string.lockfast_email_update_email_success_prompt));
                        view.hideLoading();
                        // Caches the address that was typed, not the returned value; emailActive
                        // is left unchanged.
                        savedEmail = email;
                        emailBound = true;
                        view.showEmail(StringUtils.maskAccount(savedEmail));
                    } else {
                        view.hideLoading();
                        if (!StringUtils.isEmpty(response.getErrorMessage())) {
                            view.showEmailError(response.getErrorMessage());
                        } else {
                            view.showEmailError(view.getContext().getString(R.string.lockfast_email_update_email_failure_prompt));
                        }
                    }
                }

                @Override
                public void onComplete() {
                    emailChangeRequested = false;
                    view.hideLoading();
                }
            };

            SetSafetyMailboxRequest safetyMailboxRequest = new SetSafetyMailboxRequest();
            // Sends appNumber, not the phone number in the reply, as the owner of the mailbox.
            safetyMailboxRequest.setUserphone(appNumber);
            safetyMailboxRequest.setMailbox(email);
            noteApi.setSafetyMailbox(safetyMailboxRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(emailSubscription);
        }
    }

    /**
     * Hashes the input with md5Repeated (count 2) before use. With settingPassword false and
     * pendingPasswordChange true the input is a first new-password entry. Otherwise it is either a
     * confirmation or an old-password check, and handlePasswordInput tells them apart.
     */
    public void onPasswordInput(String input) {
        if (settingPassword || !pendingPasswordChange) {
            handlePasswordInput(Md5Utils.md5Repeated(input, 2));
        } else {
            settingPassword = true;
            newPassword = Md5Utils.md5Repeated(input, 2);
            // Passes true, switching the view to ask for the confirming entry.
            view.setInputMode(settingPassword);
        }
    }

    /**
     * With settingPassword true, the input is a confirmation: a mismatch or a match with the old
     * password is rejected, and a valid match continues. With it false, the old password is
     * checked against a fresh fetch from the server rather than the cached value.
     */
    private void handlePasswordInput(String md5Password) {
        if (settingPassword) {
            if (!StringUtils.equals(newPassword, md5Password)) {
                view.clearPasswordInput();
                view.showPasswordError(view.getContext().getString(R.string.lockfast_password_input_tip_different));
                // Clearing only settingPassword keeps pendingPasswordChange true, so the next
                // input starts a new first entry.
                settingPassword = false;
            } else {
                // Rejects a new password identical to the stored one; with no stored password
                // (null) any new password passes.
                if (!StringUtils.equals(savedPassword, newPassword)) {
                    continuePasswordFlow();
                } else {
                    view.clearPasswordInput();
                    view.showPasswordError(view.getContext().getString(R.string.lockfast_password_input_tip_same));
                    settingPassword = false;
                }
            }
        }else {
            // Old-password check: every local row for appNumber is replaced with the fetched set
            // before comparing.
            view.showLoading();
            disposeCheckSubscription();
            checkSubscription = new DisposableObserver<SyncUserParamValuesResponse>() {
                @Override
                public void onError(Throwable paramThrowable) {
                    paramThrowable.printStackTrace();
                    view.hideLoading();
                    view.showPasswordError(view.getContext().getString(R.string.lockfast_password_check_password_failure_prompt));
                }

                @Override
                public void onComplete() {
                    view.hideLoading();
                }

                @Override
                public void onNext(SyncUserParamValuesResponse response) {
                    if (response.isSuccess()) {
                        preferences.putBoolean("is_synced_user_param", true);
                        noteDaoHelper.getNoteUserParamDao().queryBuilder().where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
                        noteDaoHelper.getNoteUserParamDao().detachAll();

                        // 清空保存的锁密码和邮箱
                        savedPassword = null;
                        savedEmail = null;

                        if (response.getData().size() > 0) {
                            UserParamEntity localEntity;
                            for (UserParam localUserParamVo : response.getData()) {
                                localEntity = new UserParamEntity();
                                localEntity.setOid(localUserParamVo.getOid());
                                localEntity.setCreateTime(localUserParamVo.getCreateTime());
                                localEntity.setModifyTime(localUserParamVo.getModifyTime());
                                localEntity.setParamId(localUserParamVo.getParamId());
                                localEntity.setStatus(localUserParamVo.getStatus());
                                localEntity.setUserPhone(localUserParamVo.getUserPhone());
                                localEntity.setValue(localUserParamVo.getValue());
                                noteDaoHelper.getNoteUserParamDao().insert(localEntity);
                                if ((StringUtils.equals(localUserParamVo.getParamId(), "LOCKFAST_PASSWORD")) && (localUserParamVo.getStatus() == 1) && (!StringUtils.isEmpty(localUserParamVo.getValue()))) {
                                    // 保存此次拉取的用户密码，选择后续操作
                                    savedPassword = localUserParamVo.getValue();
                                } else if ((StringUtils.equals(localUserParamVo.getParamId(), "SECURITY_EMAIL")) && (!StringUtils.isEmpty(localUserParamVo.getValue()))) {
                                    // 保存此次拉取的用户安全邮箱，选择后续操作
                                    savedEmail = localUserParamVo.getValue();
                                }
                            }
                        }

                        // Example: a reply with no valid password row leaves savedPassword null,
                        // so any input fails here and shows the wrong-password error.
                        if (StringUtils.equals(savedPassword, md5Password)) {
                            view.hideLoading();

                            //继续设置密码流程
                            continuePasswordFlow();
                        } else {
                            view.hideLoading();
                            view.clearPasswordInput();
                            view.showPasswordError(view.getContext().getString(R.string.lockfast_password_input_tip_error));
                        }

                    } else {
                        // On an unsuccessful fetch, the server message is shown if present,
                        // otherwise a generic check-failure text.
                        if (!StringUtils.isEmpty(response.getErrorMessage())) {
                            view.hideLoading();
                            view.showPasswordError(response.getErrorMessage());
                        } else {
                            view.hideLoading();
                            view.showPasswordError(view.getContext().getString(R.string.lockfast_password_check_password_failure_prompt));
                        }
                    }

                }
            };
            noteApi.syncUserParamValues().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(checkSubscription);
        }

    }

    /**
     * 已设置锁密码时：未启用锁则结束设置，尚未输入新密码则进入新密码输入
     * 否则提交密码
     */
    private void continuePasswordFlow() {
        // Example reset flow with lock on and a password set: the old password matches, so this
        // sets pendingPasswordChange and returns. The next two inputs store and confirm the new
        // password, and the second call here reaches submitPassword. With no password set, the
        // confirmed entry goes straight to submit.
        if (passwordSet) {
            if (!lockEnabled) {
                view.finishPasswordSetup();
                return;
            }
            // Passes false so the view asks for a fresh new-password entry rather than a
            // confirmation.
            if (!settingPassword) {
                pendingPasswordChange = true;
                view.setInputMode(settingPassword);
                return;
            }
        }
        submitPassword();
    }

    /**
     * 提交旧密码和新密码
     */
    private void submitPassword() {
        // Cleared before each request so a value left from an earlier re-fetch cannot misroute
        // this reply.
        needsVerification = false;
        emailInactivePrompted = false;
        SetEncryptionPwdRequest locRequest = new SetEncryptionPwdRequest();
        locRequest.setUserphone(appNumber);
        //没有旧密码时以空字符串提交
        if(savedPassword == null) {
            savedPassword = "";
        }
        // With no stored password the old password is sent as an empty string, and savedPassword
        // keeps that value afterward.
        locRequest.setOldPassword(savedPassword);
        locRequest.setNewPassword(newPassword);
        view.showLoading();
        disposeSetPasswordSubscription();

        // Receives either the wrapped set-password result or, after the special error code, a full
        // parameter fetch; needsVerification tells which.
        setPasswordSubscription = new DisposableObserver<SyncUserParamValuesResponse>() {

            @Override
            public void onError(Throwable paramThrowable) {
                paramThrowable.printStackTrace();
                view.showPasswordError(view.getContext().getString(R.string.lockfast_password_set_password_failure_prompt));
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onNext(SyncUserParamValuesResponse response) {
                // True only for a genuine set-password success, where handleSetPasswordResponse
                // put exactly one parameter in the list, so get(0) has an element.
                if ((!needsVerification) && (response.isSuccess())) {
                    UserParam userParamVo = response.getData().get(0);
                    // Swaps in the updated password row for this phone and parameter id only.
                    noteDaoHelper.getNoteUserParamDao().queryBuilder().where(TbNoteUserParamDao.Properties.UserPhone.eq(userParamVo.getUserPhone()), new WhereCondition[]{TbNoteUserParamDao.Properties.ParamId.eq(userParamVo.getParamId())}).buildDelete().executeDeleteWithoutDetachingEntities();
                    noteDaoHelper.getNoteUserParamDao().detachAll();
                    UserParamEntity localEntity = new UserParamEntity();
                    localEntity.setOid(userParamVo.getOid());
                    localEntity.setCreateTime(userParamVo.getCreateTime());
                    localEntity.setModifyTime(userParamVo.getModifyTime());
                    localEntity.setParamId(userParamVo.getParamId());
                    localEntity.setStatus(userParamVo.getStatus());
                    localEntity.setUserPhone(userParamVo.getUserPhone());
                    localEntity.setValue(userParamVo.getValue());
                    noteDaoHelper.getNoteUserParamDao().insert(localEntity);
                    view.showToast(view.getContext().getString(R.string.lockfast_password_set_password_success_confirm_message));
                    view.hideLoading();
                    view.clearPasswordInput();
                    view.finishPasswordSetup();
                    // Clears both flow flags so the next input starts again with an old-password
                    // check.
                    pendingPasswordChange = false;
                    settingPassword = false;
                } else {
                    // Reached after the re-fetch: the local rows and cached password and email are
                    // rebuilt from the server before the error is shown, so the next attempt uses
                    // current values.
                    if (response.isSuccess()) {
                        preferences.putBoolean("is_synced_user_param", true);
                        noteDaoHelper.getNoteUserParamDao().queryBuilder().where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
                        noteDaoHelper.getNoteUserParamDao().detachAll();

                        // 清空保存的锁密码和邮箱
                        savedPassword = null;
                        savedEmail = null;

                        if (response.getData().size() > 0) {
                            UserParamEntity localEntity;
                            for (UserParam localUserParamVo : response.getData()) {
                                localEntity = new UserParamEntity();
                                localEntity.setOid(localUserParamVo.getOid());
                                localEntity.setCreateTime(localUserParamVo.getCreateTime());
                                localEntity.setModifyTime(localUserParamVo.getModifyTime());
                                localEntity.setParamId(localUserParamVo.getParamId());
                                localEntity.setStatus(localUserParamVo.getStatus());
                                localEntity.setUserPhone(localUserParamVo.getUserPhone());
                                localEntity.setValue(localUserParamVo.getValue());
                                noteDaoHelper.getNoteUserParamDao().insert(localEntity);
                                if ((StringUtils.equals(localUserParamVo.getParamId(), "LOCKFAST_PASSWORD")) && (localUserParamVo.getStatus() == 1) && (!StringUtils.isEmpty(localUserParamVo.getValue()))) {
                                    // 保存此次拉取的用户密码，选择后续操作
                                    savedPassword = localUserParamVo.getValue();
                                } else if ((StringUtils.equals(localUserParamVo.getParamId(), "SECURITY_EMAIL")) && (!StringUtils.isEmpty(localUserParamVo.getValue()))) {
                                    // 保存此次拉取的用户安全邮箱，选择后续操作
                                    savedEmail = localUserParamVo.getValue();
                                }
                            }
                        }
                    }
                    // Shown on every path except a genuine success, including a successful
                    // re-fetch, whose own message is used when present.
                    if (!StringUtils.isEmpty(response.getErrorMessage())) {
                        view.showPasswordError(response.getErrorMessage());
                    } else {
                        view.showPasswordError(view.getContext().getString(R.string.lockfast_password_set_password_failure_prompt));
                    }
                    view.hideLoading();
                }

            }
        };

        // Sends the set-password request, turns its reply into a sync response through
        // handleSetPasswordResponse (which may chain a second request), runs both on the io
        // scheduler and delivers to the observer on the main thread.
        noteApi.setEncryptionPwd(locRequest).flatMap((Function<SetEncryptionPwdResponse, ObservableSource<SyncUserParamValuesResponse>>) response -> handleSetPasswordResponse(response)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.setPasswordSubscription);
    }

}
