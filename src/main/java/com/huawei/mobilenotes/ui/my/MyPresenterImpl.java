/*
 * Drives the account page. On the first view attachment it reads the stored app number, loads that
 * user's record, picks the debug or release auth credentials, shows the masked phone and the
 * version text, and starts a one-off sync of user parameters into the local database. Every
 * attachment also refreshes cloud disk usage: it turns the total and used size strings into a
 * percentage for the view and stores whether free space has run out. A QR scan is opened through a
 * scan SDK after a phone-state permission check, and the SDK pulls a login token that
 * fetchAccessToken obtains by blocking on the auth helper's callback. The view reference is set by
 * attachView and cleared by onComplete.
 */
package com.huawei.mobilenotes.ui.my;

import android.Manifest;
import android.content.pm.PackageManager;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.response.GetDiskInfoResponse;
import com.huawei.mobilenotes.api.note.response.SyncUserParamValuesResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbNoteUserParamDao;
import com.huawei.mobilenotes.greendao.UserInfo;
import com.huawei.mobilenotes.greendao.UserParamEntity;
import com.huawei.mobilenotes.event.SyncUserParamEvent;
import com.huawei.mobilenotes.model.note.UserParam;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;
import com.evledex.scanlib.data.bean.ScanLoginParam;
import com.evledex.scanlib.interfaces.callback.GetScanParamCallback;
import com.evledex.scanlib.sdk.ScanManager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

public class MyPresenterImpl implements MyContract.MyPresenter {

    private MainActivity activity;
    /**
     * Set in attachView and cleared in onComplete; loadDiskInfo and its callbacks use it, so they
     * rely on a view being attached.
     */
    private MyContract.MyView view;
    private NoteApi noteApi;
    private DaoSession daoSession;
    private AuthnHelper authnHelper;
    private PreferenceHelper preferences;
    /**
     * Guards the setup in attachView so it runs once per presenter, however often a view attaches.
     */
    private boolean initialized;
    /**
     * Chosen once in attachView, based on whether the app is debuggable; fetchAccessToken sends
     * them to the auth helper.
     */
    private String appId;
    private String appSecret;
    /**
     * Read from the app_number preference on first attach. It keys the user record, the token
     * request, the scan login parameter and the parameter rows that syncUserParams replaces.
     */
    private String appNumber;
    /**
     * True while a disk-info request is in flight, so loadDiskInfo does not start an overlapping
     * one.
     */
    private boolean diskInfoLoading = false;

    public MyPresenterImpl(MainActivity activity, PreferenceHelper preferences,
                           DaoSession daoSession, NoteApi noteApi, AuthnHelper authnHelper) {
        this.activity = activity;
        this.preferences = preferences;
        this.daoSession = daoSession;
        this.noteApi = noteApi;
        this.authnHelper = authnHelper;
    }

    @Override
    public void onComplete() {
        // Only drops the view. Requests already running keep going, although the disk-info request
        // is also bound to the fragment's DESTROY_VIEW event.
        view = null;
    }

    @Override
    public void attachView(MyContract.MyView view) {
        this.view = view;
        // The setup below runs once per presenter; a later attach only swaps the view and
        // refreshes disk info.
        if (!initialized) {
            initialized = true;
            appNumber = preferences.getString("app_number");
            // The app number is the DAO's primary key here, and userInfo is used unchecked below,
            // so a record must exist for that number.
            UserInfo userInfo = daoSession.getNoteUserDao().load(appNumber);

            if (DeviceUtils.isDebuggable(activity)) {
                appId = "YOUR_DEBUG_APP_ID";
                appSecret = "YOUR_DEBUG_APP_SECRET";
            } else {
                appId = "YOUR_APP_ID";
                appSecret = "YOUR_APP_SECRET";
            }

            view.showPhone(userInfo.getUserPhone(), true, true);
            // An offline status of 0, which is also the default when the key is unset, counts as
            // online and shows the version; any other value shows the offline countdown text with
            // the red dot.
            if (preferences.getInt("app_offline_status", 0) == 0) {
                view.showVersion(false,
                        activity.getResources().getString(R.string.my_subtitle_aboutus, DeviceUtils.getAppVersionName(activity)));
            } else {
                view.showVersion(true,
                        activity.getResources().getString(R.string.my_aboutus_offline_countdown));
            }

            syncUserParams();
        }
        // Sits outside the guard, so each attach requests fresh usage unless a request is already
        // loading.
        loadDiskInfo();
    }

    @Override
    public void scanQrCode() {
        // The scan SDK is started only when READ_PHONE_STATE is granted; otherwise the permission
        // is requested and this tap opens nothing.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            //初始化扫码SDK
            ScanManager scanManager = ScanManager.getInstance(activity);
            scanManager.init();
            scanManager.setDebugMode(true);
            scanManager.openScan(activity, new GetScanParamCallback() {
                @Override
                public boolean getAppLoginState() {
                    // Always reports a logged-in state, so the SDK goes on to ask for the login
                    // parameter.
                    return true;
                }

                @Override
                public ScanLoginParam getScanLoginParam() {
                    // fetchAccessToken blocks the calling thread until the auth callback arrives;
                    // the token, which may be null, is paired with the app number.
                    return ScanLoginParam.obtain(fetchAccessToken(), appNumber);
                }
            });
        } else {
            // Request code 5 is what the activity's permission result will carry for this request.
            android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 5);
        }
    }

    /**
     * 子线程 - 获取网盘空间信息
     */
    public void loadDiskInfo() {
        // Ignores the call while an earlier request has not yet finished.
        if (diskInfoLoading) {
            return;
        }
        diskInfoLoading = true;
        noteApi.getDiskInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new io.reactivex.observers.DisposableObserver<GetDiskInfoResponse>() {
                    @Override
                    public void onComplete() {
                        diskInfoLoading = false;
                    }

                    /**
                     * 子线程完成（ui线程）
                     */
                    public void handleResponse(GetDiskInfoResponse response) {
                        if (response.isSuccess()) {
                            GetDiskInfoResponse.Data diskInfo = response.getData();
                            // Passes the total and then the used size, each a number with a unit
                            // suffix; updateSpaceUsage sends the text and percentage to the view.
                            updateSpaceUsage(diskInfo.getDiskSize(), diskInfo.getUseDiskSize());
                            // 是否有剩余空间
                            String total = diskInfo.getFreeDiskSize();
                            // Takes the first run of digits, with an optional minus sign, from the
                            // free-space string: "-3M" gives -3 and "20G" gives 20, and any value
                            // at or below zero marks the disk as full. A string with no digits
                            // leaves the flag false.
                            Pattern p = Pattern.compile("(-)?(\\d)+");
                            Matcher m = p.matcher(total);
                            boolean fullSpaceStatus = m.find() && Integer.parseInt(m.group(0)) <= 0;
                            preferences.putBoolean("is_full_disk_space", fullSpaceStatus);
                        }
                        // Cleared even when the response is not a success, so a later attach can
                        // retry.
                        diskInfoLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        diskInfoLoading = false;
                        // On failure the view shows an error string and an empty bar rather than
                        // stale numbers.
                        view.showSpaceError(R.string.my_get_cloud_space_failed_prompt);
                    }

                    @Override
                    public void onNext(GetDiskInfoResponse value) {
                        handleResponse((GetDiskInfoResponse) value);
                    }
                });
    }

    /**
     * 更新空间使用率 保留两位小数
     *
     * @param sizeTotal total
     * @param sizeUsed  used
     */
    private void updateSpaceUsage(String sizeTotal, String sizeUsed) {
        // Converts both sizes to kilobytes at 1024 per step: M and MB are multiplied by 1024, G
        // and GB by 1024², T and TB by 1024³, and K and KB (used size only) are left unchanged.
        // The one-letter checks come first but cannot catch the two-letter forms, which end in B.
        // Example: a used size of "512M" becomes 524288, a total of "2G" becomes 2097152, the
        // ratio rounds to 0.25, and the percentage becomes 25.
        BigDecimal unitFactor = new BigDecimal(1024);
        BigDecimal size = null;
        BigDecimal sizeT = null;
        BigDecimal percent = null;
        //默认为空字符串
        String unitNum = "";
        String unitNumUser = "";
        float num;
        try {
            if (sizeUsed.toLowerCase().endsWith("m")) {
                num = Float.parseFloat(sizeUsed.toLowerCase().split("m")[0]);
                size = new BigDecimal(num);
                size = size.multiply(unitFactor);
            } else if (sizeUsed.toLowerCase().endsWith("mb")) {
                num = Float.parseFloat(sizeUsed.toLowerCase().split("mb")[0]);
                size = new BigDecimal(num);
                size = size.multiply(unitFactor);
            } else if (sizeUsed.toLowerCase().endsWith("gb")) {
                num = Float.parseFloat(sizeUsed.toLowerCase().split("gb")[0]);
                size = new BigDecimal(num);
                size = size.multiply(unitFactor).multiply(unitFactor);
            } else if (sizeUsed.toLowerCase().endsWith("g")) {
                num = Float.parseFloat(sizeUsed.toLowerCase().split("g")[0]);
                size = new BigDecimal(num);
                size = size.multiply(unitFactor).multiply(unitFactor);
              // A used size of 1024G or more is relabelled in terabytes for display, so "2048G"
              // shows as "2.00T"; the percentage still uses the kilobyte value.
              if(num>=1024){
                  DecimalFormat df = new DecimalFormat("0.00");
                  unitNumUser = df.format(num/1024) + "T";
              }
            } else if (sizeUsed.toLowerCase().endsWith("tb")) {
                num = Float.parseFloat(sizeUsed.toLowerCase().split("tb")[0]);
                size = new BigDecimal(num);
                size = size.multiply(unitFactor).multiply(unitFactor);
                size = size.multiply(unitFactor);
            } else if (sizeUsed.toLowerCase().endsWith("t")) {
                num = Float.parseFloat(sizeUsed.toLowerCase().split("t")[0]);
                size = new BigDecimal(num);
                size = size.multiply(unitFactor).multiply(unitFactor);
                size = size.multiply(unitFactor);
            } else if (sizeUsed.toLowerCase().endsWith("kb")) {
                // Kilobyte values are parsed straight into BigDecimal and left unscaled, because
                // kilobytes are the common unit here.
                size = new BigDecimal(sizeUsed.toLowerCase().split("kb")[0]);
            } else if (sizeUsed.toLowerCase().endsWith("k")) {
                size = new BigDecimal(sizeUsed.toLowerCase().split("k")[0]);
            }

            // If the total's suffix matches none of these branches, sizeT stays null; the division
            // below then throws, and the catch sets the percentage to 0.
            if (sizeTotal.toLowerCase().endsWith("m")) {
                num = Float.parseFloat(sizeTotal.toLowerCase().split("m")[0]);
                sizeT = new BigDecimal(num);
                sizeT = sizeT.multiply(unitFactor);
            } else if (sizeTotal.toLowerCase().endsWith("mb")) {
                num = Float.parseFloat(sizeTotal.toLowerCase().split("mb")[0]);
                sizeT = new BigDecimal(num);
                sizeT = sizeT.multiply(unitFactor);
            } else if (sizeTotal.toLowerCase().endsWith("gb")) {
                num = Float.parseFloat(sizeTotal.toLowerCase().split("gb")[0]);
                sizeT = new BigDecimal(num);
                sizeT = sizeT.multiply(unitFactor).multiply(unitFactor);
            } else if (sizeTotal.toLowerCase().endsWith("g")) {
                num = Float.parseFloat(sizeTotal.toLowerCase().split("g")[0]);
                sizeT = new BigDecimal(num);
                sizeT = sizeT.multiply(unitFactor).multiply(unitFactor);
                if(num>=1024){
                    DecimalFormat df = new DecimalFormat("0.00");
                    unitNum = df.format(num/1024) + "T";
                }
            } else if (sizeTotal.toLowerCase().endsWith("tb")) {
                num = Float.parseFloat(sizeTotal.toLowerCase().split("tb")[0]);
                sizeT = new BigDecimal(num);
                sizeT = sizeT.multiply(unitFactor).multiply(unitFactor);
                sizeT = sizeT.multiply(unitFactor);
            } else if (sizeTotal.toLowerCase().endsWith("t")) {
                num = Float.parseFloat(sizeTotal.toLowerCase().split("t")[0]);
                sizeT = new BigDecimal(num);
                sizeT = sizeT.multiply(unitFactor).multiply(unitFactor);
                sizeT = sizeT.multiply(unitFactor);
            }
            //百分比
            percent = size.divide(sizeT, 2, BigDecimal.ROUND_HALF_UP);
            // 百分比转整数
            percent = percent.multiply(new BigDecimal(100));

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or arithmetic failure, such as a non-numeric prefix, falls back to 0%, so
            // the bar shows empty instead of the screen failing.
            percent = BigDecimal.ZERO;
        }
        // Swaps in the terabyte label only when one was built; otherwise the server's original
        // string is shown.
        if(!StringUtils.isEmpty(unitNum)){
            sizeTotal = unitNum;
        }

        if(!StringUtils.isEmpty(unitNumUser)){
            sizeUsed = unitNumUser;
        }

        String showSize;
        // A percentage that truncates to 0 leaves the percent slot empty instead of showing "0%".
        if (percent.intValue() > 0) {
            showSize = activity.getString(R.string.my_space_size,
                    sizeUsed, sizeTotal, percent.intValue() + "%");
        } else {
            showSize = activity.getString(R.string.my_space_size,
                    sizeUsed, sizeTotal, "");
        }
        // The same whole-number percentage drives the bar, for example 25 in the worked case
        // above.
        view.showSpaceSize(showSize, percent.intValue());
    }

    /**
     * 同步获取appToken
     */
    public String fetchAccessToken() {
        // The callback cannot assign a local variable, so the token is handed back through this
        // map.
        Map<String, String> map = new HashMap<>();
        //还没拿到返回数据
        CountDownLatch latch = new CountDownLatch(1);

        // The latch, released by the auth callback, turns the asynchronous token request into a
        // blocking call.
        authnHelper.getAccessToken(appId, appSecret, appNumber, "default", (JSONObject jsObj) -> {
            if (jsObj != null) {
                int result = jsObj.optInt("resultCode", -1);
                // Only result code 102000 stores the token; any other code, or a null response,
                // leaves the map empty, and null is returned.
                if (result == 102000) {
                    map.put("token", jsObj.optString("token", null));
                }
            }
            // 通知等待的线程
            latch.countDown();
        });
        try {
            //阻塞当前线程
            latch.await();
        } catch (InterruptedException e) {
            // After an interrupted wait, the method returns the token only if the callback has
            // already stored one; otherwise it returns null.
            e.printStackTrace();
        }
        return map.get("token");
    }

    /**
     * 子线程 - 同步用户参数值从服务器
     */
    public void syncUserParams() {
        // Unlike loadDiskInfo, this request is not bound to the fragment's lifecycle; it runs once
        // per presenter, from the first attach.
        noteApi.syncUserParamValues()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<SyncUserParamValuesResponse>() {
                    @Override
                    public void onComplete() {
                    }

                    public void handleResponse(SyncUserParamValuesResponse response) {
                        if (response.isSuccess()) {
                            // The synced flag is set before the rows are rewritten.
                            preferences.putBoolean("is_synced_user_param", true);

                            //先清表，再插入
                            daoSession.getNoteUserParamDao().queryBuilder().where(TbNoteUserParamDao.Properties.UserPhone.eq(appNumber),
                                    new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
                            //清缓存
                            daoSession.getNoteUserParamDao().detachAll();

                            // An empty list still leaves this user's rows cleared and still posts
                            // the event.
                            if (response.getData().size() > 0) {
                                for (UserParam data : response.getData()) {
                                    UserParamEntity tbNoteUserParam = new UserParamEntity();
                                    tbNoteUserParam.setOid(data.getOid());
                                    tbNoteUserParam.setCreateTime(data.getCreateTime());
                                    tbNoteUserParam.setModifyTime(data.getModifyTime());
                                    tbNoteUserParam.setParamId(data.getParamId());
                                    tbNoteUserParam.setStatus(data.getStatus());
                                    tbNoteUserParam.setUserPhone(data.getUserPhone());
                                    tbNoteUserParam.setValue(data.getValue());
                                    //遍历插入数据
                                    daoSession.getNoteUserParamDao().insert(tbNoteUserParam);
                                }
                            }
                            // Tells other subscribers that the local parameters were replaced; an
                            // unsuccessful response posts nothing and leaves the table unchanged.
                            RxBus.getDefault().post(new SyncUserParamEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(SyncUserParamValuesResponse value) {
                        handleResponse((SyncUserParamValuesResponse) value);
                    }
                });
    }
}
