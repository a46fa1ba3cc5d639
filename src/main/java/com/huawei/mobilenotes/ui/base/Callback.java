package com.huawei.mobilenotes.ui.base;

/**
 * A presenter's hold on its view: attachView takes the view, onComplete drops it.
 */
public interface Callback<T> {
    void attachView(T view);
    void onComplete();
}
