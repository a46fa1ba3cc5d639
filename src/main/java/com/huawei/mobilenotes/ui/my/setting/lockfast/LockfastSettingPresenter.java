/*
 * Drives the lock settings screen: it tracks whether the account has a lock password, whether it
 * has a security e-mail, whether that e-mail is active, and the per-account biometric switch.
 * attachView must come first. It stores the view and reloads the user record; on the first attach
 * only, it also reads the local param table and the switch preference; on every attach it starts a
 * server sync. Each successful sync deletes this account's local param rows, inserts the server's
 * list and recomputes the flags. A failed sync falls back to the local rows once any earlier sync
 * has succeeded. onComplete drops the view, so callbacks test it for null.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.ResultCallback;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.response.SyncUserParamValuesResponse;
import com.huawei.mobilenotes.fingerprint.FingerprintHelper;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbNoteUserParamDao;
import com.huawei.mobilenotes.greendao.UserInfo;
import com.huawei.mobilenotes.greendao.UserParamEntity;
import com.huawei.mobilenotes.model.note.UserParam;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

public class LockfastSettingPresenter implements LockfastSettingContract.ContractPresenter {

  /**
   * Concrete host activity, used as the Context for resource strings, the network check and the
   * fingerprint helper; unlike activity it is never cleared.
   */
  private LockfastSettingActivity activity2;
  private DaoSession daoSession;
  /**
   * Contract view, set by attachView and nulled by onComplete. Both sync methods cast it to
   * BaseFragment, so the attached view must be one.
   */
  private LockfastSettingContract.ContractView activity;
  /**
   * Makes the local load, switch read and helper creation in attachView run once per presenter,
   * however many times a view attaches.
   */
  private boolean initialized = false;
  private NoteApi noteApi;
  private PreferenceHelper preferences;
  /**
   * Account key read once at construction; it keys the per-account preferences, filters param rows
   * by UserPhone and loads the user record.
   */
  private String appNumber;
  private boolean biometricEnabled;
  private FingerprintHelper biometricHelper;
  private String lockfastPassword;
  /**
   * Reloaded on each attach; onEnabledToggled and isEnabled read its phone number as the key for
   * the tips flags, so they need a prior attachView.
   */
  private UserInfo userInfo;
  private boolean fingerPermissionTipsShown;
  /**
   * Stays false except during the single updateSwitches call in the password branch of
   * onChangePasswordClicked.
   */
  private boolean verifying = false;
  private boolean emailActive = false;
  /**
   * Raised only for a LOCKFAST_PASSWORD row or entry with status 1 and a non-empty value.
   */
  private boolean hasLockfastPassword = false;
  private String securityEmail;
  /**
   * Set when a SECURITY_EMAIL row or entry has a non-empty value; emailActive then records whether
   * its status is 1.
   */
  private boolean hasSecurityEmail = false;
  private boolean emailPermissionTipsShown = false;

  public LockfastSettingPresenter(LockfastSettingActivity activity,
      PreferenceHelper preferences, DaoSession daoSession, NoteApi noteApi) {
    this.activity2 = activity;
    this.daoSession = daoSession;
    this.noteApi = noteApi;
    this.preferences = preferences;
    appNumber = preferences.getString("app_number");
  }

  /**
   * Result 0 from the e-mail tips dialog stores the tips flag under the user's phone, so isEnabled
   * skips that dialog from then on.
   */
  private void onEmailPermissionResult(int result) {
    if (result == 0) {
      preferences.putBoolean("email_permission_tips", userInfo.getUserPhone(), true);
    }
  }

  /**
   * Reads the stored switch for this account, defaulting to false when nothing is stored, and
   * mirrors it on the view.
   */
  private void syncBiometricSwitch() {
    biometricEnabled = preferences.getBoolean("key_biometric_switch_enable", appNumber, false);
    activity.setSwitchEnabled(biometricEnabled);
  }

  @Override
  public void onComplete() {
    // Only the view is dropped; the flags and helper stay, and pending sync callbacks test for
    // null before touching the view.
    activity = null;

  }

  @Override
  public void attachView(LockfastSettingContract.ContractView view) {
    this.activity = view;
    // Loaded on every attach and before the init block, because later handlers read this record's
    // phone number.
    userInfo = daoSession.getNoteUserDao().load(appNumber);
    if (!initialized) {
      initialized = true;
      // Local params load before the sync starts, so the view shows stored flags until the server
      // answers; the e-mail branch inside needs the view set above.
      loadLocalParams();
      syncBiometricSwitch();
      // Must exist before onEnabledChanged runs, since that method asks it whether the device can
      // authenticate.
      biometricHelper = FingerprintHelper.create(activity2);
      if(!FingerprintHelper.isSupportedVersion()){
        activity.clearPasswordFields();
      }

    }
    // Runs on every attach, not only the first, so each return to the screen refreshes the flags
    // from the server.
    syncUserParams();
  }

  /**
   * Compares the requested state with the stored one and does nothing when they match. Turning off
   * stores false. Turning on needs a device that can authenticate and a lock password: then the
   * view refreshes its switch states and the stored value is left as is; otherwise a toast or
   * error shows and the switch is set off. Example: stored false, request true, device can
   * authenticate, no password: the prompt toast appears and setSwitchEnabled(false) runs.
   */
  @Override
  public void onEnabledChanged(Boolean isChecked) {
    biometricEnabled = preferences.getBoolean("key_biometric_switch_enable", appNumber, false);
    if (isChecked == biometricEnabled) {
      return;
    }
    // Checked after the preference read, so a detached presenter still refreshes biometricEnabled
    // but touches no view.
    if (activity == null) {
      return;
    }
    if (isChecked) {
      if (biometricHelper.canAuthenticate()) {
        if (hasLockfastPassword) {
          activity.refreshSwitchStates(verifying,
              hasLockfastPassword, hasSecurityEmail, emailActive);
          return;
        } else {
          activity.showToastMessage(activity2.getString(
              R.string.lockfast_fingerprint_without_lockfast_password_prompt), false);
        }
      } else {
        activity.showErrorMessage(biometricHelper.getErrorMessage());
      }
    } else {
      preferences.putBoolean("key_biometric_switch_enable", appNumber, false);
    }
    // Reached by every path except the two early returns and the password branch, so each of them
    // ends with the switch off.
    activity.setSwitchEnabled(false);
  }

  /**
   * Returns the fingerprint tips flag as it was stored before any dialog, so the first call
   * returns false even if the user then accepts. When the flag is unset, the view shows a status
   * dialog for isChecked, and result 0 stores the flag under the user's phone.
   */
  @Override
  public boolean onEnabledToggled(boolean isChecked) {

    fingerPermissionTipsShown = preferences.getBoolean("finger_permission_tips", userInfo.getUserPhone(), false);
    if (!fingerPermissionTipsShown) {
      activity.showStatusError(isChecked,
          new ResultCallback() {
            @Override
            public void onResult(int result) {

              if (result == 0) {
                preferences.putBoolean("finger_permission_tips", userInfo.getUserPhone(), true);
              }

            }
          });
    }
    return fingerPermissionTipsShown;
  }

  /**
   * Sets the view switch on and stores true for this account, so a later onEnabledChanged(true)
   * finds the states equal and returns at once.
   */
  @Override
  public void onSetPasswordClicked() {
    activity.setSwitchEnabled(true);
    preferences.putBoolean("key_biometric_switch_enable", appNumber, true);
  }

  /**
   * Branches on the cached flags. With a password, updateSwitches sees verifying as true. With no
   * password and no e-mail, a prompt toast shows and the loading dialog hides. With an inactive
   * e-mail, the masked address is shown. With an active e-mail, updateSwitches gets verifying as
   * false.
   */
  @Override
  public void onChangePasswordClicked() {
    if (activity == null) {
      return;
    }
    if (hasLockfastPassword) {
      // verifying is raised only for this call and restored right after, so no later call sees it
      // as true.
      verifying = true;
      activity.updateSwitches(verifying, hasLockfastPassword, hasSecurityEmail, emailActive);
      verifying = false;
    } else {
      if (!hasSecurityEmail) {
        activity
            .showToastMessage(
                activity2.getString(R.string.lockfast_password_setting_before_prompt), false);
        activity.hideLoadingDialog();
      } else {
        if (!emailActive) {
          activity.showUserPhone(StringUtils.maskAccount(securityEmail));
        } else {
          activity.updateSwitches(verifying, hasLockfastPassword, hasSecurityEmail, emailActive);
        }
      }
    }
  }

  /**
   * Re-fetches the params on demand. With no network, a failure toast shows and no request is
   * made. Otherwise a hint shows and the same replace-and-recompute as syncUserParams runs, but a
   * non-empty list then also drives the dialogs. The password flag is pushed even when the
   * response reports failure.
   */
  @Override
  public void onSecurityClicked() {
    if (activity == null) {
      return;
    }
    if (!DeviceUtils.isNetworkAvailable(activity2)) {
      activity.showToastMessage(
          activity2.getString(R.string.lockfast_email_active_load_failure_prompt), false);
      return;
    }
    activity.showHint(activity2.getString(R.string.lockfast_password_setting_loading_prompt));
    noteApi.syncUserParamValues()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(((BaseFragment) activity).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
        .subscribe(new io.reactivex.observers.DisposableObserver<SyncUserParamValuesResponse>() {
          @Override
          public void onComplete() {
          }

          @Override
          public void onNext(SyncUserParamValuesResponse response) {
            // With no view, this response leaves the local table and the flags untouched.
            if (activity == null) {
              return;
            }
            if (response.isSuccess()) {
              preferences.putBoolean("is_synced_user_param", true);
              // Rows are deleted by this account's key while greenDAO's cached entities stay
              // attached; detachAll then empties the identity scope, so later loads read the new
              // rows rather than stale cached objects.
              daoSession.getNoteUserParamDao().queryBuilder()
                  .where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber))
                  .buildDelete().executeDeleteWithoutDetachingEntities();
              daoSession.getNoteUserParamDao().detachAll();
              // The flags follow the response: a param missing from it counts as absent.
              hasLockfastPassword = false;
              hasSecurityEmail = false;
              emailActive = false;
              // With an empty list, no row is inserted, all three flags stay false and no dialog
              // shows; only setPasswordEnabled(false) follows.
              if (response.getData().size() > 0) {
                for (UserParam param : response.getData()) {
                  UserParamEntity tbNoteUserParam = new UserParamEntity();
                  tbNoteUserParam.setOid(param.getOid());
                  tbNoteUserParam.setCreateTime(param.getCreateTime());
                  tbNoteUserParam.setModifyTime(param.getModifyTime());
                  tbNoteUserParam.setParamId(param.getParamId());
                  tbNoteUserParam.setStatus(param.getStatus());
                  tbNoteUserParam.setUserPhone(param.getUserPhone());
                  tbNoteUserParam.setValue(param.getValue());
                  daoSession.getNoteUserParamDao().insert(tbNoteUserParam);
                  // A password counts only with status 1 and a non-empty value. For example,
                  // status 0 with a value leaves hasLockfastPassword false.
                  if (StringUtils.equals(param.getParamId(), "LOCKFAST_PASSWORD")
                      && param.getStatus() == 1 && !StringUtils.isEmpty(param.getValue())) {
                    hasLockfastPassword = true;
                    lockfastPassword = tbNoteUserParam.getValue();
                  }
                  // If the list holds several SECURITY_EMAIL entries with values, the last one
                  // sets the address and emailActive.
                  if (StringUtils.equals(param.getParamId(), "SECURITY_EMAIL")
                      && !StringUtils.isEmpty(param.getValue())) {
                    securityEmail = param.getValue();
                    activity.showSecurityEmail(StringUtils.maskAccount(securityEmail));
                    // Example: a value with status 0 gives hasSecurityEmail true and emailActive
                    // false, which leads below to showSuccess and the inactive-e-mail toast.
                    emailActive = tbNoteUserParam.getStatus() == 1;
                    hasSecurityEmail = true;
                  }
                }
                activity.showLoadingDialog();
                if (emailActive) {
                  activity
                      .updateSwitches(verifying, hasLockfastPassword, hasSecurityEmail, emailActive);
                } else {
                  activity.showSuccess();
                  activity.showToastMessage(activity2.getString(R.string.lockfast_dialog_email_inactive), false);
                }
              }
            }
            // This sits outside the success test, so a failed response still pushes the current
            // password flag.
            if (activity != null) {
              activity.setPasswordEnabled(hasLockfastPassword);
            }
          }

          @Override
          public void onError(Throwable e) {
            // A failed request changes no flag and no local row; only a toast shows, and only
            // while a view exists.
            e.printStackTrace();
            if (activity != null) {
              activity.showToastMessage(
                  activity2.getString(R.string.lockfast_email_active_load_failure_prompt), false);
            }
          }
        });
  }

  /**
   * Returns true at once when a security e-mail exists. Otherwise it returns the stored e-mail
   * tips flag for the user's phone. When that flag is unset, the view shows an API error dialog
   * whose result goes to onEmailPermissionResult, so the first call returns false.
   */
  @Override
  public boolean isEnabled() {
    emailPermissionTipsShown = preferences
        .getBoolean("email_permission_tips", userInfo.getUserPhone(), false);
    if (hasSecurityEmail) {
      return true;
    }
    if (!emailPermissionTipsShown) {
      activity.showApiError(new ResultCallback() {
        @Override
        public void onResult(int result) {
          onEmailPermissionResult(result);
        }
      });
    }
    return emailPermissionTipsShown;
  }

  /**
   * Reads this account's LOCKFAST_PASSWORD and SECURITY_EMAIL rows with one query, changing its
   * parameter between the two reads. It only raises flags and never clears them. The e-mail branch
   * calls the view without a null check, so it must run after attachView has set the view.
   */
  public void loadLocalParams() {
    org.greenrobot.greendao.query.Query<UserParamEntity> builder = daoSession.getNoteUserParamDao().queryBuilder()
        .where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber))
        .where(TbNoteUserParamDao.Properties.ParamId.eq("LOCKFAST_PASSWORD"))
        .build();
    // unique() yields null when no row matches, which takes the else branch.
    UserParamEntity userParam = builder.unique();
    if (userParam != null && userParam.getStatus() == 1
        && !StringUtils.isEmpty(userParam.getValue())) {
      // lockfastPassword is left as it was here; only a sync copies a value into it.
      hasLockfastPassword = true;
    } else {
      lockfastPassword = "";
    }
    if (activity != null) {
      activity.setPasswordEnabled(hasLockfastPassword);
    }
    // Reuse the query for the security e-mail by replacing the param id (parameter 1)
    builder.setParameter(1, "SECURITY_EMAIL");
    userParam = builder.unique();
    if (userParam != null) {
      // A row with an empty value leaves all three e-mail fields unchanged.
      if (!StringUtils.isEmpty(userParam.getValue())) {
        securityEmail = userParam.getValue();
        activity.showSecurityEmail(StringUtils.maskAccount(securityEmail));
        emailActive = userParam.getStatus() == 1;
        hasSecurityEmail = true;
      }
    }
  }

  /**
   * Fetches the params off the main thread and handles the result on it. On success it rebuilds
   * the local rows and flags as onSecurityClicked does, but shows no dialogs and pushes the
   * password flag only in that case. On error it reads the local rows, but only if some earlier
   * sync has succeeded.
   */
  public void syncUserParams() {
    noteApi.syncUserParamValues()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(((BaseFragment) activity).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
        .subscribe(new io.reactivex.observers.DisposableObserver<SyncUserParamValuesResponse>() {
          @Override
          public void onComplete() {

          }

          @Override
          public void onNext(SyncUserParamValuesResponse response) {
            if (activity == null) {
              return;
            }
            if (response.isSuccess()) {
              preferences.putBoolean("is_synced_user_param", true);
              daoSession.getNoteUserParamDao().queryBuilder()
                  .where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber))
                  .buildDelete().executeDeleteWithoutDetachingEntities();
              daoSession.getNoteUserParamDao().detachAll();
              hasLockfastPassword = false;
              hasSecurityEmail = false;
              emailActive = false;
              // Empty data leaves this account's table empty and all three flags false, so
              // setPasswordEnabled(false) follows.
              if (response.getData().size() > 0) {
                for (UserParam param : response.getData()) {
                  UserParamEntity tbNoteUserParam = new UserParamEntity();
                  tbNoteUserParam.setOid(param.getOid());
                  tbNoteUserParam.setCreateTime(param.getCreateTime());
                  tbNoteUserParam.setModifyTime(param.getModifyTime());
                  tbNoteUserParam.setParamId(param.getParamId());
                  tbNoteUserParam.setStatus(param.getStatus());
                  tbNoteUserParam.setUserPhone(param.getUserPhone());
                  tbNoteUserParam.setValue(param.getValue());
                  daoSession.getNoteUserParamDao().insert(tbNoteUserParam);

                  if (StringUtils.equals(param.getParamId(), "LOCKFAST_PASSWORD")
                      && param.getStatus() == 1 && !StringUtils.isEmpty(param.getValue())) {
                    hasLockfastPassword = true;
                    lockfastPassword = tbNoteUserParam.getValue();
                  }

                  if (StringUtils.equals(param.getParamId(), "SECURITY_EMAIL")
                      && !StringUtils.isEmpty(param.getValue())) {
                    securityEmail = param.getValue();
                    activity.showSecurityEmail(StringUtils.maskAccount(securityEmail));
                    emailActive = tbNoteUserParam.getStatus() == 1;
                    hasSecurityEmail = true;
                  }
                }
              }
              if (activity != null) {
                activity.setPasswordEnabled(hasLockfastPassword);
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            // is_synced_user_param is a single flag written by any successful sync, not kept per
            // account. Without it the local rows are skipped and the flags stay as they were.
            if (preferences.getBoolean("is_synced_user_param", false)) {
              // The local fallback runs even after the view is detached; only the view calls below
              // are guarded.
              org.greenrobot.greendao.query.Query<UserParamEntity> builder = daoSession.getNoteUserParamDao().queryBuilder()
                  .where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber))
                  .where(TbNoteUserParamDao.Properties.ParamId.eq("LOCKFAST_PASSWORD"))
                  .build();
              UserParamEntity userParam = builder.unique();
              if (userParam != null) {
                // As in loadLocalParams, this only raises the flag; a missing or inactive row
                // leaves it unchanged.
                if (userParam.getStatus() == 1 && !StringUtils.isEmpty(userParam.getValue())) {
                  hasLockfastPassword = true;
                }
              }
              // Reuse the query for the security e-mail by replacing the param id (parameter 1)
              builder.setParameter(1, "SECURITY_EMAIL");
              userParam = builder.unique();
              if (userParam != null) {
                if (!StringUtils.isEmpty(userParam.getValue())) {
                  securityEmail = userParam.getValue();
                  if (activity != null) {
                    activity.showSecurityEmail(StringUtils.maskAccount(securityEmail));
                  }
                  emailActive = userParam.getStatus() == 1;
                  hasSecurityEmail = true;
                }
              }
            }
            // Pushes the password flag whether or not the fallback ran.
            if (activity != null) {
              activity.setPasswordEnabled(hasLockfastPassword);
            }
          }
        });
  }
}
