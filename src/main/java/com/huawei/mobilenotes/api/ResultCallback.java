package com.huawei.mobilenotes.api;

/**
 * Receives the choice a dialog or prompt ends with (e.g. the index of the pressed button).
 */
public interface ResultCallback {
    void onResult(int result);
}
