/*
 * Generic envelope holding an error code, a message, a typed payload and two paging counters, all
 * read through getters; each subclass picks the payload type.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.util.StringUtil;

/**
 * Base response
 */
public class BaseResponse<T> {
    /** "0"代表操作成功 */
    protected String ERRORCODE;
    protected String ERRORMESSAGE;
    protected T DATA;
    /**
     * No setter exists in this class, so total and current stay 0 unless assigned from outside it.
     */
    private int total;
    private int current;

    public int getCurrent() {
        return current;
    }

    public T getData() {
        return DATA;
    }

    public String getErrorCode() {
        return ERRORCODE;
    }

    public String getErrorMessage() {
        return ERRORMESSAGE;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Success means the error code equals "0"; UploadFileResponse overrides this with its own
     * test.
     */
    public boolean isSuccess() {
        return StringUtil.isEqual(ERRORCODE, "0");
    }
}
