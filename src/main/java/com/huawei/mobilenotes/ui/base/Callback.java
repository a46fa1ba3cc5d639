package com.huawei.mobilenotes.ui.base;

/**
 * Two-part callback: a result of type T, plus a separate completion signal.
 */
public interface Callback<T> {
    void onResult3(T result);
    void onComplete();
}
