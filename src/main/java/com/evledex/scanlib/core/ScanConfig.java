/*
 * Process-wide holder of the SDK credentials and the server address. The first getInstance call
 * keeps the application context and loads appId and appKey from manifest meta-data into a static
 * ServerConfig; later calls ignore their argument. The host app sets the server URL and reads it
 * back normalised, with a built-in default when none is set. signRequest hashes the credentials
 * into a per-request check code.
 */
package com.evledex.scanlib.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evledex.scanlib.data.HostWhitelist;
import com.evledex.scanlib.util.AppMetaUtils;
import com.evledex.scanlib.util.HashUtils;
import com.evledex.scanlib.util.LogUtils;

public class ScanConfig {    

    private static ServerConfig config;
    private Context appContext;

    private static volatile ScanConfig instance;
    
    private ScanConfig(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        initConfig();
    }

    /**
     * 获取单例
     */
    public static ScanConfig getInstance(Context context) {
        // 双重检查锁定
        if (instance == null) {
            // The synchronized recheck builds a single instance when first calls race. The
            // volatile field makes that instance fully visible to other threads.
            synchronized (ScanConfig.class) {
                if (instance == null) {
                    instance = new ScanConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * 返回默认的url
     */
    private String getDefaultUrl() {
        return "https://qr.mail.example";
    }

    /**
     * 获取当前sdk版本号
     */
    public String getVersion() {
        return "V1.0.5";
    }

    /**
     * 设置自己的服务器地址
     */
    public void setServerUrl(String url) {
        // Rebuilds the config, re-reading the credentials, if it was never created.
        if (config == null) {
            initConfig();
        }
        config.setServerUrl(url);
    }

    /**
     * 安全校验码计算规则
     */
    public String signRequest(String requestTimeMillis) {
        // Hashes appId, then time, then appKey, then package name, in that order. For example,
        // appId "a", time "123", key "k" and package "p" hash the string "a123kp". A missing
        // context contributes an empty package name, and a missing config yields an empty code.
        if (config != null) {
            String packageName = "";
            if (appContext != null) {
                packageName = appContext.getPackageName();
            }
            // 在请求数据中添加校验码
            return HashUtils.hash(config.getAppId()
                    + requestTimeMillis
                    + config.getAppKey()
                    + packageName
            );
        }
        return "";
    }

    /**
     * 初始化配置
     */
    public void initConfig() {
        config = new ServerConfig();
        config.setAppId(AppMetaUtils.getMetaData(appContext, "sc_appId"));
        config.setAppKey(AppMetaUtils.getMetaData(appContext, "sc_appKey"));
    }

    /**
     * 返回用户的服务器地址
     */
    public String getServerUrl() {
        // A null config or an empty stored URL falls back to the default.
        if (config == null || TextUtils.isEmpty(config.getServerUrl())) {
            return getDefaultUrl();
        }

        // 规范化url，去掉末尾的斜杠
        if (config.getServerUrl().endsWith("/")) {
            int len = config.getServerUrl().length();
            return config.getServerUrl().substring(0, len - 1);
        } else {
            return config.getServerUrl();
        }
    }

    /**
     * 是否URL白名单
     */
    public boolean isWhitelistedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Stays null when parsing throws or the URL has no authority, and String.equals never
        // matches null, so such URLs are rejected.
        String authority = null;
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                // The authority keeps any port and user info, so an entry must match the exact
                // string: "h:8080" does not match the entry "h".
                authority = uri.getAuthority();
            }
        } catch (Exception e) {
            LogUtils.printException(e);
        }
        for (String host : HostWhitelist.HOSTS) {
            if (host.equals(authority)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取appId
     */
    public String getAppId() {
        // Falls back to reading the meta-data directly when no config exists.
        if (config != null) {
            return config.getAppId();
        }
        return AppMetaUtils.getMetaData(appContext, "sc_appId");
    }

    /**
     * 获取appKey
     */
    public String getAppKey() {
        if (config != null) return config.getAppKey();
        else return AppMetaUtils.getMetaData(appContext, "sc_appKey");
    }

    /**
     * 服务器配置文件实体类
     */
    private final class ServerConfig {
        private String appId;
        private String appKey;
        private String serverUrl;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public void setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
        }

    }

}
