/*
 * Generic response envelope: DATA holds the typed payload, ERRORCODE and ERRORMESSAGE carry the
 * status, and current and total hold paging counts.
 */
package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.util.StringUtils;

/**
 * 返回的数据模型
 * 
 */
public class BaseResponse<T> {

    
    /**
     * Protected so subclasses can fill it directly, as the constructor of
     * SyncUserParamValuesResponse does.
     */
    protected T DATA;

    protected String ERRORCODE;
    protected String ERRORMESSAGE;
 	private int current;
    private int total;
    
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
     * Success means the error code equals "0"; UploadFileResponse overrides this to read its own
     * code.
     */
    public boolean isSuccess() {
        return StringUtils.equals(ERRORCODE,"0");
    }
}
