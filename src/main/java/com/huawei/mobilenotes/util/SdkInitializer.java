/*
 * Keeps one shared instance that holds the current user id and a cached app version, and passes
 * events to the object returned by bm.a(). login must run before trackLogonWithDefaults, because
 * addUserParams reads the userId and appVersion fields that login fills. Before login both fields
 * are null, so the version entry reads "APP_android_null".
 */
package com.huawei.mobilenotes.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.d.a.tracking.bl;
import com.d.a.tracking.bm;

import java.util.HashMap;
import java.util.Map;

public class SdkInitializer {
    
    private static SdkInitializer instance;
    
    private String userId;
    private String appVersion;
    
    private SdkInitializer() {
        
    }
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        
        return instance;
    }
    
    private void initSdk(Context context) {
        bl.a(context);
        
        bm tracker = bm.a();
        tracker.a(true);
    }
    
    private void setVisitorId(String visitorId) {
        bm tracker = bm.a();
        tracker.a(visitorId);
    }
    
    private String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        // The literal text "null" is returned when the package lookup throws, because the catch
        // keeps this initial value.
        String version = "null";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        return version;
    }
    
    /**
     * Values are copied from the fields as they stand, so without a prior login the "WT.uid" and
     * "WT.mobile" entries are null.
     */
    private void addUserParams(Map<String, String> params) {
        params.put("WT.uid", userId);
        params.put("WT.av", "APP_android_" + appVersion);
        System.out.println("tester account:" + userId + " appVersion:" + appVersion);
        params.put("WT.mobile", userId);
        params.put("WT.prov", "250");
        params.put("WT.city", "531");
    }
    
    public void init(Application application) {
        bl.a(application);
    }
    
    public void login(Context context, String userId) {
        this.userId = userId;
        
        // 版本号
        if (appVersion == null) {
            // The version is read from the package manager only once and reused on later logins.
            appVersion = getAppVersion(context);
        }
        
        // 初始化SDK
        initSdk(context);

        // 设置访客ID
        try {
            // A failure here is logged and swallowed, so login still returns normally with userId
            // already stored.
            setVisitorId(userId);
        } catch (Exception e) {
            LogUtil.error("WebtrendUtils", " setCustomVisitorId error " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    public void trackEvent(String url, String event, Map<String, String> params) {
        try {
            bm tracker = bm.a();
            // Exceptions from the call are printed and dropped, so callers never see a tracking
            // failure.
            tracker.a(url, event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 登陆
     */
    public void trackLogon(Map<String, String> params) {
        trackEvent("/Logon", "Logon", params);
    }
    
    /**
     * 使用默认参数
     */
    public void trackLogonWithDefaults() {
        // Failures while building the map are caught here, in addition to the ones trackEvent
        // already catches.
        try {
            Map<String, String> params = new HashMap<String, String>();
            addUserParams(params);
            
            trackLogon(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
