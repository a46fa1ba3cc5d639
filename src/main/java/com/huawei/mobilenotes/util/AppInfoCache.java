/*
 * Fetches the app version name from DeviceUtils on first use and keeps it in a static field,
 * fetching again only while the stored value is empty.
 */
package com.huawei.mobilenotes.util;

import android.content.Context;

public class AppInfoCache {
    private static String cachedValue = "";

    public static String getCachedValue(Context context) {
        if (StringUtils.isEmpty(cachedValue)) {
            cachedValue = DeviceUtils.getAppVersionName(context);
        }
        return cachedValue;
    }
}
