/*
 * Carries a numeric download error code beside its message; DownloadTask2 records the code as the
 * task's error code and uses it to choose retries.
 */
package com.huawei.mobilenotes.service.download;

public class DownloadException extends Exception {
    private final int code;
    private final String message;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
