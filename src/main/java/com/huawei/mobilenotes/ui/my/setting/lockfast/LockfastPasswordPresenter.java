/*
 * Runs the lock-password screen as a small state machine over repeated calls to inputPassword.
 * Each entry is turned into a digest with Md5Utils and is then either checked against the password
 * held on the server or taken as a new password and its confirmation. A check fetches the user's
 * parameters from NoteApi, copies them into the DAO and posts SyncUserParamEvent. If that request
 * errors after an earlier sync, the check uses the cached LOCKFAST_PASSWORD row instead. Once a
 * new password is confirmed, submitNewPassword sends it and handleSetResponse reshapes the reply
 * for one callback. The shared flags settingMode, switchPending and enabled decide which path the
 * next input takes.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

import b.a.j_2;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.SetEncryptionPwdRequest;
import com.huawei.mobilenotes.api.note.response.SetEncryptionPwdResponse;
import com.huawei.mobilenotes.api.note.response.SyncUserParamValuesResponse;
import com.huawei.mobilenotes.event.SyncUserParamEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbNoteUserParamDao;
import com.huawei.mobilenotes.greendao.UserParamEntity;
import com.huawei.mobilenotes.model.note.UserParam;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.util.Md5Utils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.ArrayList;

/**
 * With the lock enabled, a change takes three entries. The current password is verified, which
 * makes proceed set switchPending; the new one is stored in newPassword and settingMode turns on;
 * its confirmation matches and is submitted. After setEnabled(false), switchPending is already
 * true, so two entries are enough and the request carries whatever storedPassword holds.
 */
public class LockfastPasswordPresenter {
    private LockfastPasswordView view;

    private DaoSession daoSession;
    private NoteApi noteApi;
    private PreferenceHelper preferences;

    /**
     * Keys the set request and the DAO lookups for this user.
     */
    private String userPhone;
    /**
     * Holds the password in the same digest form as the input, taken from the server list or the
     * cached row, and sent as the old password on submit.
     */
    private String storedPassword;

    /**
     * When false, proceed submits at once instead of asking for a new password; set by setEnabled
     * and forced true when the cached row is used.
     */
    private boolean enabled;
    /**
     * True once a new password has been captured and the next entry is its confirmation.
     */
    private boolean settingMode;
    /**
     * True when the next entry outside settingMode is the new password rather than one to verify.
     */
    private boolean switchPending;

    /**
     * Set by handleSetResponse on error 999870; makes the callback report the attempt as failed
     * even when the refetch that follows succeeds.
     */
    private boolean passwordNotSet;

    /**
     * Digest of the first entry of a new password, compared against the confirmation.
     */
    private String newPassword;

    public LockfastPasswordPresenter(LockfastPasswordView view, PreferenceHelper preferences, DaoSession daoSession, NoteApi noteApi) {
        this.view = view;
        this.preferences = preferences;
        this.daoSession = daoSession;
        this.noteApi = noteApi;
        // Read only here, so a later change of app_number does not reach an existing presenter.
        userPhone = preferences.getString("app_number");
    }

    /**
     * Reshapes the set reply so one callback, typed on SyncUserParamValuesResponse, handles it.
     * Success gives a one-element list holding the saved parameter, error 999870 gives the live
     * parameter fetch, and any other failure keeps the server's code and message with an empty
     * list.
     */
    private j_2 handleSetResponse(SetEncryptionPwdResponse response) throws Exception {
        if (response.isSuccess()) {
            // Wrap the saved parameter so both outcomes reach the same subscriber
            ArrayList<UserParam> userParamList = new ArrayList<>();
            userParamList.add(response.getData());
            SyncUserParamValuesResponse syncResponse = new SyncUserParamValuesResponse(response.getErrorCode(), response.getErrorMessage(), userParamList);
            return b.a.g_2.b(syncResponse);
        } else if (StringUtils.isEqual(response.getErrorCode(), "999870")) {
            // On this error code, fall back to fetching the current parameters
            passwordNotSet = true;
            return noteApi.syncUserParamValues();
        }
        return b.a.g_2.b(new SyncUserParamValuesResponse(response.getErrorCode(), response.getErrorMessage(), new ArrayList<UserParam>()));
    }

    /**
     * Called after a check or a confirmation passes. If the lock is off, or a new password has
     * just been confirmed, the change is submitted. Otherwise the current password was just
     * verified, so switchPending makes the next entry the new password and the view is told that
     * settingMode is still false.
     */
    private void proceed() {
        if (!enabled || settingMode) {
            submitNewPassword();
        } else {
            switchPending = true;
            view.setSettingMode(settingMode);
        }
    }

    /**
     * Sends storedPassword as the old value and newPassword as the new one, both as digests. The
     * callback then picks success or failure from passwordNotSet and the response's own flag.
     */
    private void submitNewPassword() {
        // Cleared first because the flag outlives an attempt; a stale true would make the next
        // good change show as a failure.
        passwordNotSet = false;
        SetEncryptionPwdRequest request = new SetEncryptionPwdRequest();
        request.setUserphone(userPhone);
        request.setOldPassword(storedPassword);
        request.setNewPassword(newPassword);
        view.showLoading();
        noteApi.setEncryptionPwd(request)
                .a((b.a.d.e_2<SetEncryptionPwdResponse, j_2<SyncUserParamValuesResponse>>) this::handleSetResponse)
                .b(b.a.i.a_2.b())
                .a(b.a.a.b.a_2.a())
                .a(new b.a.f.a_2<SyncUserParamValuesResponse>() {

                    @Override
                    public void a_(SyncUserParamValuesResponse syncUserParamValuesResponse) {
                        // Failure path, also taken after the 999870 refetch. If that refetch
                        // succeeded, the cached parameters and storedPassword are rebuilt first.
                        // Then the server message is shown, or the generic failure prompt when the
                        // message is empty.
                        if (passwordNotSet || !syncUserParamValuesResponse.isSuccess()) {
                            if (syncUserParamValuesResponse.isSuccess()) {
                                // Records that a sync has succeeded, which later lets
                                // verifyPassword use the cached row when the request errors.
                                preferences.putBoolean("is_synced_user_param", true);
                                daoSession.getNoteUserParamDao()
                                        .h()
                                        .a(TbNoteUserParamDao.Properties.userPhone.a(userPhone))
                                        .b()
                                        .b();
                                daoSession.getNoteUserParamDao().f();
                                // Reset before the loop so storedPassword ends null unless the
                                // list holds an active, non-empty LOCKFAST_PASSWORD entry.
                                storedPassword = null;
                                if (syncUserParamValuesResponse.getData().size() > 0) {
                                    for (UserParam userParam : syncUserParamValuesResponse.getData()) {
                                        UserParamEntity userParamEntity = new UserParamEntity();
                                        userParamEntity.setOid(userParam.getOid());
                                        userParamEntity.setCreateTime(userParam.getCreateTime());
                                        userParamEntity.setModifyTime(userParam.getModifyTime());
                                        userParamEntity.setParamId(userParam.getParamId());
                                        userParamEntity.setStatus(userParam.getStatus());
                                        userParamEntity.setUserPhone(userParam.getUserPhone());
                                        userParamEntity.setValue(userParam.getValue());
                                        daoSession.getNoteUserParamDao().c(userParamEntity);
                                        // Only status 1 with a non-empty value counts as a set
                                        // password.
                                        if (StringUtils.isEqual(userParam.getParamId(), "LOCKFAST_PASSWORD") &&
                                                userParam.getStatus() == 1 && !StringUtils.isEmpty(userParam.getValue())) {
                                            storedPassword = userParam.getValue();
                                        } else if (StringUtils.isEqual(userParam.getParamId(), "SECURITY_EMAIL")) {
                                            StringUtils.isEmpty(userParam.getValue());
                                        }
                                    }
                                }
                                RxBus.getDefault().post(new SyncUserParamEvent());
                            }
                            if (!StringUtils.isEmpty(syncUserParamValuesResponse.getErrorMessage())) {
                                view.showMessage(syncUserParamValuesResponse.getErrorMessage());
                            } else {
                                view.showMessage(view.getContext().getString(R.string.lockfast_password_set_password_failure_prompt));
                            }
                            view.hideLoading();
                        } else {
                            // Success path: handleSetResponse's success branch put exactly the
                            // saved parameter into the list, so index 0 is that parameter.
                            UserParam userParam = syncUserParamValuesResponse.getData().get(0);
                            // Keyed on both the phone and the paramId of the returned parameter,
                            // whereas the failure path keys on the phone alone.
                            daoSession.getNoteUserParamDao()
                                    .h()
                                    .a(TbNoteUserParamDao.Properties.userPhone.a(userParam.getUserPhone()),
                                            TbNoteUserParamDao.Properties.paramId.a(userParam.getParamId()))
                                    .b()
                                    .b();
                            daoSession.getNoteUserParamDao().f();
                            UserParamEntity userParamEntity = new UserParamEntity();
                            userParamEntity.setOid(userParam.getOid());
                            userParamEntity.setCreateTime(userParam.getCreateTime());
                            userParamEntity.setModifyTime(userParam.getModifyTime());
                            userParamEntity.setParamId(userParam.getParamId());
                            userParamEntity.setStatus(userParam.getStatus());
                            userParamEntity.setUserPhone(userParam.getUserPhone());
                            userParamEntity.setValue(userParam.getValue());
                            daoSession.getNoteUserParamDao().c(userParamEntity);
                            RxBus.getDefault().post(new SyncUserParamEvent());
                            view.showError(view.getContext().getString(R.string.lockfast_password_set_password_success_confirm_message));
                            // Both flags go back to their starting values so the presenter is not
                            // left partway through a change.
                            view.clearInput();
                            view.finishPage();
                            switchPending = false;
                            settingMode = false;
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        view.showMessage(view.getContext().getString(R.string.lockfast_password_set_password_failure_prompt));
                        view.hideLoading();
                    }

                    @Override
                    public void j_() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Takes an entry that is already a digest. In settingMode it is the confirmation of
     * newPassword. A mismatch, or a new password equal to the stored one, turns settingMode off
     * but keeps switchPending, so the next entry is again taken as the new password. Outside
     * settingMode the entry is the current password and is checked against a fresh copy from the
     * server.
     */
    private void verifyPassword(String inputPassword) {
        if (settingMode) {
            if (!StringUtils.isEqual(newPassword, inputPassword)) {
                view.clearInput();
                view.showMessage(view.getContext().getString(R.string.lockfast_password_input_tip_different));
                settingMode = false;
            } else if (!StringUtils.isEqual(storedPassword, newPassword)) {
                proceed();
            } else {
                view.clearInput();
                view.showMessage(view.getContext().getString(R.string.lockfast_password_input_tip_same));
                settingMode = false;
            }
        } else {
            view.showLoading();
            // The server copy is fetched on every check rather than relying on storedPassword as
            // held.
            noteApi.syncUserParamValues()
                    .b(b.a.i.a_2.b())
                    .a(b.a.a.b.a_2.a())
                    .a(new b.a.f.a_2<SyncUserParamValuesResponse>() {

                        @Override
                        public void a_(SyncUserParamValuesResponse syncUserParamValuesResponse) {
                            if (syncUserParamValuesResponse.isSuccess()) {
                                preferences.putBoolean("is_synced_user_param", true);
                                daoSession.getNoteUserParamDao()
                                        .h()
                                        .a(TbNoteUserParamDao.Properties.userPhone.a(userPhone))
                                        .b()
                                        .b();
                                daoSession.getNoteUserParamDao().f();
                                // Same rebuild as in submitNewPassword: storedPassword comes only
                                // from the returned list.
                                storedPassword = null;
                                if (syncUserParamValuesResponse.getData().size() > 0) {
                                    for (UserParam userParam : syncUserParamValuesResponse.getData()) {
                                        UserParamEntity userParamEntity = new UserParamEntity();
                                        userParamEntity.setOid(userParam.getOid());
                                        userParamEntity.setCreateTime(userParam.getCreateTime());
                                        userParamEntity.setModifyTime(userParam.getModifyTime());
                                        userParamEntity.setParamId(userParam.getParamId());
                                        userParamEntity.setStatus(userParam.getStatus());
                                        userParamEntity.setUserPhone(userParam.getUserPhone());
                                        userParamEntity.setValue(userParam.getValue());
                                        daoSession.getNoteUserParamDao().c(userParamEntity);
                                        if (StringUtils.isEqual(userParam.getParamId(), "LOCKFAST_PASSWORD") &&
                                                userParam.getStatus() == 1 && !StringUtils.isEmpty(userParam.getValue())) {
                                            storedPassword = userParam.getValue();
                                        }
                                    }
                                }
                                RxBus.getDefault().post(new SyncUserParamEvent());
                                // On a match nothing returns here, so control reaches proceed
                                // below.
                                if (!StringUtils.isEqual(storedPassword, inputPassword)) {
                                    view.hideLoading();
                                    view.clearInput();
                                    view.showMessage(view.getContext().getString(R.string.lockfast_password_input_tip_error));
                                    return;
                                }
                            } else if (!preferences.getBoolean("is_synced_user_param", false)) {
                                if (!StringUtils.isEmpty(syncUserParamValuesResponse.getErrorMessage())) {
                                    view.clearInput();
                                    view.hideLoading();
                                    view.showError(syncUserParamValuesResponse.getErrorMessage());
                                    return;
                                }
                                view.clearInput();
                                view.hideLoading();
                                view.showError(view.getContext().getString(R.string.lockfast_password_check_password_failure_prompt));
                                return;
                            } else if (!StringUtils.isEqual(storedPassword, inputPassword)) {
                                view.clearInput();
                                view.hideLoading();
                                view.showMessage(view.getContext().getString(R.string.lockfast_password_input_tip_error));
                                return;
                            }
                            proceed();
                        }

                        @Override
                        public void a(Throwable e) {
                            e.printStackTrace();
                            // The cached row is only used once a sync has succeeded before;
                            // otherwise the check fails outright.
                            if (preferences.getBoolean("is_synced_user_param", false)) {
                                // Fall back to the locally cached password
                                UserParamEntity userParamEntity = daoSession.getNoteUserParamDao().h()
                                        .a(TbNoteUserParamDao.Properties.userPhone.a(userPhone))
                                        .a(TbNoteUserParamDao.Properties.paramId.a("LOCKFAST_PASSWORD"))
                                        .a()
                                        .c();
                                if (userParamEntity != null && !StringUtils.isEmpty(userParamEntity.getValue())) {
                                    storedPassword = userParamEntity.getValue();
                                    // Setting enabled here sends a match through proceed's
                                    // switchPending branch rather than straight to submission.
                                    enabled = true;
                                }
                                // With no usable cached row, storedPassword keeps its earlier
                                // value for this comparison.
                                if (!StringUtils.isEqual(storedPassword, inputPassword)) {
                                    view.clearInput();
                                    view.hideLoading();
                                    view.showMessage(view.getContext().getString(R.string.lockfast_password_input_tip_error));
                                    return;
                                }
                                view.hideLoading();
                                proceed();
                                return;
                            }
                            view.clearInput();
                            view.hideLoading();
                            view.showError(view.getContext().getString(R.string.lockfast_password_check_password_failure_prompt));
                        }

                        @Override
                        public void j_() {
                            view.hideLoading();
                        }
                    });
        }
    }

    /**
     * Entry point for each typed password. Outside settingMode with switchPending set, the digest
     * becomes newPassword and the view moves to the confirmation step; every other entry gets the
     * same digest and is verified. Example: lock enabled, entries A, B, B. A is verified, the
     * first B is stored, and the second B confirms and submits.
     */
    public void inputPassword(String inputPassword) {
        if (!settingMode && switchPending) {
            settingMode = true;
            newPassword = Md5Utils.md5Repeated(inputPassword, 2);
            view.setSettingMode(settingMode);
        } else {
            inputPassword = Md5Utils.md5Repeated(inputPassword, 2);
            verifyPassword(inputPassword);
        }
    }

    /**
     * Turning the lock off sets switchPending, so the next entry becomes a new password without
     * any check of a current one. Turning it on leaves switchPending as it was.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            switchPending = true;
            view.showLockDisabled();
        } else {
            view.showLockEnabled();
        }
    }

}
