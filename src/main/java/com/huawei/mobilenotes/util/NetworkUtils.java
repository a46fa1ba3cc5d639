/*
 * Answers connectivity questions: whether mobile or Wi-Fi is up, which of the two is available,
 * and whether the configured server hosts resolve to an IPv6-style address. Both host URLs pass
 * through ServerAddress.rewrite before isHostIPv6 parses each host and resolves it, so
 * isServerReachable blocks the calling thread on a DNS lookup.
 */
package com.huawei.mobilenotes.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.huawei.mobilenotes.api.ServerAddress;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

public class NetworkUtils {
    /**
     * Public and mutable; isServerReachable reads both on each call after rewriting them.
     */
    public static String httpHost = "http://notes.example";
    public static String httpsHost = "https://notes.example";

    public static boolean isServerReachable() {
        String httpURL = ServerAddress.rewrite(httpHost);
        String httpsURL = ServerAddress.rewrite(httpsHost);
        // True when either rewritten host has an address that isHostIPv6 accepts; a host that
        // fails to resolve counts as false.
        return isHostIPv6(httpURL) || isHostIPv6(httpsURL);
    }

    public static boolean isNetworkUnavailable(Context context) {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isMobileConnected = false;
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.isConnectedOrConnecting() && mobileInfo.isAvailable()) {
            isMobileConnected = true;
        }
        boolean isWifiConnected = false;
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnectedOrConnecting() && wifiInfo.isAvailable()) {
            isWifiConnected = true;
        }
        // Unavailable only when neither mobile nor Wi-Fi is both connected-or-connecting and
        // available; a missing NetworkInfo counts as down.
        return !isMobileConnected && !isWifiConnected;
    }

    private static boolean isHostIPv6(String url) {
        String tag = "CommonUtils";
        LogUtil.debug(tag, "isHostUnderIPv6 :" + url);
        try {
            String host = new URI(url).getHost();
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses == null) {
                return false;
            }
            if (addresses.length > 0) {
                String[] hostAddresses = new String[addresses.length];
                for (int i = 0; i < addresses.length; i++) {
                    String address = addresses[i].getHostAddress();
                    hostAddresses[i] = address;
                    if (addresses[i] != null) {
                        String hostName = addresses[i].getHostName();
                        // Only addresses whose host name equals the URL's host are examined.
                        if (TextUtils.equals(hostName, host)) {
                            String hostAddress = addresses[i].getHostAddress();
                            String addressTag = "CommonUtils";
                            LogUtil.debug(addressTag, hostAddress);
                            // The text "::" must appear after the first character: "2001:db8::1"
                            // matches at index 7, while "::1" has it at index 0 and does not
                            // match.
                            if (hostAddress.indexOf("::") > 0) {
                                String resultTag = "CommonUtils";
                                LogUtil.debug(resultTag, "isHostUnderIPv6 : true");
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        } catch (UnknownHostException e) {
            String message = e.getMessage();
            String errorTag = "CommonUtils";
            LogUtil.debug(errorTag, message);
            return false;
        } catch (URISyntaxException e) {
            String message = e.getMessage();
            String errorTag = "CommonUtils";
            LogUtil.debug(errorTag, message);
            return false;
        }
    }

    public static final int getActiveNetworkType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi is checked first, so 1 wins when both are available; only isAvailable is tested,
        // not whether a connection is up, and -1 means neither is available.
        if (wifiInfo != null && wifiInfo.isAvailable()) {
            return 1;
        }
        if (mobileInfo != null && mobileInfo.isAvailable()) {
            return 0;
        }
        return -1;
    }
}
