package com.huawei.mobilenotes.framework.utils;

/**
 * <pre>
 * 设置存储工具类
 * </pre>
 */
public class SettingStoreUtils {
    /**
     * The private constructor keeps this member-less class from being instantiated.
     */
    private SettingStoreUtils() {
    }

}
